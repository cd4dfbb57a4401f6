/*
 * Tells a tap from a hold by posting startRecordTask on ACTION_DOWN and removing it on release. If
 * the finger lifts within LONG_PRESS_MS, the task never runs and the release counts as a photo.
 * Otherwise the task sets recording, and the release finishes the video. The pressing and
 * recording flags link the touch handler, the delayed task and onDraw.
 */
package com.bramelix.yingsi.ui.widget.videorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shutter button of the answer camera: a tap takes a photo, holding it records a video from
 * the moment the press counts as long (LONG_PRESS_MS) until the finger is lifted. Drawn as a white
 * ring around a disc that turns red while recording.
 */
public class RecordButton extends View {

    public static final long LONG_PRESS_MS = 300L;

    public interface OnRecordClickListener {
        void onTakePhoto();

        void onRecordStart();

        void onRecordFinish();
    }

    public OnRecordClickListener clickListener;
    public boolean recording = false;
    public boolean pressing = false;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Starts recording once the press has lasted LONG_PRESS_MS. */
    public final Runnable startRecordTask = new Runnable() {
        @Override
        public void run() {
            // Checked again because the press may have ended by now; recording keeps onRecordStart
            // from firing twice for one hold.
            if (pressing && !recording) {
                recording = true;
                invalidate();
                if (clickListener != null) {
                    clickListener.onRecordStart();
                }
            }
        }
    };

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        discPaint.setStyle(Paint.Style.FILL);
    }

    public void setClickListener(OnRecordClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                postDelayed(startRecordTask, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the reset, so a release after recording started finishes the video
                // instead of taking a photo.
                boolean wasRecording = recording;
                pressing = false;
                recording = false;
                removeCallbacks(startRecordTask);
                invalidate();
                if (clickListener != null) {
                    if (wasRecording) {
                        clickListener.onRecordFinish();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        clickListener.onTakePhoto();
                    }
                }
                return true;
            default:
                // Moves are consumed so the button keeps the gesture; where the finger is does not
                // matter.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller side of the padded area, so the circles fit a view that isn't square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: a 120 px side gives a 10 px ring on radius 55, so its outer edge reaches 60;
        // the idle disc has radius 45 and the recording disc 30.
        float stroke = size / 12f;
        ringPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, size / 2f - stroke / 2f, ringPaint);
        discPaint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, recording ? size / 4f : size / 2f - stroke * 1.5f, discPaint);
    }
}
