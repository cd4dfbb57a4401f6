/*
 * captureView, capture and viewToBitmap are one method under three names; drawingCacheToBitmap
 * goes through the view's drawing cache instead of drawing it anew.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Takes snapshots of laid-out views as ARGB_8888 bitmaps of the view's current size.
 */
public class ViewBitmapUtils {

    /**
     * Draws the view onto a new bitmap of its width and height; a view that has not been laid out
     * (zero width or height) gives null.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view and its children in the view's own coordinates, so its position on screen
        // does not matter.
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap capture(View view) {
        return captureView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    /**
     * Copies the view's drawing cache, then restores the view's cache setting. Null when the cache
     * cannot be built.
     */
    public static Bitmap drawingCacheToBitmap(View view) {
        boolean wasEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // Copied because destroyDrawingCache below releases the cache bitmap; without the copy the
        // caller could get a recycled bitmap.
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
        view.destroyDrawingCache();
        // Puts back the caller's setting so an enabled cache stays enabled.
        view.setDrawingCacheEnabled(wasEnabled);
        return bitmap;
    }
}
