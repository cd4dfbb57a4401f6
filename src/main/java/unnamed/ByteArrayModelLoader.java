/*
 * Serves byte-array models as InputStream data. Each load call ignores width and height and hands
 * the array and the stored key to a new ByteArrayStreamFetcher. The nested Factory builds a loader
 * through the no-argument constructor and has nothing to release on teardown.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public class ByteArrayModelLoader implements StreamResourceLoader<byte[]> {
    public final String key;

    public ByteArrayModelLoader() {
        this("");
    }

    @Deprecated
    public ByteArrayModelLoader(String key) {
        this.key = key;
    }

    @Override
    public Resource<InputStream> load(byte[] model, int width, int height) {
        // Each call makes a new fetcher over the same array reference and key.
        return new ByteArrayStreamFetcher(model, key);
    }

    public static class Factory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public ModelResourceLoader<byte[], InputStream> build(Context context, WindowSurface multiFactory) {
            return new ByteArrayModelLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
