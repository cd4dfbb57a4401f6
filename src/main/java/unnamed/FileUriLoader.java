/*
 * Adapts a Uri-based loader to File models by converting each file with Uri.fromFile and
 * forwarding the requested width and height unchanged.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public class FileUriLoader<T> implements ModelResourceLoader<File, T> {
    public final ModelResourceLoader<Uri, T> uriLoader;

    public FileUriLoader(ModelResourceLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public Resource<T> load(File model, int width, int height) {
        return this.uriLoader.load(Uri.fromFile(model), width, height);
    }
}
