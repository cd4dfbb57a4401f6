/*
 * Renders recording progress from timeList, the kept segment lengths, progressTime, the length of
 * the live segment, and currentState. setCurrentState applies the transitions: DELETE removes the
 * last segment only right after BACKSPACE, and START and PAUSE reset progressTime. Every setter
 * calls postInvalidate so that onDraw shows the change. A typical cycle is START, repeated
 * setProgressTime calls, PAUSE, then putTimeList with the final length.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress bar of a segmented recording. Each kept segment is drawn as a block proportional to
 * its length against the maximum recording time, followed by the segment being recorded; a tick
 * marks the minimum time. BACKSPACE marks the last segment (drawn in red) before DELETE removes it.
 * Times are milliseconds.
 */
public class VideoProgressView extends View {

    public enum State {
        /** A segment is being recorded. */
        START,
        /** The segment stopped; the caller adds it with putTimeList if it is kept. */
        PAUSE,
        /** The last segment is marked for deletion. */
        BACKSPACE,
        /** The last segment is removed. */
        DELETE
    }

    /**
     * ARGB values. COLOR_TRACK is white at about 20 percent alpha and forms the empty background.
     */
    public static final int COLOR_TRACK = 0x33FFFFFF;
    public static final int COLOR_SEGMENT = 0xFFFDB54F;
    public static final int COLOR_MARKED = 0xFFFF5B5B;
    public static final int COLOR_TICK = 0xFFFFFFFF;

    /**
     * Segment lengths in milliseconds, oldest first. Only setCurrentState removes entries, and
     * only the last one.
     */
    public final List<Integer> timeList = new ArrayList<>();
    public State currentState = State.PAUSE;
    public long progressTime = 0;
    public long minRecordTime = 0;
    /**
     * Starts at 1, and setMaxRecordTime keeps it at least 1, so the divisions in onDraw never
     * divide by zero.
     */
    public long maxRecordTime = 1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinRecordTime(long minRecordTime) {
        this.minRecordTime = minRecordTime;
        // postInvalidate rather than invalidate, so these setters may run on a non-UI thread.
        postInvalidate();
    }

    public void setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = Math.max(1, maxRecordTime);
        postInvalidate();
    }

    /** The length of the segment being recorded; may be called off the main thread. */
    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
        postInvalidate();
    }

    /** Keeps a finished segment. */
    public void putTimeList(int time) {
        timeList.add(time);
        postInvalidate();
    }

    /** The length of the last kept segment, or 0 when there is none. */
    public int getLastTime() {
        return timeList.isEmpty() ? 0 : timeList.get(timeList.size() - 1);
    }

    public void setCurrentState(State state) {
        // Deletion needs the BACKSPACE step first, so a single DELETE from START or PAUSE removes
        // nothing. An empty list is also left alone.
        if (state == State.DELETE && currentState == State.BACKSPACE && !timeList.isEmpty()) {
            timeList.remove(timeList.size() - 1);
        }
        // The live length is cleared when a segment starts or stops, so a stale value is not drawn
        // at the next START.
        if (state == State.START || state == State.PAUSE) {
            progressTime = 0;
        }
        currentState = state;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        paint.setColor(COLOR_TRACK);
        canvas.drawRect(0, 0, width, height, paint);

        // A quarter of the bar's height, at least 1 px. It is both the space between segments and
        // the width of the tick.
        float gap = Math.max(1f, height / 4f);
        float x = 0;
        for (int i = 0; i < timeList.size(); i++) {
            // Example: with width 1000 and maxRecordTime 15000, a 3000 ms segment is 200 px wide
            // and is drawn from x to x + 200 - gap.
            float w = width * (float) timeList.get(i) / maxRecordTime;
            boolean marked = currentState == State.BACKSPACE && i == timeList.size() - 1;
            paint.setColor(marked ? COLOR_MARKED : COLOR_SEGMENT);
            // Clipped at width so that segments past the maximum do not run off the view, while x
            // keeps the unclipped running total.
            canvas.drawRect(x, 0, Math.min(width, x + w - gap), height, paint);
            x += w;
        }
        // The live segment follows the kept ones without a gap and is drawn only in START.
        if (currentState == State.START && progressTime > 0) {
            paint.setColor(COLOR_SEGMENT);
            canvas.drawRect(x, 0, Math.min(width, x + width * (float) progressTime / maxRecordTime), height, paint);
        }
        // The tick is skipped when no minimum is set, or when it would fall at or past the end of
        // the bar.
        if (minRecordTime > 0 && minRecordTime < maxRecordTime) {
            float tickX = width * (float) minRecordTime / maxRecordTime;
            paint.setColor(COLOR_TICK);
            canvas.drawRect(tickX, 0, tickX + gap, height, paint);
        }
    }
}
