/*
 * Serializable image region of a jigsaw template. Each getter returns its field as stored, with no
 * scaling, clamping or default values applied.
 */
package com.bramelix.yingsi.core.bo.jigsaw;

import java.io.Serializable;

/**
 * 拼图模板中的一个图片区域，坐标以模板宽度为单位
 */
public class JigsawImageRect implements Serializable {
    public float l;
    public float t;
    public float w;
    public float h;
    /**
     * 旋转角度
     */
    public float a;
    /**
     * 边框宽度
     */
    public float b;
    /**
     * 边框颜色（不带 #）
     */
    public String c;
    /**
     * 圆角
     */
    public float r;

    public float getL() {
        return l;
    }

    public float getT() {
        return t;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    public float getA() {
        return a;
    }

    public float getB() {
        return b;
    }

    /**
     * Returned as stored, without a leading #, so a caller must add one before parsing it with any
     * API that requires the # prefix.
     */
    public String getC() {
        return c;
    }

    public float getR() {
        return r;
    }
}
