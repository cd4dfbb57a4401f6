/*
 * Wraps a non-null bitmap as a resource whose size is its byte count and whose recycling hands the
 * bitmap back to a BitmapPool.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapResource implements ResourceSupplier<Bitmap> {
    public final Bitmap bitmap;
    public final BitmapPool pool;

    /**
     * Returns null for a null bitmap, whereas the constructor throws on one.
     */
    public static BitmapResource wrap(Bitmap bitmap, BitmapPool pool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, pool);
    }

    public BitmapResource(Bitmap bitmap, BitmapPool pool) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (pool == null) {
            throw new NullPointerException("BitmapPool must not be null");
        }
        this.bitmap = bitmap;
        this.pool = pool;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return BitmapUtils.getByteSize(bitmap);
    }

    @Override
    public void recycle() {
        // If the pool declines the bitmap, it is recycled here so its memory is still freed.
        if (!pool.offer(bitmap)) {
            bitmap.recycle();
        }
    }
}
