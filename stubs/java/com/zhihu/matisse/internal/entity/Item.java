/** Stand-in for Matisse's Item (not served by the registry): only the members this app calls. */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** One picked media file: its store id, MIME type, content Uri, size in bytes and duration in ms. */
public class Item {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    public Item(long id, String mimeType, Uri uri, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }
}
