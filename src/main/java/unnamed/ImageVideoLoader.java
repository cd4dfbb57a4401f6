/*
 * A lazily created singleton: each load call starts its own thread, runs query, and posts the
 * result to the main looper. query asks the media store for image and video rows, ordered by date
 * added descending, and skips rows whose file is missing. It fills both a flat item list and a map
 * of folders keyed by the parent directory's absolute path. The map keeps insertion order and rows
 * arrive newest first, so folders come out ordered by their newest item.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoFolder;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's photos and videos from the media store, newest first, on a background
 * thread: all of them, and per folder in order of each folder's newest item. The result comes to
 * the callback on the main thread; a failed query gives empty lists.
 */
public class ImageVideoLoader {

    private static ImageVideoLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized ImageVideoLoader getInstance() {
        if (instance == null) {
            instance = new ImageVideoLoader();
        }
        return instance;
    }

    public void load(Context context, final LoadCallback callback) {
        // The application context is captured so that the thread does not hold the caller's
        // activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ImageVideoSelection selection = query(appContext);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImagesLoaded(selection);
                    }
                });
            }
        }, "ImageVideoLoader").start();
    }

    /**
     * Blocking.
     */
    public ImageVideoSelection query(Context context) {
        List<ImageVideoItem> items = new ArrayList<>();
        Map<String, ImageVideoFolder> folders = new LinkedHashMap<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        // The column order fixes the cursor indexes used below: 0 path, 1 name, 2 media type, 3
        // size, 4 width, 5 date added, 6 duration.
        String[] projection = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DURATION};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        // A null cursor is allowed: try-with-resources skips closing a null resource, and the loop
        // does not run, which gives empty lists.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are left out of both lists.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                int mediaType = cursor.getInt(2);
                ImageVideoItem item = new ImageVideoItem(mediaType, cursor.getString(1), path);
                item.setMediaType(mediaType);
                item.setSize(cursor.getLong(3));
                item.setWidth(cursor.getInt(4));
                // An item's selected flag marks a video, and a video's timestamp is its length
                // in ms (the picker limits videos by it).
                boolean video = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                item.setSelected(video);
                // DATE_ADDED is in seconds, so an image's timestamp is that value times 1000, in
                // ms: 1000 s gives 1000000 ms.
                item.setTimestamp(video ? cursor.getLong(6) : cursor.getLong(5) * 1000);
                item.setDuration(cursor.getLong(6));
                items.add(item);

                File dir = new File(path).getParentFile();
                // A path with no parent goes under the empty-string key, with an empty folder
                // name.
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                ImageVideoFolder folder = folders.get(dirPath);
                if (folder == null) {
                    folder = new ImageVideoFolder(dirPath, dir == null ? "" : dir.getName());
                    folders.put(dirPath, folder);
                }
                folder.addItem(item);
            }
        } catch (RuntimeException e) {
            // A query failure is logged, and the items read before it are kept, so the lists may
            // be partial.
            Logger.log("ImageVideoLoader query - e = " + e);
        }
        return new ImageVideoSelection(new ArrayList<>(folders.values()), items);
    }
}
