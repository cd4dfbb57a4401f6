/*
 * Makes taps on spans inside a TextView work while the view stays unclickable: onTouch asks
 * findSpan for the span under each event, keeps the span hit on ACTION_DOWN in pressedSpan, and
 * clicks it on ACTION_UP only when the finger is still over that same span.
 */
package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch handling for a TextView with clickable spans that is not itself clickable: a tap on a span
 * clicks that span, and touches elsewhere are left to the view.
 */
public class TouchHandler {

    /**
     * Set only on ACTION_DOWN and reset to null on UP and CANCEL, so one gesture never clicks a
     * span pressed in an earlier one.
     */
    private ClickableSpan pressedSpan;

    /**
     * True when the touch is on a clickable span (the event is then used up).
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) v;
        ClickableSpan span = findSpan(textView, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = span;
                return span != null;
            case MotionEvent.ACTION_UP:
                ClickableSpan pressed = pressedSpan;
                pressedSpan = null;
                if (pressed != null && pressed == span) {
                    pressed.onClick(textView);
                    return true;
                }
                // Released off the pressed span: no click, but the gesture began on a span, so the
                // release is still used up.
                return pressed != null;
            case MotionEvent.ACTION_CANCEL:
                boolean had = pressedSpan != null;
                pressedSpan = null;
                return had;
            default:
                return pressedSpan != null;
        }
    }

    /**
     * The clickable span under the touch point, or null.
     */
    public static ClickableSpan findSpan(TextView textView, MotionEvent event) {
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this bounds check getOffsetForHorizontal snaps to the nearest character, so a
        // tap in blank space beside a short line would hit a span at its end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
