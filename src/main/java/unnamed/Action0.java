package unnamed;

/**
 * A zero-argument action.
 */
public interface Action0 extends Action {
    /**
     * Takes no arguments and returns nothing.
     */
    void call();
}
