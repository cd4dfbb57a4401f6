package unnamed;

import java.net.URL;

/**
 * Translates URLs into {@link GlideUrl} models for a wrapped loader.
 *
 * @param <T> The resource type of the wrapped loader.
 */
public class UrlLoader<T> implements ModelResourceLoader<URL, T> {
    public final ModelResourceLoader<GlideUrl, T> loader;

    public UrlLoader(ModelResourceLoader<GlideUrl, T> loader) {
        this.loader = loader;
    }

    @Override
    public Resource<T> load(URL model, int width, int height) {
        // Each URL is wrapped in a new GlideUrl. Width and height pass through unchanged.
        GlideUrl glideUrl = new GlideUrl(model);
        return loader.load(glideUrl, width, height);
    }
}
