/*
 * Meant to be fed each touch the activity dispatches; it acts only on ACTION_DOWN while an
 * EditText has focus, and hides the keyboard and drops focus unless the touch point lies inside
 * that field or inside a visible view with one of the kept ids.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches the screen outside the focused text field, except
 * on the views whose ids are given (buttons that need the typed text), which keep it open.
 */
public class TouchOutsideHelper {

    public final Activity activity;
    public final int[] keepKeyboardViewIds;
    private final Rect rect = new Rect();

    public TouchOutsideHelper(Activity activity, int[] keepKeyboardViewIds) {
        this.activity = activity;
        this.keepKeyboardViewIds = keepKeyboardViewIds == null ? new int[0] : keepKeyboardViewIds;
    }

    public void handleTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (contains(focus, x, y)) {
            return;
        }
        for (int id : keepKeyboardViewIds) {
            View view = activity.findViewById(id);
            if (view != null && contains(view, x, y)) {
                return;
            }
        }
        KeyboardUtils.hideSoftInput(focus);
        // Clearing focus as well means a later touch finds no focused EditText and does nothing.
        focus.clearFocus();
    }

    private boolean contains(View view, int x, int y) {
        // A view counts only when VISIBLE and with some part on screen; getGlobalVisibleRect fills
        // the shared rect, which every call reuses.
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(rect) && rect.contains(x, y);
    }
}
