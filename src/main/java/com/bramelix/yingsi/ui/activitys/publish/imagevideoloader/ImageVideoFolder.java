package com.bramelix.yingsi.ui.activitys.publish.imagevideoloader;

import android.text.TextUtils;

import com.jiajunhui.xapp.medialoader.bean.BaseFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items for one folder. Folder equality and hashing depend only on the path and the name.
 */
public class ImageVideoFolder extends BaseFolder {
    public List<ImageVideoItem> items;

    public ImageVideoFolder() {
        this.items = new ArrayList<>();
    }

    public ImageVideoFolder(String path, String name) {
        super(path, name);
        this.items = new ArrayList<>();
    }

    public void addItem(ImageVideoItem item) {
        this.items.add(item);
    }

    public void setItems(List<ImageVideoItem> items) {
        this.items = items;
    }

    public List<ImageVideoItem> getItems() {
        return items;
    }

    /**
     * Two distinct folders are equal only when both paths are non-empty and match and the
     * names match. A folder with an empty path equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ImageVideoFolder)) {
            return false;
        } else {
            ImageVideoFolder oth = (ImageVideoFolder) obj;
            if (!TextUtils.isEmpty(this.getPath()) && !TextUtils.isEmpty(oth.getPath())) {
                if (!TextUtils.equals(this.getPath(), oth.getPath())) {
                    return false;
                } else {
                    return TextUtils.equals(this.getName(), oth.getName());
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Hashes the same path and name that equals compares, as h(path)*31 + h(name). An empty part is
     * left out.
     */
    @Override
    public int hashCode() {
        int hashCode;
        if (!TextUtils.isEmpty(this.getPath())) {
            hashCode = this.getPath().hashCode();
            if (TextUtils.isEmpty(this.getName())) {
                return hashCode;
            } else {
                hashCode = hashCode * 31 + this.getName().hashCode();
                return hashCode;
            }
        } else {
            return TextUtils.isEmpty(this.getName()) ? 0 : this.getName().hashCode();
        }
    }
}
