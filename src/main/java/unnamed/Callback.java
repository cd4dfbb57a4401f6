package unnamed;

/**
 * Told when a piece of work starts and when it stops.
 */
public interface Callback {
    void onStart();

    void onStop();
}
