/*
 * Keeps a View displaced from its laid-out position by a chosen top and left offset.
 * saveLayoutOffsets must run after each layout to record the new base position. applyOffsets then
 * moves the view by the difference between the wanted offset and its current displacement. The
 * setters reapply the offsets only when a value actually changes.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {

    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Records the view's current position as its layout position and reapplies the offsets.
     */
    public void saveLayoutOffsets() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    /** Apply the currently set offsets to the view. */
    public final void applyOffsets() {
        // Moving by the difference rather than the full offset keeps repeated calls from adding
        // up. With layoutTop 100, a current top of 110 and offsetTop 30, the view moves by 30 - 10
        // = 20, to a top of 130.
        ViewCompat.offsetTopAndBottom(
                view,
                offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(
                view,
                offsetLeft - (view.getLeft() - layoutLeft));
    }

    /**
     * Return the top offset which was set, as opposed to the actual top.
     */
    public int getOffsetTop() {
        return offsetTop;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offsetTop the offset in px.
     * @return true if the offset has changed
     */
    public boolean setOffsetTop(int offsetTop) {
        if (this.offsetTop != offsetTop) {
            this.offsetTop = offsetTop;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offsetLeft the offset in px.
     * @return true if the offset has changed
     */
    public boolean setOffsetLeft(int offsetLeft) {
        if (this.offsetLeft != offsetLeft) {
            this.offsetLeft = offsetLeft;
            applyOffsets();
            return true;
        }
        return false;
    }
}
