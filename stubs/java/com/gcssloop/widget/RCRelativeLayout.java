/** Stand-in for rclayout's RCRelativeLayout (not served by the registry): only the members this app calls. */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose background and children are clipped to a rectangle with rounded corners,
 * with an optional stroke drawn along that outline.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int strokeWidth;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes are not read here, so radius and stroke start at 0 until a setter is
        // called; rclayout reads them from attrs.
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
    }

    /** Corner radius in pixels, the same for all four corners. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        if (radius <= 0) {
            super.draw(canvas);
        } else {
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (strokeWidth > 0) {
            // The stroke lies inside the outline, so the clip does not cut half of it off.
            float half = strokeWidth / 2f;
            bounds.inset(half, half);
            strokePaint.setStrokeWidth(strokeWidth);
            float r = Math.max(0, radius - half);
            canvas.drawRoundRect(bounds, r, r, strokePaint);
        }
    }
}
