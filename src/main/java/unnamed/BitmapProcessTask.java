/*
 * Runnable that uploads the holder's bitmap as a GL texture, passing the holder's current
 * textureId in and storing the id that loadTexture returns.
 */
package unnamed;

import android.opengl.GLES20;

public final class BitmapProcessTask implements Runnable {
    public BitmapHolder target;

    public BitmapProcessTask(BitmapHolder holder) {
        target = holder;
    }

    @Override
    public final void run() {
        // A missing or recycled bitmap leaves textureId unchanged.
        if (BitmapHolder.getBitmap(target) == null || BitmapHolder.getBitmap(target).isRecycled()) {
            return;
        }
        // upload the bitmap through texture unit 6
        com.lansosdk.box.cb.b(GLES20.GL_TEXTURE6);
        target.textureId = BitmapUtils.loadTexture(BitmapHolder.getBitmap(target), target.textureId, false);
    }


}
