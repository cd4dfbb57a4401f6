/*
 * Serializable jigsaw category with two fields, i and n, each returned unchanged by its getter.
 */
package com.bramelix.yingsi.core.bo.jigsaw;

import java.io.Serializable;

/**
 * 拼图模板分类
 */
public class JigsawCategory implements Serializable {
    public int i;
    public String n;

    public int getI() {
        return i;
    }

    public String getN() {
        return n;
    }
}
