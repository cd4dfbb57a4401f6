/*
 * Keeps a progress fraction and one of four states, and onDraw reads both on every redraw.
 * upDateProgress clamps the value and enters the progress state. showDownloadOk fills the ring,
 * showDownloadError keeps the last progress, and reset returns to idle at zero. Each call ends in
 * invalidate, so calls belong on the UI thread.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey ring filled clockwise by the progress with the percentage in the
 * middle, a check mark once showDownloadOk is called and a cross after showDownloadError.
 */
public class FreshDownloadView extends View {

    /**
     * Idle and progress draw the same way, as a percentage. Only the progress state makes using()
     * true.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_OK = 2;
    private static final int STATE_ERROR = 3;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private int state = STATE_IDLE;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Same width as the ring, so the arc covers the grey track exactly.
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the text follow the user's font-size setting, while stroke widths
        // follow density only.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Progress in percent, 0 to 100.
     */
    public void upDateProgress(int percent) {
        // Integer percent becomes a fraction. For example, 45 gives 0.45, and 150 becomes 1.5,
        // which is then clamped to 1.
        upDateProgress(percent / 100f);
    }

    /**
     * Progress as a fraction, 0 to 1.
     */
    public void upDateProgress(float fraction) {
        // Clamped to 0..1, so for example -0.2 shows 0% and 1.3 a full ring.
        progress = Math.max(0f, Math.min(1f, fraction));
        state = STATE_PROGRESS;
        invalidate();
    }

    public void reset() {
        progress = 0f;
        state = STATE_IDLE;
        invalidate();
    }

    /**
     * True while a download is shown in progress.
     */
    public boolean using() {
        // False after showDownloadOk, showDownloadError or reset.
        return state == STATE_PROGRESS;
    }

    public void showDownloadOk() {
        progress = 1f;
        state = STATE_OK;
        invalidate();
    }

    public void showDownloadError() {
        // Progress is left as it was, so the arc stays at its last fraction behind the cross.
        state = STATE_ERROR;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 64 dp. resolveSize keeps this unless the parent's spec forces another size.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the path, so subtracting the whole stroke width keeps it inside
        // the view. For example, 64 dp at density 2 is 128 px, and with a 6 px stroke the radius
        // is 58 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Starts at the top (-90°) and sweeps clockwise. For example, progress 0.25 sweeps 90°, a
        // quarter ring.
        canvas.drawArc(oval, -90f, 360f * progress, false, progressPaint);
        String text;
        if (state == STATE_OK) {
            text = "\u2713";
        } else if (state == STATE_ERROR) {
            text = "\u2717";
        } else {
            // Rounded to the nearest whole percent, so 0.456 shows 46%.
            text = Math.round(progress * 100) + "%";
        }
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text's vertical middle sits on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
