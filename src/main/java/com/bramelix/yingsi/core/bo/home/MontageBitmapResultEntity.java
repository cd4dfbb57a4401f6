/*
 * Pairs an Android Bitmap with a local path string in loaclPath, and both are null after the
 * no-argument constructor. The bitmap is stored by reference, so recycling it affects every holder
 * of this entity.
 */
package com.bramelix.yingsi.core.bo.home;

import android.graphics.Bitmap;

/**
 * Function: 蒙板bitmap
 */

public class MontageBitmapResultEntity {

    public Bitmap montageBitmap;
    // 本地路径
    public String loaclPath;

    public MontageBitmapResultEntity() {
    }

    public MontageBitmapResultEntity(Bitmap montageBitmap, String loaclPath) {
        this.montageBitmap = montageBitmap;
        this.loaclPath = loaclPath;
    }

    public String getLoaclPath() {
        return loaclPath;
    }

    public Bitmap getMontageBitmap() {
        return montageBitmap;
    }

    public void setLoaclPath(String loaclPath) {
        this.loaclPath = loaclPath;
    }

    public void setMontageBitmap(Bitmap montageBitmap) {
        this.montageBitmap = montageBitmap;
    }
}
