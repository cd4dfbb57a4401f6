/** Stand-in for PhotoView's PhotoViewAttacher (not served by the registry): only the members this app calls. */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * The zoom of a PhotoView: a base matrix places the photo as its scale type says, a second matrix
 * holds the user's zoom (1 to 3) and pan. Pinch zooms, double tap steps through 1, 1.75 and 3, a
 * drag pans a zoomed photo within its edges, a single tap on the photo reaches the tap listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean zoomable = true;
    private OnPhotoTapListener photoTapListener;
    private OnScaleChangedListener scaleChangeListener;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                            float clamped = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor)) / scale;
                            scaleBy(clamped, detector.getFocusX(), detector.getFocusY());
                        }
                        return true;
                    }
                });
        // There is no fling handling here, so a pan stops when the finger lifts; PhotoView keeps a
        // zoomed photo moving after a fling.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Taps outside the photo, and click or view-tap listeners, are not reported here;
            // PhotoView reports these too.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                // The zoom jumps to the target at once, and the scale listener hears one step;
                // PhotoView animates a double-tap zoom over several steps.
                scaleBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                    return false;
                }
                suppMatrix.postTranslate(-dx, -dy);
                boolean clamped = fitToEdges();
                apply();
                // Once the photo's edge is reached the parent (a pager) may take the drag.
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!clamped);
                }
                return true;
            }
        });
    }

    /** Turns zooming and panning on or off; off also returns the photo to zoom 1. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            suppMatrix.reset();
            apply();
        }
    }

    void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.scaleChangeListener = listener;
    }

    ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is silently ignored here, while PhotoView throws for it.
        if (scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    /** Recomputes the base placement for the current drawable and size, and drops the zoom. */
    void update() {
        Drawable drawable = imageView.getDrawable();
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float w = drawable.getIntrinsicWidth();
            float h = drawable.getIntrinsicHeight();
            float sx = viewWidth / w;
            float sy = viewHeight / h;
            switch (scaleType) {
                case CENTER:
                    baseMatrix.postTranslate((viewWidth - w) / 2f, (viewHeight - h) / 2f);
                    break;
                case CENTER_CROP: {
                    float s = Math.max(sx, sy);
                    baseMatrix.postScale(s, s);
                    baseMatrix.postTranslate((viewWidth - w * s) / 2f, (viewHeight - h * s) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    float s = Math.min(1f, Math.min(sx, sy));
                    baseMatrix.postScale(s, s);
                    baseMatrix.postTranslate((viewWidth - w * s) / 2f, (viewHeight - h * s) / 2f);
                    break;
                }
                case FIT_XY:
                    baseMatrix.postScale(sx, sy);
                    break;
                default: {
                    float s = Math.min(sx, sy);
                    baseMatrix.postScale(s, s);
                    float dx = viewWidth - w * s;
                    float dy = viewHeight - h * s;
                    if (scaleType == ImageView.ScaleType.FIT_START) {
                        dx = 0;
                        dy = 0;
                    } else if (scaleType != ImageView.ScaleType.FIT_END) {
                        dx /= 2f;
                        dy /= 2f;
                    }
                    baseMatrix.postTranslate(dx, dy);
                    break;
                }
            }
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!zoomable || imageView.getDrawable() == null) {
            // Taps still reach the tap listener.
            gestureDetector.onTouchEvent(event);
            return photoTapListener != null;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                // Here the parent may take a touch that starts at zoom 1; PhotoView disallows
                // parent interception on every down.
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
            }
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        if (!zoomable) {
            return;
        }
        suppMatrix.postScale(factor, factor, focusX, focusY);
        fitToEdges();
        apply();
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
    }

    /** The current zoom, 1 at the base placement. */
    private float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        displayRect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return displayRect;
    }

    /**
     * Keeps the photo on screen: centred on an axis where it is smaller than the view, else with
     * no gap at either edge. Returns true when a horizontal pan was stopped by an edge.
     */
    private boolean fitToEdges() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float left = rect.left - imageView.getPaddingLeft();
        float top = rect.top - imageView.getPaddingTop();
        float dx = shift(left, rect.width(), viewWidth);
        float dy = shift(top, rect.height(), viewHeight);
        suppMatrix.postTranslate(dx, dy);
        return dx != 0 || rect.width() <= viewWidth;
    }

    private static float shift(float start, float size, float room) {
        if (size <= room) {
            return (room - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (start + size < room) {
            return room - (start + size);
        }
        return 0;
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
