/*
 * Abstracts where a GIF comes from, so decoding code only calls openHandle. One subclass reads a
 * raw or drawable resource by id, the other an asset by path. Each opens a file descriptor and
 * wraps it in a GifInfoHandle. Failures to open or parse surface as the thrown IOException.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import java.io.IOException;

import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifInfoHandle;

public abstract class GifSource {

    public abstract GifInfoHandle openHandle() throws IOException;

    public GifSource() {
    }

    public static class ResourceGifSource extends GifSource {

        public final Resources resources;
        public final int resId;

        public ResourceGifSource(@NonNull Resources resources, @RawRes @DrawableRes int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        @Override
        public GifInfoHandle openHandle() throws GifIOException {
            // openRawResourceFd only works for resources stored uncompressed in the package.
            return new GifInfoHandle(resources.openRawResourceFd(resId));
        }
    }

    public static final class AssetGifSource extends GifSource {

        public final AssetManager assetManager;
        public final String assetPath;

        public AssetGifSource(@NonNull AssetManager assetManager, @NonNull String assetPath) {
            this.assetManager = assetManager;
            this.assetPath = assetPath;
        }

        @Override
        public GifInfoHandle openHandle() throws IOException {
            // AssetManager.openFd likewise requires the asset to be stored uncompressed.
            return new GifInfoHandle(assetManager.openFd(assetPath));
        }
    }
}
