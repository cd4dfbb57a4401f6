/** Stand-in for the LanSong SDK's BitmapLayer (not served by the registry): a picture laid on a drawing pad; this stand-in keeps it and draws nothing. */
package com.lansosdk.box;

import android.graphics.Bitmap;

public class BitmapLayer extends Layer {

    public Bitmap bitmap;

    /** A layer the size of the bitmap, on a pad of the given size. */
    public BitmapLayer(Bitmap bitmap, int padWidth, int padHeight, GlFilter filter, DrawPadUpdateMode mode) {
        super(padWidth, padHeight, filter, mode);
        this.bitmap = bitmap;
        if (bitmap != null) {
            layerWidth = bitmap.getWidth();
            layerHeight = bitmap.getHeight();
        }
        transform = new LayerTransform(new ShaderProgram(ShaderSource.TEXTURE_2D));
        transform.setSize(layerWidth, layerHeight);
        transform.setPosition(padWidth / 2f, padHeight / 2f);
    }

    @Override
    public boolean prepare() {
        return bitmap != null;
    }

    @Override
    public boolean isReady() {
        return bitmap != null;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void draw() {
    }

    @Override
    public void releaseResources() {
        bitmap = null;
    }
}
