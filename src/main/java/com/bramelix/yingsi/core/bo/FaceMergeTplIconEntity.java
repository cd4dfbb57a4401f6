/*
 * Stores an icon's image URL and pixel size, and computes a height-to-width ratio by the same rule
 * as ConfigLotteryIcon.
 */
package com.bramelix.yingsi.core.bo;

public class FaceMergeTplIconEntity {

    public String urlImage;
    public int width;
    public int height;


    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRatio() {
        float ratio = 1.0f;
        // A zero width or height returns 1.0, which also avoids dividing by zero. Width 100 and
        // height 150 give 1.5.
        if (height != 0 && width != 0) {
            ratio = (float) height / width;
        }
        return ratio;
    }
}
