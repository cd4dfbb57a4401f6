/*
 * Builds a new ARGB_8888 bitmap with the source drawn unscaled at the origin and one line of text
 * over it; the source bitmap is left unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * Draws a text watermark (such as "@nickname") onto images.
 */
public class WatermarkUtils {

    /**
     * Returns a copy of background with watermark written in white, with a dark shadow, at the
     * bottom-right corner; the text height is 1/30 of the shorter side, at least 12 px. Null when
     * background is null or watermark is empty.
     */
    public static Bitmap addWatermark(Bitmap background, String watermark) {
        if (background == null || TextUtils.isEmpty(watermark)) {
            return null;
        }
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // A 1080x1920 image gives 1080 / 30 = 36 px text; a 300x200 thumbnail gives 200 / 30 ≈
        // 6.7, raised to 12.
        paint.setTextSize(Math.max(12, Math.min(width, height) / 30f));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        float margin = paint.getTextSize() / 2;
        float textWidth = paint.measureText(watermark);
        // drawText takes the baseline: x puts the text's right edge one margin from the right
        // side, and y lifts the baseline by the margin plus the descent so descenders stay a
        // margin above the bottom.
        canvas.drawText(watermark, width - textWidth - margin, height - margin - paint.descent(), paint);
        return result;
    }
}
