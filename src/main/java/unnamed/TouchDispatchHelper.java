/*
 * The state lives in touchedView. ACTION_DOWN sets it from a depth-first hit test of the
 * container, and UP or CANCEL clears it and reports the release, so each reported press gets
 * exactly one release. The four handle and dispatch methods are aliases, and each takes the event
 * and the container to search.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches an activity's touches over a container (a list or a page): when a finger goes down it
 * finds the innermost visible view under it and tells the listeners, and tells them again when the
 * finger is lifted. It only watches, so the handle methods always return false and the activity
 * dispatches the event as usual.
 */
public class TouchDispatchHelper {

    public final Activity activity;
    public final List<OnTouchViewListener> listeners = new ArrayList<>();
    /**
     * The view under the finger since the last ACTION_DOWN, or null when none was found or its
     * release was already reported.
     */
    public View touchedView;
    /**
     * Reused for every bounds query, so no Rect is allocated per view.
     */
    private final Rect rect = new Rect();

    public TouchDispatchHelper(Activity activity) {
        this.activity = activity;
    }

    public void addListener(OnTouchViewListener listener) {
        // Null and duplicate listeners are ignored, so each listener is told at most once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnTouchViewListener listener) {
        listeners.remove(listener);
    }

    public boolean handleTouchEvent(MotionEvent ev, View container) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen positions, which matches the global visible rect that
                // findViewAt compares them with.
                touchedView = container == null ? null : findViewAt(container, (int) ev.getRawX(), (int) ev.getRawY());
                if (touchedView != null) {
                    // Iterating over a copy lets a listener add or remove listeners inside its
                    // callback without a ConcurrentModificationException.
                    for (OnTouchViewListener listener : new ArrayList<>(listeners)) {
                        listener.onTouchView(touchedView);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedView != null) {
                    View released = touchedView;
                    // Cleared before the listeners run, so an UP followed by a CANCEL reports the
                    // release only once.
                    touchedView = null;
                    for (OnTouchViewListener listener : new ArrayList<>(listeners)) {
                        listener.onReleaseView(released);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    public boolean handleTouch(MotionEvent ev, View container) {
        return handleTouchEvent(ev, container);
    }

    public boolean dispatchTouchEvent(MotionEvent ev, View container) {
        return handleTouchEvent(ev, container);
    }

    public boolean dispatchTouch(MotionEvent ev, View container) {
        return handleTouchEvent(ev, container);
    }

    /**
     * The innermost visible view of root that contains the screen point, or null when root does
     * not contain it.
     */
    private View findViewAt(View root, int x, int y) {
        // A view that is not VISIBLE, is fully clipped off screen or does not cover the point is
        // skipped together with all its children.
        if (root.getVisibility() != View.VISIBLE || !root.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are scanned from last to first, the reverse of drawing order, so where
            // siblings overlap the child drawn on top wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // No child contains the point, so root itself is the innermost hit; for example, a tap on
        // a row's padding returns the row.
        return root;
    }

    public interface OnTouchViewListener {

        void onTouchView(View touchedView);

        void onReleaseView(View touchedView);
    }
}
