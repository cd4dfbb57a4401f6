/*
 * Queues album saves and a disk-cache clear on one background thread, so they run one after
 * another in the order asked. Each save posts its result back through AppUtils.post to whichever
 * listener is set when that result arrives. The class is shared as one instance from getInstance,
 * and the listener is a single field, so a second screen setting it replaces the first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Adds saved media files to the device album one at a time on a background thread and reports
 * each file's progress under its tag: 100 when the entry is added, -1000 on failure.
 */
public class WatermarkManager {

    /**
     * Only these two values are ever reported; no step-by-step progress is sent between them.
     */
    public static final int PROGRESS_DONE = 100;
    public static final int PROGRESS_FAILED = -1000;

    public interface WatermarkListener {

        void onWatermarkProgress(String tag, int progress);
    }

    private static volatile WatermarkManager instance;

    /**
     * A single thread, so saves and cache clears wait behind each other and never run in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public volatile WatermarkListener watermarkListener;

    public static WatermarkManager getInstance() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test stops two threads that both saw null from each building one; the volatile field
        // makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (WatermarkManager.class) {
                if (instance == null) {
                    instance = new WatermarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null stops the reports; a task already running then reports to nobody.
     */
    public void setWatermarkListener(WatermarkListener listener) {
        this.watermarkListener = listener;
    }

    /**
     * Inserts an album entry titled title for the file at localPath (video for .mp4, else image),
     * then asks the media scanner to index it. The file stays where it is.
     */
    public void saveToAlbum(final String localPath, final String title, final String tag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(localPath);
                    // A missing file fails at once, before any album entry is written.
                    if (!file.exists()) {
                        notifyProgress(tag, PROGRESS_FAILED);
                        return;
                    }
                    // Only the extension decides: "clip.MP4" lowers to "clip.mp4" and goes to the
                    // video table, and every other name goes to the image table as image/jpeg.
                    boolean isVideo = localPath.toLowerCase().endsWith(".mp4");
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.TITLE, title);
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
                    values.put(MediaStore.MediaColumns.SIZE, file.length());
                    Uri contentUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // The returned uri is not kept; anything thrown here falls to the catch and is
                    // reported as failed.
                    AppUtils.getAppContext().getContentResolver().insert(contentUri, values);
                    ImageUtils.scanMediaFile(file.getAbsolutePath());
                    notifyProgress(tag, PROGRESS_DONE);
                } catch (Exception e) {
                    Logger.log("saveToAlbum - e = " + e);
                    notifyProgress(tag, PROGRESS_FAILED);
                }
            }
        });
    }

    /**
     * Clears the image loader's memory cache now and its disk cache in the background.
     */
    public void clearCache() {
        final Context context = AppUtils.getAppContext();
        // Glide wants clearMemory on the main thread and clearDiskCache off it, which is why the
        // two are split; the disk clear waits behind any queued saves.
        Glide.get(context).clearMemory();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
    }

    private void notifyProgress(final String tag, final int progress) {
        AppUtils.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted runnable runs, not when the save ends, so
                // one cleared or replaced in between decides who gets the result.
                WatermarkListener listener = watermarkListener;
                if (listener != null) {
                    listener.onWatermarkProgress(tag, progress);
                }
            }
        });
    }
}
