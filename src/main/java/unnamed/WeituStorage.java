/*
 * Picks folders for app files. It prefers a fixed-name folder at the root of external storage when
 * that root exists and storage permission is granted, and otherwise uses the app's external cache
 * directory. Folders are created through ensureDir, which also adds a .nomedia file so media
 * scanners skip them. The named subfolder getters all reach getSubDir, directly or through another
 * getter.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public class WeituStorage {

    public static File getDefaultDir(Context context) {
        File file = Environment.getExternalStorageDirectory();
        if (file.exists() && PermissionHelper.hasStoragePermission(context)) {
            File parentDir = ensureDir(file, "weitu");
            parentDir.mkdirs();
            return parentDir;
        }
        // The fallback is the external cache directory itself, with no subfolder and no .nomedia
        // file.
        return context.getExternalCacheDir();
    }

    public static File getSubDir(Context context, String dir) {
        File file = Environment.getExternalStorageDirectory();
        if (file.exists() && PermissionHelper.hasStoragePermission(context)) {
            File parentDir = ensureDir(file, "weitu");
            parentDir.mkdirs();
            File jigsawDir = ensureDir(parentDir, dir);
            if (jigsawDir != null) {
                return jigsawDir;
            }
        }
        // The fallback puts the subfolder under the external cache directory, which can be null
        // when external storage is unavailable.
        return ensureDir(context.getExternalCacheDir(), dir);
    }

    @Nullable
    public static File ensureDir(File file, String dir) {
        final File subDir = new File(file, dir);
        if (!subDir.exists()) {
            final boolean result = subDir.mkdirs();//不一定成功
            // A .nomedia file is written only into a folder that mkdirs just created or that
            // already existed.
            if (result) {
                ensureNoMedia(subDir);
            }
            return subDir;
        } else {
            ensureNoMedia(subDir);
        }
        return subDir;
    }

    public static void ensureNoMedia(File dir) {
        //ensure no media
        File nomedia = new File(dir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                // Creates an empty marker file; a failure is printed and ignored, leaving the
                // folder without it.
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getJigsawDir(Context context) {
        // The leading dot hides the folder in listings that skip dot-names.
        return getSubDir(context, ".jigsaw");
    }

    public static File getJigsawDownloadDir(Context context) {
        return getSubDir(context, "jigsaw_download");
    }

    public static File getLansoVideoDir(Context context) {
        return getSubDir(context, "lanso_video");
    }

    public static File getPostImageDir(Context context) {
        return getSubDir(context, "post_image");
    }

    /**
     * Unlike the other getters, this returns null instead of falling back when the storage root or
     * the permission is unavailable.
     */
    public static File getTencentDir(Context context) {
        final File file = Environment.getExternalStorageDirectory();
        if (file.exists() && PermissionHelper.hasStoragePermission(context)) {
            File parentDir = ensureDir(file, "tencent");
            parentDir.mkdirs();
            return parentDir;
        }
        return null;
    }

    /**
     * Where downloaded jigsaw template archives go.
     */
    public static File getDownloadDir(Context context) {
        // Same folder as getJigsawDownloadDir.
        return getJigsawDownloadDir(context);
    }

    /**
     * Where the jigsaw templates are unpacked.
     */
    public static File getJigsawTplDir(Context context) {
        // Same folder as getJigsawDir.
        return getJigsawDir(context);
    }
}
