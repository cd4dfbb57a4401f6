/*
 * Contract for a bitmap pool's storage policy: it adds bitmaps, retrieves them by width, height
 * and config, and derives their keys and sizes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPoolStrategy {
    public void put(Bitmap bitmap);
    public Bitmap get();
    public Bitmap getBitmap(int width, int height, Bitmap.Config config);
    public String getKey(int width, int height, Bitmap.Config config);
    public String getKeyForBitmap(Bitmap bitmap);
    public int getSize(Bitmap bitmap);
}
