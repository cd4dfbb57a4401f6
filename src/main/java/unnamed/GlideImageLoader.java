/*
 * Loads full images, GIFs and thumbnails into an ImageView through Glide, building one request per
 * call from the given context and Uri.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

/**
 * {@link ImageEngine} implementation using Glide.
 */
public class GlideImageLoader implements ImageEngine {
    @Override
    public void loadImage(Context context, int maxWidth, int maxHeight, ImageView view, Uri uri) {
        DrawableRequestBuilder requestBuilder = GlideProvider.with(context).load(uri);
        // Decoding is capped at maxWidth by maxHeight pixels, so large sources are not loaded at
        // full size.
        requestBuilder.override(maxWidth, maxHeight);
        requestBuilder.priority(Priority.HIGH);
        // fitCenter keeps the whole image visible with its aspect ratio.
        requestBuilder.fitCenter();
        requestBuilder.into(view);
    }

    @Override
    public void loadThumbnail(Context context, int placeholderResource, Drawable placeholderDrawable, ImageView view, Uri uri) {
        BitmapRequestBuilder requestBuilder = GlideProvider.with(context).load(uri).asBitmap();
        requestBuilder.placeholder(placeholderDrawable);
        // placeholderResource serves as both width and height, so the thumbnail is a square of
        // that many pixels filled by centerCrop.
        requestBuilder.override(placeholderResource, placeholderResource);
        requestBuilder.centerCrop();

        requestBuilder.into(view);
    }

    @Override
    public void loadGifImage(Context context, int maxWidth, int maxHeight, ImageView view, Uri uri) {
        GifRequestBuilder<Uri> requestBuilder = GlideProvider.with(context).load(uri).asGif();
        requestBuilder.override(maxWidth, maxHeight);
        requestBuilder.priority(Priority.HIGH);
        requestBuilder.into(view);
    }

    @Override
    public void loadGifThumbnail(Context context, int placeholderResource, Drawable placeholderDrawable, ImageView view, Uri uri) {
        // asBitmap loads the GIF as a still bitmap rather than animating it, with the same square
        // crop as loadThumbnail.
        BitmapRequestBuilder requestBuilder = GlideProvider.with(context).load(uri).asBitmap();
        requestBuilder.placeholder(placeholderDrawable);
        requestBuilder.override(placeholderResource, placeholderResource);
        requestBuilder.centerCrop();

        requestBuilder.into(view);
    }
}
