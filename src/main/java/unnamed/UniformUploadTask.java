/*
 * Holds an index and a float array, and on run passes them to com.lansosdk.box.cb.b together with
 * the fixed arguments 1, false and 0.
 */
package unnamed;

public final class UniformUploadTask implements Runnable {
    public int index;
    public float[] values;

    public UniformUploadTask(final BitmapLayerOptions owner, final int index, final float[] values) {
        this.index = index;
        this.values = values;
    }

    @Override
    public final void run() {
        com.lansosdk.box.cb.b(this.index, 1, false, this.values, 0);
    }
}
