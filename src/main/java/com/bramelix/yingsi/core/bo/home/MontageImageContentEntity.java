/*
 * Describes one media item to draw: a type, either a URL or an already loaded bitmap, and optional
 * mask and play-button bitmaps. Both short constructors hand off to the five-argument one and
 * leave the inputs they lack null. A caller must therefore check which of mediaUrl and mediaBitmap
 * is set, and must set the mask and play bitmaps separately before drawing.
 */
package com.bramelix.yingsi.core.bo.home;

import android.graphics.Bitmap;

public class MontageImageContentEntity {

    // 媒体类型；为 2 时绘制蒙板
    public int type;
    public Bitmap mediaBitmap;
    public Bitmap maskBitmap;
    public Bitmap btnPlayBitmap;
    public String mediaUrl;

    public MontageImageContentEntity() {
    }

    public MontageImageContentEntity(int type, String mediaUrl) {
        // Built from a URL only; every bitmap stays null until set.
        this(type, mediaUrl, null, null, null);
    }

    /**
     * Built from a bitmap only; mediaUrl and the mask and play-button bitmaps stay null.
     */
    public MontageImageContentEntity(int type, Bitmap mediaBitmap) {
        this(type, null, mediaBitmap, null, null);
    }

    public MontageImageContentEntity(int type, String mediaUrl, Bitmap mediaBitmap, Bitmap maskBitmap, Bitmap btnPlayBitmap) {
        this.type = type;
        this.mediaUrl = mediaUrl;
        this.mediaBitmap = mediaBitmap;
        this.maskBitmap = maskBitmap;
        this.btnPlayBitmap = btnPlayBitmap;
    }

    public Bitmap getBtnPlayBitmap() {
        return btnPlayBitmap;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Bitmap getMediaBitmap() {
        return mediaBitmap;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isDrawMask() {
        // Only type 2 asks for the mask; any other value, including the default 0, means no mask
        // whether or not maskBitmap is set.
        return type == 2;
    }

    public void setBtnPlayBitmap(Bitmap btnPlayBitmap) {
        this.btnPlayBitmap = btnPlayBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public void setMediaBitmap(Bitmap mediaBitmap) {
        this.mediaBitmap = mediaBitmap;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
