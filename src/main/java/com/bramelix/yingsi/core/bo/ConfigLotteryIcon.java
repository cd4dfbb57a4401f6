/*
 * Holds an image URL and its pixel size, and derives a height-to-width ratio for layout.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class ConfigLotteryIcon implements Serializable {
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
        // If either side is 0 the ratio stays 1.0. Otherwise width 200 and height 100 give 0.5.
        if (height != 0 && width != 0) {
            ratio = (float) height / width;
        }
        return ratio;
    }
}
