/*
 * Describes one image or video by its media type and file path, together with a selection flag and
 * a timestamp that callers set. Equality and hashing use only the media type and path, so two
 * items for the same file and type match even when their selection or timestamp differ.
 */
package com.bramelix.yingsi.ui.activitys.publish.imagevideoloader;

import java.io.Serializable;
import java.util.Arrays;

public class ImageVideoItem implements Serializable {
    public long timestamp;
    public boolean selected;
    public int mediaType;
    public String path;

    // The name argument is not stored.
    public ImageVideoItem(int mediaType, String name, String path) {
        this.mediaType = mediaType;
        this.path = path;
    }

    /**
     * Arrays.hashCode starts at 1 and folds each value in as 31 times the running result plus its
     * hash, with a null value counting as 0.
     */
    public static int hashValues(Object... values) {
        return Arrays.hashCode(values);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMediaType(int mediaType) {

    }

    public void setDuration(long duration) {

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUri() {
        return "file://" + path;
    }

    public void setWidth(int width) {

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPath() {
        return path;
    }

    public void setSize(long size) {

    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || ImageVideoItem.class != obj.getClass()) {
            return false;
        } else {
            ImageVideoItem other = (ImageVideoItem) obj;
            return this.mediaType == other.mediaType && this.path.equals(other.path);
        }
    }

    @Override
    public int hashCode() {
        return hashValues(this.mediaType, this.path);
    }
}
