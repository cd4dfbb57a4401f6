/*
 * Read-only access to playback position and total duration, both as ints.
 */
package unnamed;

public interface PlayerProgress {

    int getCurrentPosition();

    int getDuration();

}
