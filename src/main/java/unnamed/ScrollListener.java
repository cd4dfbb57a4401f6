/*
 * Contract that reports drag state, a switch event, and scroll positions with deltas.
 */
package unnamed;

public interface ScrollListener {
    boolean isBeingDragged();

    void onSwitch();

    boolean onCoordinateScroll(int scrollX, int scrollY, int deltaX, int deltaY, boolean isResend);
}
