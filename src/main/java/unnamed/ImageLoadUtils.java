/*
 * Both loaders start from the view's context and use the same placeholder. loadImage decodes as a
 * bitmap, so an animated GIF shows only a still frame, while loadGif hands off to GifLoader.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weitu666.weitu.R;

/**
 * Loads still images and GIFs from URLs into ImageViews, with color999999 as placeholder and
 * error image.
 */
public class ImageLoadUtils {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.color.color999999)
                .error(R.color.color999999)
                .into(imageView);
    }

    public static void loadGif(ImageView imageView, String url) {
        GifLoader.loadGif(imageView, url);
    }
}
