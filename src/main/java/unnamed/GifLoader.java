/*
 * Builds a Glide request that decodes the URL as an animated GIF and plays it in the given view.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weitu666.weitu.R;

/**
 * Plays an animated GIF from a URL in an ImageView, with color999999 as placeholder and error
 * image; the downloaded source data is disk-cached (DiskCacheStrategy.SOURCE).
 */
public class GifLoader {

    /**
     * Glide.with on the view's context ties the request to that context's lifecycle; asGif makes a
     * URL that is not a GIF fail, so the error color shows instead.
     */
    public static void loadGif(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .asGif()
                .placeholder(R.color.color999999)
                .error(R.color.color999999)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Alias of loadGif with the same options.
     */
    public static void load(ImageView imageView, String url) {
        loadGif(imageView, url);
    }
}
