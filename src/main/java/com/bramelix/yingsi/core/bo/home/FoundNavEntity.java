/*
 * Describes one navigation tag by fdnId, image address and name, plus an isSelect flag. The flag
 * defaults to false and changes only through setSelect or the public field; nothing here keeps the
 * flag on one tag only when several tags are held in a list.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function: 肖像的分类导航标签
 */

public class FoundNavEntity {

    public long fdnId;
    // 图片url地址
    public String fdnImage;
    // 分类名称
    public String fdnName;

    public boolean isSelect;

    public long getFdnId() {
        return fdnId;
    }

    public String getFdnImage() {
        return fdnImage;
    }

    public String getFdnName() {
        return fdnName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFdnId(long fdnId) {
        this.fdnId = fdnId;
    }

    public void setFdnImage(String fdnImage) {
        this.fdnImage = fdnImage;
    }

    public void setFdnName(String fdnName) {
        this.fdnName = fdnName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
