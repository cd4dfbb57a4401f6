/*
 * Turns an image-picker result intent into a list of file paths. A path list put in the extra wins
 * outright. Otherwise each content Uri is resolved by addPath: file Uris keep their path, and
 * other Uris are copied into the cache directory. Items that cannot be read are left out, so the
 * list can be shorter than the selection.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the picked file paths from the result intent of the image picker. A result that lists
 * paths under {@link #EXTRA_PATHS} gives those; the system picker that ImagePicker starts answers
 * with content Uris (getClipData, or getData for one), each copied to a file in the cache. A null
 * intent or a result without either gives an empty list.
 */
public class PickerResultParser {

    public static final String EXTRA_PATHS = "extra_result_selection_path";

    public static List<String> parseResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        // An extra that is present is returned as is, even when empty, and the Uris are not read.
        List<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            return paths;
        }
        List<String> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple selections come as ClipData, which is used in preference to the single getData
        // Uri.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(picked, clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPath(picked, data.getData());
        }
        return picked;
    }

    /** A file Uri is its path; any other is copied to a new file in the cache. */
    private static void addPath(List<String> paths, Uri uri) {
        // A file Uri already names a path on disk, so nothing is copied.
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        // The time and the current list size keep names apart. Example: the second copy at 5000 ms
        // is "picked_5000_1.jpg".
        String path = new File(FileUtils.getCacheDirectory(),
                "picked_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg").getPath();
        try (InputStream in = AppUtils.getAppContext().getContentResolver().openInputStream(uri)) {
            // A null stream or a failed copy leaves the item out without an error.
            if (in != null && FileUtils.copy(in, path)) {
                paths.add(path);
            }
        } catch (IOException e) {
            // Read errors are logged and the item is left out; the other items still get parsed.
            Logger.error(e);
        }
    }

    public static List<String> parse(Intent data) {
        return parseResult(data);
    }

    public static List<String> obtainPaths(Intent data) {
        return parseResult(data);
    }
}
