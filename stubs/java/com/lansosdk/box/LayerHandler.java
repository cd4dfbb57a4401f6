/** Stand-in for the LanSong SDK's LayerHandler (not served by the registry): delivers a layer's events (ready, ended, playing position) on the thread that made the layer. */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LayerHandler extends Handler {

    private final WeakReference<Layer> layerRef;

    /** The layer is given twice by the callers (as the owner and as the event source); one is kept. */
    public LayerHandler(Layer owner, Layer layer, Looper looper) {
        super(looper);
        this.layerRef = new WeakReference<>(layer);
    }

    @Override
    public void handleMessage(Message msg) {
        Layer layer = layerRef.get();
        if (layer == null) {
            return;
        }
        switch (msg.what) {
            case 804:
                Layer.notifyAvailable(layer);
                break;
            case 805:
                Layer.notifyMVLayerEnd(layer);
                break;
            case 7804:
                // The playing position in microseconds, split into high (arg1) and low (arg2) words.
                long timeUs = ((long) msg.arg1 << 32) | (msg.arg2 & 0xffffffffL);
                layer.onAnimate(layer, timeUs);
                break;
            default:
                break;
        }
    }
}
