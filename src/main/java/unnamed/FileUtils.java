/*
 * Path-based file helpers: existence and size checks, extension parsing, whole-file reads, text
 * and stream writes, and bitmap saving. Every writer creates missing parent folders before opening
 * its target, and opening with FileOutputStream replaces any earlier content. I/O failures are
 * caught, passed to Logger.error and turned into false or null. The path checks treat a null or
 * empty path as absent without touching the file system.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers that take paths. Failures are logged and reported by the return value, never
 * thrown.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        // Unlike exists, this treats a directory at the path as absent, so getFileSize and
        // isNotEmpty never report a folder's length.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * True when the path names a file that has some content.
     */
    public static boolean isNotEmpty(String path) {
        return isFileExists(path) && new File(path).length() > 0;
    }

    /**
     * Length in bytes, 0 when the file is missing.
     */
    public static long getFileSize(String path) {
        return isFileExists(path) ? new File(path).length() : 0;
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * The part of the file name after its last dot, without the dot; "" when there is none.
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        // Only the last name segment is searched, so a dot in a folder name is ignored: "a.b/c"
        // gives "" and "x/pic.tar.gz" gives "gz". A trailing dot also gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        // The buffer is sized from the length up front. The loop keeps reading because one read
        // call may return fewer bytes than asked, and it ends when the buffer is full or the
        // stream reports its end with -1.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Writes the text as UTF-8, replacing the file, and creates missing parent directories.
     */
    public static boolean writeString(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, opening the
            // stream throws and false is returned.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    public static boolean copyFile(File source, String targetPath) {
        // The source stream is closed here, because copy leaves the stream it is given open.
        try (InputStream in = new FileInputStream(source)) {
            return copy(in, targetPath);
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Writes what the stream holds to the file at targetPath, making its folder when missing.
     */
    public static boolean copy(InputStream in, String targetPath) {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream; the input stream
            // stays open for the caller to close.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Saves the bitmap as JPEG with the given quality (0-100).
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // Passes quality 100, the top of the 0-100 range.
        return saveBitmap(bitmap, path, format, 100);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The result of compress itself is returned, so a bitmap the encoder rejects gives
            // false without an exception.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * The app's private cache directory.
     */
    public static File getCacheDirectory() {
        return AppUtils.getAppContext().getCacheDir();
    }

    /**
     * Where saved media goes when the public picture directory cannot be used: the app's own
     * storage directory.
     */
    public static File getFallbackDirectory() {
        return WeituStorage.getDefaultDir(AppUtils.getAppContext());
    }
}
