/*
 * A mutable holder for one URL string, null until setUrl is called.
 */
package unnamed;

/**
 * Where the version check is sent.
 */
public class RenderersFactory {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
