/** Stand-in for the LanSong SDK's LayerTransform (not served by the registry): where a layer sits on the pad: size, position, scale, rotation and mirroring; this stand-in keeps them and draws nothing. */
package com.lansosdk.box;

public class LayerTransform {

    public final ShaderProgram program;
    public float width;
    public float height;
    public float positionX;
    public float positionY;
    public float scaleWidth;
    public float scaleHeight;
    public float rotation;
    public boolean mirrorX;
    public boolean mirrorY;

    public LayerTransform(ShaderProgram program) {
        this.program = program;
    }

    /** The unscaled size; the scaled size starts equal to it. */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.scaleWidth = width;
        this.scaleHeight = height;
    }

    public void setSize(int width, int height) {
        setSize((float) width, (float) height);
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    /** The size the layer is drawn at. */
    public void setScaledValue(float scaleWidth, float scaleHeight) {
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
    }

    /** Scales the unscaled size by the factors. */
    public void setScale(float scaleX, float scaleY) {
        setScaledValue(width * scaleX, height * scaleY);
    }

    public void setScaleFactor(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public void setRotate(float angle) {
        rotation = angle;
    }

    /** Rotation about an axis; only the angle is kept. */
    public void setRotate(float angle, float axisX, float axisY, float axisZ) {
        rotation = angle;
    }

    public void setRotation(int angle) {
        rotation = angle;
    }

    public float getRotation() {
        return rotation;
    }

    public void setMirror(boolean x, boolean y) {
        mirrorX = x;
        mirrorY = y;
    }

    public void resetMirror() {
        mirrorX = false;
        mirrorY = false;
    }

    public void clearMirror() {
        resetMirror();
    }

    /** Back to the unscaled size, unrotated, at the origin. */
    public void resetCoord() {
        scaleWidth = width;
        scaleHeight = height;
        rotation = 0;
        positionX = 0;
        positionY = 0;
    }

    public void draw(LayerRenderer renderer, float[] projection, int texture, Object extra) {
    }

    public void draw(LayerRenderer renderer, int texture, float[] projection, float[] textureMatrix, Object extra) {
    }

    public void drawWithMatrix(LayerRenderer renderer, int texture, float[] projection, float[] textureMatrix, Object extra) {
    }

    public void drawExternal(LayerRenderer renderer, int texture, float[] projection, float[] textureMatrix, Object extra) {
    }

    public void drawToFrameBuffer(FrameBuffer frameBuffer, int texture) {
    }

    public void renderTexture(TextureFilter filter, int texture, float[] textureMatrix, Object extra) {
    }
}
