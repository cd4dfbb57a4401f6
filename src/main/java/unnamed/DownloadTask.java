/*
 * Runs one download per instance on a thread of its own. setParams supplies the URL and names, and
 * the first non-null setProgressListener starts download, so setParams must come first. download
 * streams the body into the cache directory and posts percent progress through AppUtils.post. On
 * success it passes the file to WatermarkManager.saveToAlbum. Later setProgressListener calls only
 * swap the listener, which notifyProgress reads at delivery time. So a screen can reattach to a
 * running download, or pass null to stop hearing it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a video to the cache directory, then hands it to WatermarkManager to be saved to the
 * album under the author's name. Progress (0-100, -1000 on failure) goes to the listener on the
 * main thread, tagged with the file name. The download starts when the first listener is set.
 */
public class DownloadTask {

    public String url;
    public String title;
    public String fileName;
    public volatile ProgressListener progressListener;
    /**
     * Set once and not reset anywhere in this class, so an instance downloads at most once.
     */
    public boolean started;

    public void setParams(String url, String title, String fileName) {
        this.url = url;
        this.title = title;
        this.fileName = fileName;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        if (listener != null && !started) {
            started = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "DownloadTask").start();
        }
    }

    public final void download() {
        File file = new File(FileUtils.getCacheDirectory(), fileName + ".mp4");
        try {
            Response response = OkHttpHolder.getClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A failed status or a missing body goes to the same catch as a network error and
                // ends in PROGRESS_FAILED.
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Percent from the bytes so far: 4 MB of 16 MB gives 25. With an unknown
                        // length (-1), no percent is sent until the final 100.
                        notifyProgress((int) (done * 100 / total));
                    }
                }
            }
            notifyProgress(100);
            // Runs on the download thread, after the 100 has been posted.
            WatermarkManager.getInstance().saveToAlbum(file.getAbsolutePath(), title, fileName);
        } catch (Exception e) {
            Logger.log("download video failed: " + e);
            notifyProgress(WatermarkManager.PROGRESS_FAILED);
        }
    }

    public final void notifyProgress(final int progress) {
        AppUtils.post(new Runnable() {
            @Override
            public void run() {
                ProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onDownloadProgress(fileName, progress);
                }
            }
        });
    }

    public interface ProgressListener {
        void onDownloadProgress(String tag, int progress);
    }
}
