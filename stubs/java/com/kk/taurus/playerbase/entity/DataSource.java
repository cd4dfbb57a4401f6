/** Stand-in for playerbase's DataSource (not served by the registry): what to play, with its title and tag. */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

public class DataSource implements Serializable {

    private final String url;
    private String title;
    private String tag;

    public DataSource(String url) {
        this.url = url;
    }

    /** The address to play: an http(s) URL, a file:// URI or a file path. */
    public String getUrl() {
        return url;
    }

    /**
     * The title and tag cannot be read back in this stub, unlike playerbase, which has getters for
     * them.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
