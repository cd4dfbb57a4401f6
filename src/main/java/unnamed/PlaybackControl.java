package unnamed;

public final class PlaybackControl {

    // Not supported: always throws.
    public void resume(int reason) {
        // "throw null" raises a NullPointerException; reason is never read.
        throw null;
    }

    // Not supported: always throws.
    public void pause(int reason) {
        throw null;
    }
}
