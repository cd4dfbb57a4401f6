/*
 * Holds c (a list of JigsawCategory), l (a list of JigsawTemplate) and the int v, each with a
 * getter and setter. Serializing an instance also requires the list implementations and their
 * elements to be serializable.
 */
package com.bramelix.yingsi.core.bo.jigsaw;

import java.io.Serializable;
import java.util.List;

public class JigsawData implements Serializable {
    public List<JigsawCategory> c;
    public List<JigsawTemplate> l;
    public int v;

    public List<JigsawCategory> getC() {
        return this.c;
    }

    public List<JigsawTemplate> getL() {
        return this.l;
    }

    public int getV() {
        return this.v;
    }

    public void setC(List<JigsawCategory> categories) {
        this.c = categories;
    }

    public void setL(List<JigsawTemplate> templates) {
        this.l = templates;
    }

    public void setV(int version) {
        this.v = version;
    }
}
