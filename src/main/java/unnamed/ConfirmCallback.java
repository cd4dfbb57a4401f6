package unnamed;

/**
 * Click callback of a {@link ConfirmDialog} button. Implementations override either method; the
 * dialog calls onClick, which by default calls onConfirm. The dialog closes after either one; the
 * returned value tells whether the click was handled.
 */
public interface ConfirmCallback {

    default boolean onConfirm() {
        return false;
    }

    default boolean onClick() {
        return onConfirm();
    }
}
