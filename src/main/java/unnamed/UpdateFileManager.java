/*
 * Gives the file path for a downloaded update of a version: update_v_ plus the version name,
 * inside an update folder under the external cache, or the internal cache when the external one is
 * null.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class UpdateFileManager implements FileResolver {

    public final File getUpdateDir() {
        Context context = ActivityTracker2.getInstance().getContext();
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }

        return new File(cache, "update");
    }

    @Override
    public File resolveFile(String versionName) {
        File dir = getUpdateDir();
        dir.mkdirs();
        return new File(dir, "update_v_" + versionName);
    }
}
