/*
 * Draws a GradientDrawable, then erases a rectangle from it to leave a transparent hole. Each draw
 * opens an offscreen target, lets the gradient paint, fills clipRect with a DST_OUT paint and
 * closes the target. beginClip and restoreClip must wrap the drawing in that order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

public class ClipGradientDrawable extends GradientDrawable {
    public final Paint clipPaint;
    public final RectF clipRect;
    public int saveLayerId;

    public ClipGradientDrawable() {
        super();
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
        clipRect = new RectF();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        beginClip(canvas);
        super.draw(canvas);
        canvas.drawRect(clipRect, clipPaint);
        restoreClip(canvas);
    }

    public final void beginClip(@NonNull Canvas canvas) {
        Drawable.Callback callback = getCallback();
        // When a View hosts the drawable, that view is switched to a hardware layer instead of
        // saving a canvas layer, so the erase removes only pixels inside that layer.
        if (isHostView(callback)) {
            ((View) callback).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            saveLayer(canvas);
        }
    }

    public void setClipRect(float left, float top, float right, float bottom) {
        // Invalidates only on a real change, so repeated calls with the same bounds cause no
        // redraw.
        if (left != clipRect.left || top != clipRect.top || right != clipRect.right || bottom != clipRect.bottom) {
            clipRect.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public final void restoreClip(@NonNull Canvas canvas) {
        Drawable.Callback callback = getCallback();
        if (!isHostView(callback)) {
            canvas.restoreToCount(saveLayerId);
        }
    }

    public final void initPaint() {
        clipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clipPaint.setColor(0xFFFFFFFF);
        // DST_OUT keeps the destination only where the source is transparent, so the opaque
        // rectangle clears the gradient beneath it. The color only needs full alpha.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void clearClip() {
        // An empty rectangle makes hasClip false, and the erase then draws nothing.
        setClipRect(0f, 0f, 0f, 0f);
    }

    public void setClipRectF(RectF rectF) {
        setClipRect(rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    public final void saveLayer(@NonNull Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.saveLayerId = canvas.saveLayer(0f, 0f, canvas.getWidth(), canvas.getHeight(), null);
        } else {
            this.saveLayerId = canvas.saveLayer(0f, 0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }
    }

    public final boolean isHostView(Callback callback) {
        return callback instanceof View;
    }

    public boolean hasClip() {
        return !clipRect.isEmpty();
    }
}
