/** Stand-in for the LanSong SDK's CameraLayer (not served by the registry): the camera picture laid on a recording pad; the stand-in camera (front and back) sees nothing. */
package com.lansosdk.box;

public class CameraLayer extends Layer {

    public boolean frontCamera;
    public boolean flashOn;

    public CameraLayer(int padWidth, int padHeight, boolean frontCamera) {
        super(padWidth, padHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        this.frontCamera = frontCamera;
        layerWidth = padWidth;
        layerHeight = padHeight;
        transform = new LayerTransform(new ShaderProgram(ShaderSource.TEXTURE_EXTERNAL));
        transform.setSize(padWidth, padHeight);
        transform.setPosition(padWidth / 2f, padHeight / 2f);
    }

    /** The stand-in camera has a front side as well as a back one. */
    public static boolean isSupportFrontCamera() {
        return true;
    }

    /** Switches between the front and the back camera. */
    public void changeCamera() {
        frontCamera = !frontCamera;
        flashOn = false;
    }

    /** Turns the flash on or off (the back camera only). */
    public void changeFlash() {
        if (!frontCamera) {
            flashOn = !flashOn;
        }
    }

    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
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
    }
}
