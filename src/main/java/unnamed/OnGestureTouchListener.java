/*
 * Optional gesture callbacks with do-nothing defaults.
 */
package unnamed;

/**
 * Gesture callbacks of GestureDetectorImageView and DoubleListItemVideoContainer; each does nothing
 * by default. A single tap calls onSingleTap, which by default calls onClick, which by default
 * calls onTap, so an implementation overrides whichever name it uses.
 */
public interface OnGestureTouchListener {

    default void onDown() {
    }

    default void onUp() {
    }

    /**
     * The default chain lets a listener override any one of the three tap names and still be
     * reached.
     */
    default void onSingleTap() {
        onClick();
    }

    default void onClick() {
        onTap();
    }

    default void onTap() {
    }

    default void onDoubleTap() {
    }

    default void onLongPress() {
    }
}
