/** Stand-in for the LanSong SDK's onExtractVideoFrameProgressListener (not served by the registry): each frame taken from a video. */
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface onExtractVideoFrameProgressListener {

    void onExtractBitmap(Bitmap bmp, long ptsUs);
}
