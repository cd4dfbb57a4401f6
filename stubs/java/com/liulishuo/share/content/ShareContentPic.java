/** Stand-in for ShareLoginLib's ShareContentPic (not served by the registry): a picture share with its thumbnail. */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

public class ShareContentPic extends ShareContent {

    private final Bitmap thumbBmp;
    private final Bitmap largeBmp;

    public ShareContentPic(Bitmap thumbBmp, Bitmap largeBmp) {
        this.thumbBmp = thumbBmp;
        this.largeBmp = largeBmp;
    }
}
