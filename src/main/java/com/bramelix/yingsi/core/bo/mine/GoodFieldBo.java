/*
 * Describes one field entry with two ids, a name, two int flags and a custom marker, and
 * implements Serializable. The int flags can be read raw or through boolean helpers that treat
 * only 1 as true.
 */
package com.bramelix.yingsi.core.bo.mine;

import java.io.Serializable;

public class GoodFieldBo implements Serializable {

    public long fdrId;
    public long fdnId;
    public int isCreate;//是否已建好
    public int isSelect;//是否被选择
    public String fdnName;
    public boolean isCustom;

    public GoodFieldBo() {
    }

    /**
     * Builds an entry from only a name and the custom marker, so both ids and both flags stay 0.
     */
    public GoodFieldBo(boolean isCustom, String name) {
        this.isCustom = isCustom;
        this.fdnName = name;
    }

    public long getFdrId() {
        return fdrId;
    }

    public long getFdnId() {
        return fdnId;
    }

    public String getFdnName() {
        return fdnName;
    }

    public int getIsCreate() {
        return isCreate;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * True only for 1; any other stored value reads as false.
     */
    public boolean isCreate() {
        return isCreate == 1;
    }

    public boolean isSelect() {
        return isSelect == 1;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setFdrId(long fdrId) {
        this.fdrId = fdrId;
    }

    public void setFdnId(long fdnId) {
        this.fdnId = fdnId;
    }

    public void setFdnName(String fdnName) {
        this.fdnName = fdnName;
    }

    public void setIsCreate(int isCreate) {
        this.isCreate = isCreate;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    /**
     * Prints only fdrId and the name; fdnId, the flags and isCustom are left out.
     */
    @Override
    public String toString() {
        return "GoodFieldBo{" +
                "fdrId=" + fdrId +
                ", fdnName='" + fdnName + '\'' +
                '}';
    }
}
