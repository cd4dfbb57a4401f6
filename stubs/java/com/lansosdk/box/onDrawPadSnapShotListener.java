/** Stand-in for the LanSong SDK's onDrawPadSnapShotListener (not served by the registry): a picture taken from a drawing pad. */
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface onDrawPadSnapShotListener {

    void onSnapShot(DrawPad v, Bitmap bmp);
}
