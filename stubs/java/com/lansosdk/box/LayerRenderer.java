/** Stand-in for the LanSong SDK's LayerRenderer (not served by the registry): the colour and visible-area settings a layer is drawn with; this stand-in takes them and draws nothing. */
package com.lansosdk.box;

import android.graphics.PointF;

public class LayerRenderer {

    public int width;
    public int height;

    public void setSize(int width, int height, int mode) {
        this.width = width;
        this.height = height;
    }

    public void setRedPercent(float percent) {
    }

    public void setGreenPercent(float percent) {
    }

    public void setBluePercent(float percent) {
    }

    public void setAlphaPercent(float percent) {
    }

    public void setVisibleRect(float left, float right, float top, float bottom) {
    }

    public void setVisibleRectBorder(float left, float right, float top, float bottom, float borderWidth) {
    }

    public void setVisibleCircle(float radius, PointF center) {
    }

    public void setVisibleCircleBorder(float radius, float centerX, float centerY, float odd, float borderWidth) {
    }

    public void release() {
    }
}
