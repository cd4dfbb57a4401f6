/*
 * Reports a position in microseconds; ProgressListener receives indexed progress counts.
 */
package unnamed;

public interface TimedSource {

    interface ProgressListener {
        void onProgress(int index, long current, long total);
    }

    long getPositionUs();
}
