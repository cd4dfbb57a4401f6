/** Stand-in for the LanSong SDK's LanSongFileUtil (not served by the registry): paths for output files in the SDK's folder, and file checks. */
package com.lansosdk.videoeditor;

import com.lansosdk.box.FileUtil;
import com.lansosdk.box.LanSoEditorBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class LanSongFileUtil {

    private LanSongFileUtil() {
    }

    /** A new, unused .mp4 path in the SDK's folder (LanSoEditorBox.setTempFileDir). */
    public static String newMp4PathInBox() {
        return newFilePathInBox(".mp4");
    }

    static String newFilePathInBox(String suffix) {
        String dir = LanSoEditorBox.getTempFileDir();
        return new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + suffix)
                .getAbsolutePath();
    }

    /** True for a file that exists and is not empty. */
    public static boolean fileExist(String path) {
        return LanSoEditorBox.fileExist(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtil.deleteFile(path);
    }

    /** Copies a file; false when it cannot be read or written. */
    static boolean copyFile(String from, String to) {
        FileUtil.prepareOutputFile(to);
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            new File(to).delete();
            return false;
        }
    }
}
