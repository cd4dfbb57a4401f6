/*
 * Serializable result of a version check. It holds the update level, the version number and
 * string, a url, a description and a time, each returned unchanged by a plain getter.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

/**
 * 版本检查结果；level 0 无更新，1 可选更新，2 强制更新
 */
public class UpdateEntity implements Serializable {
    /**
     * Only 0, 1 and 2 are described, and nothing here checks that the value stays in that range.
     */
    public int level;
    public int versionNum;
    public String versionString;
    public String url;
    public String desc;
    public long time;

    public int getLevel() {
        return level;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public String getVersionString() {
        return versionString;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public long getTime() {
        return time;
    }
}
