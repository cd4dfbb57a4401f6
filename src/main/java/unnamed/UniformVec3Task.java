/*
 * A deferred GL call: run wraps the stored array and uploads it as one vec3 uniform at location,
 * so it needs a current GL context with the target program in use.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class UniformVec3Task implements Runnable {
    public int location;
    public float[] values;

    public UniformVec3Task(BitmapLayerOptions filter, int location, float[] value) {
        this.location = location;
        this.values = value;
    }

    @Override
    public final void run() {
        GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(values));
    }
}
