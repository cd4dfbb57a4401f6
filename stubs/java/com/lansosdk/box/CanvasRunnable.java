/** Stand-in for the LanSong SDK's CanvasRunnable (not served by the registry): drawing code run on a canvas layer. */
package com.lansosdk.box;

import android.graphics.Canvas;

public interface CanvasRunnable {

    void onDrawCanvas(CanvasLayer layer, Canvas canvas, long currentTimeUs);
}
