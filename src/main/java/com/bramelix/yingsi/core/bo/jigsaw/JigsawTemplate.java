/*
 * Serializable jigsaw template read from the template json. It holds ids and ordering values, a
 * width, the list of image regions, and local file names with remote addresses for the style image
 * and the template file. The getters return fields unchanged, and toString prints a short summary.
 */
package com.bramelix.yingsi.core.bo.jigsaw;

import java.io.Serializable;
import java.util.List;

/**
 * 拼图模板（字段名与模板 json 一致）
 */
public class JigsawTemplate implements Serializable {
    /**
     * 模板 id
     */
    public int i;
    /**
     * 分类 id
     */
    public int c;
    /**
     * 图片数量
     */
    public int n;
    /**
     * 序号
     */
    public int t;
    /**
     * 排序值
     */
    public int s;
    /**
     * 大于等于 1 时是新模板
     */
    public int a;
    /**
     * 为 1 时按分类和图片数量列出
     */
    public int u;
    /**
     * 模板宽度，图片区域按它换算
     */
    public float w;
    /**
     * 图片区域
     */
    public List<JigsawImageRect> l;
    /**
     * 风格图文件名（在模板目录中）
     */
    public String p;
    /**
     * 风格图地址（本地没有文件时使用）
     */
    public String r;
    /**
     * 模板文件名（在模板目录中）
     */
    public String f;
    /**
     * 模板文件地址（本地没有文件时使用）
     */
    public String o;
    /**
     * 前景模板图地址
     */
    public String tplUrl;

    public int getI() {
        return i;
    }

    public int getC() {
        return c;
    }

    public int getN() {
        return n;
    }

    public int getT() {
        return t;
    }

    public int getS() {
        return s;
    }

    public int getA() {
        return a;
    }

    public int getU() {
        return u;
    }

    public float getW() {
        return w;
    }

    /**
     * Returns the list object itself, not a copy, so a change made by a caller changes this
     * template's regions.
     */
    public List<JigsawImageRect> getL() {
        return l;
    }

    public String getP() {
        return p;
    }

    public String getR() {
        return r;
    }

    public String getF() {
        return f;
    }

    public String getO() {
        return o;
    }

    public String getTplUrl() {
        return tplUrl;
    }

    @Override
    public String toString() {
        // Only the region count is printed, and a null list prints as 0; for example, two regions
        // give rects=2. The fields a, u, p, r, f, o and tplUrl are left out.
        return "JigsawTemplate{i=" + i + ", c=" + c + ", n=" + n + ", t=" + t + ", s=" + s
                + ", w=" + w + ", rects=" + (l == null ? 0 : l.size()) + "}";
    }
}
