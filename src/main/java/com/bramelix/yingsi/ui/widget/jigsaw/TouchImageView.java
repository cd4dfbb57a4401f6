/*
 * Sends touches to a ScaleGestureDetector for pinch zoom and, when no pinch is in progress, to a
 * GestureDetector for drags, taps and double taps. All movement is applied to one Matrix that is
 * then set as the image matrix. startMatrixMode copies the scale type's placement into it on first
 * use and records baseScale. Zooming can't go below baseScale, and MAX_ZOOM and DOUBLE_TAP_ZOOM
 * multiply it.
 */
package com.bramelix.yingsi.ui.widget.jigsaw;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image can be zoomed with two fingers (up to 4 times the size it had when the
 * gesture started from its scale type), moved with one finger, and zoomed in 2x or back with a
 * double tap. The first gesture switches the view to a MATRIX scale type holding the image's
 * current placement. setZoomEnabled(false) turns zooming and moving off; taps still reach the
 * OnDoubleTapListener, which gets the first say on single and double taps.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array that currentScale fills on every call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomEnabled = true;
    /**
     * 0 means not yet recorded; startMatrixMode fills it from the current matrix scale.
     */
    private float baseScale = 0f;
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector follow the rest of the gesture, which
                // the scroll and tap callbacks depend on.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!zoomEnabled || getDrawable() == null) {
                    return false;
                }
                startMatrixMode();
                // Scroll distances are the old point minus the new one, so they are negated to
                // make the image follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e)) {
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                if (!zoomEnabled || getDrawable() == null) {
                    return false;
                }
                startMatrixMode();
                float scale = currentScale();
                // The 1.01 margin absorbs float drift: a scale more than 1% above the base counts
                // as zoomed in and goes back to the base. Otherwise it goes to twice the base; for
                // example, a base of 0.5 at scale 0.5 targets 1.0.
                float target = scale > baseScale * 1.01f ? baseScale : baseScale * DOUBLE_TAP_ZOOM;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    private float currentScale() {
        matrix.getValues(values);
        // Only the X scale is read; the zoom code always scales both axes by the same factor.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image where its scale type put it and hands its placement to the matrix.
     */
    private void startMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
            // Reset so that the check below records the base again from the placement just taken
            // over.
            baseScale = 0f;
        }
        if (baseScale <= 0f) {
            baseScale = currentScale();
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!zoomEnabled || getDrawable() == null) {
            return;
        }
        startMatrixMode();
        float scale = currentScale();
        // Example: base 0.5, current 1.8 and pinch factor 1.5 give 2.7, which is clamped to 2.0 (4
        // × 0.5); postScale then applies 2.0 / 1.8, about 1.11, around the focus point.
        float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, scale * factor));
        float applied = target / scale;
        matrix.postScale(applied, applied, focusX, focusY);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        // During a pinch the gesture detector gets nothing, so the pinch is not also read as a
        // pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so the rest of the same gesture keeps arriving here.
        return true;
    }
}
