/*
 * Pairs an int type with a list of UploadConfigEntity. Both are plain fields with accessors, the
 * list is null by default, and it is stored by reference.
 */
package com.bramelix.yingsi.core.bo.cos;

import java.util.List;

public class UploadTimelineListConfigEntity {
    public List<UploadConfigEntity> list;

    public int type;

    public List<UploadConfigEntity> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setList(List<UploadConfigEntity> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }
}
