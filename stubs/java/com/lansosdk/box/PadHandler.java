/** Stand-in for the LanSong SDK's PadHandler (not served by the registry): delivers a drawing pad's events (progress, finish, pictures, run time, written file) on the thread that made the pad. */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class PadHandler extends Handler {

    private final WeakReference<DrawPad> padRef;

    /** The pad is given twice by the callers (as the owner and as the event source); one is kept. */
    public PadHandler(DrawPad owner, DrawPad pad, Looper looper) {
        super(looper);
        this.padRef = new WeakReference<>(pad);
    }

    @Override
    public void handleMessage(Message msg) {
        DrawPad pad = padRef.get();
        if (pad == null) {
            return;
        }
        switch (msg.what) {
            case 303:
                DrawPad.notifyProgress(pad, joinWords(msg));
                break;
            case 304:
                pad.doOnCompletedListener();
                break;
            case 305:
            case 309:
                // A snapshot: width in arg1, height in arg2, the RGBA pixels in obj.
                Bitmap snapshot = toBitmap(msg.arg1, msg.arg2, msg.obj);
                if (snapshot != null) {
                    pad.notifySnapShot(snapshot);
                }
                break;
            case 308:
                OutFrame frame = (OutFrame) msg.obj;
                Bitmap bitmap = toBitmap(frame.width, frame.height, frame.pixels);
                if (bitmap != null) {
                    pad.notifyOutFrame(bitmap, frame.ptsUs);
                }
                break;
            case 310:
                DrawPad.notifyRunTime(pad, joinWords(msg));
                break;
            case 311:
                pad.doOnRecordCompletedListener((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /** A 64-bit value sent as its high (arg1) and low (arg2) words. */
    private static long joinWords(Message msg) {
        return ((long) msg.arg1 << 32) | (msg.arg2 & 0xffffffffL);
    }

    private static Bitmap toBitmap(int width, int height, Object pixels) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (pixels instanceof ByteBuffer) {
            ((ByteBuffer) pixels).rewind();
            bitmap.copyPixelsFromBuffer((ByteBuffer) pixels);
        } else if (pixels instanceof IntBuffer) {
            ((IntBuffer) pixels).rewind();
            bitmap.copyPixelsFromBuffer((IntBuffer) pixels);
        } else if (pixels instanceof Bitmap) {
            return (Bitmap) pixels;
        }
        return bitmap;
    }
}
