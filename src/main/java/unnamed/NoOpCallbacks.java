package unnamed;

/**
 * Callbacks that ignore the values passed to them.
 */
public final class NoOpCallbacks {

    /**
     * Each method discards its argument; nothing is stored or returned.
     */
    public void onIntValue(int value) {
    }

    public void onStringValue(String value) {
    }

    public void onBooleanValue(boolean value) {
    }

    public void onIntArray(int[] array) {
    }
}
