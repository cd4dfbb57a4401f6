/*
 * Tracks the raw finger position across move events and hands each step to the listener before the
 * list's own scrolling. When the listener consumes a step, the event never reaches RecyclerView
 * and the list stays put. Without a listener it behaves as a plain RecyclerView.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that first offers each vertical drag to its coordinator (the layout holding it and
 * the view above it): what the coordinator uses to collapse or expand that view does not scroll
 * the list. When the finger lifts the coordinator is told to settle.
 */
public class CoordinatorRecyclerView extends RecyclerView {

    private OnCoordinatorListener coordinatorListener;
    private float lastY;

    public CoordinatorRecyclerView(Context context) {
        this(context, null);
    }

    public CoordinatorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoordinatorListener(OnCoordinatorListener listener) {
        coordinatorListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (coordinatorListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because this view moves when the coordinator
                    // scrolls, which would distort a view-relative y. The down event still goes to
                    // super below.
                    lastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Computed as previous minus current, so moving the finger up by 20 px gives
                    // dy = 20. lastY is updated even when the step is consumed.
                    int dy = (int) (lastY - e.getRawY());
                    lastY = e.getRawY();
                    // canScrollVertically(-1) reports whether the list can still move toward its
                    // start, which decides whether the coordinator may expand.
                    if (coordinatorListener.onScrollBy(dy, canScrollVertically(-1))) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel is handled too, so a gesture taken away from the list still settles
                    // the coordinator.
                    coordinatorListener.onRelease();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    public interface OnCoordinatorListener {
        /**
         * dy is positive when the finger moves up. Returns true when the drag was used.
         */
        boolean onScrollBy(int dy, boolean listCanScrollUp);

        void onRelease();
    }
}
