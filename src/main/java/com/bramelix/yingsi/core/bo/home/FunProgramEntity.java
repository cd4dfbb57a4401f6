/*
 * Serializable fun-program template with getters for its id, name and image. isMan is true only
 * when sex is exactly 1, so 0, 2 or an unset value all give false.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 趣味节目（换脸模板）；sex 为 1 时是男性模板
 */
public class FunProgramEntity implements Serializable {
    public long fmtId;
    public String name;
    public String image;
    public int sex;

    public long getFmtId() {
        return fmtId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isMan() {
        return sex == 1;
    }
}
