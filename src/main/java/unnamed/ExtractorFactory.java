/*
 * Base for the APK downloaders. Subclasses implement download. onProgress keeps the last reported
 * sizes in two public fields, so they can be read while download runs.
 */
package unnamed;

import java.io.File;

/**
 * Downloads the update's APK to a file. Subclasses do the transfer and report it through
 * onProgress.
 */
public abstract class ExtractorFactory {

    public long currentSize;
    public long totalSize;

    public abstract void download(String url, File file);

    /**
     * Bytes written so far out of the whole length (-1 when unknown).
     */
    public void onProgress(long current, long total) {
        currentSize = current;
        totalSize = total;
    }
}
