/*
 * save resolves the cache folder from the application context on the calling thread. writeJpeg
 * then runs on one shared background thread, so saves queue behind each other, and the file or the
 * exception is posted to the main thread. The callback must not be null. It receives any Exception
 * thrown during the write, not only IOException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes bitmaps as JPEG files (quality 90) named IMG_<time>.jpg in the app's cache folder
 * "images", one at a time on a background thread; the result comes back on the main thread.
 */
public class ImageSaver {

    public interface SaveCallback {

        void onSuccess(File file);

        void onFailure(Exception e);
    }

    public static final int QUALITY = 90;

    /**
     * A single thread, so queued saves run in the order in which save was called.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void save(Context context, final Bitmap bitmap, final SaveCallback callback) {
        // Only the application context's cache dir is captured, so the task does not hold the
        // caller's context.
        final File dir = new File(context.getApplicationContext().getCacheDir(), "images");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = writeJpeg(dir, bitmap);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    public static void saveBitmap(Context context, Bitmap bitmap, SaveCallback callback) {
        save(context, bitmap, callback);
    }

    /**
     * Blocking; throws when the folder cannot be made or the bitmap cannot be written.
     */
    public static File writeJpeg(File dir, Bitmap bitmap) throws IOException {
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when compress fails or throws.
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap cannot be encoded, and that becomes an
            // IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode bitmap");
            }
        }
        return file;
    }
}
