/*
 * A Runnable that uploads one vec4 uniform when run; it has to run on a thread whose GL context
 * holds the target program.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** Sets a vec4 uniform. */
public final class UniformVec4Setter implements Runnable {

  public int handle;
  public float[] data;

  public UniformVec4Setter(
      BitmapLayerOptions filter, int handle, float[] data) {
    this.handle = handle;
    this.data = data;
  }

  /**
   * A count of 1 reads the first four floats of data into the uniform at handle.
   */
  @Override public final void run() {
    GLES20.glUniform4fv(
        handle,
        1,
        FloatBuffer.wrap(this.data));
  }

}
