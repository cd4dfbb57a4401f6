/*
 * Stream loader for Integer models, built on a Uri-to-InputStream loader. Its Factory fetches that
 * loader from the shared LoaderFactory when it builds, and it holds nothing to release, so
 * teardown is empty.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class IntegerStreamLoader extends BaseStreamLoader<InputStream> implements StreamModelLoader<Integer> {
    public IntegerStreamLoader(Context context, ModelResourceLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    public static class Factory implements ModelLoaderFactory<Integer, InputStream> {
        public Factory() {
        }

        @Override
        public ModelResourceLoader<Integer, InputStream> build(Context context, LoaderFactory multiFactory) {
            return new IntegerStreamLoader(context, multiFactory.buildLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
