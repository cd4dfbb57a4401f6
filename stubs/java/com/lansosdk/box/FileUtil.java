/** Stand-in for the LanSong SDK's FileUtil (not served by the registry): the SDK's folder for intermediate and output files, and file helpers. */
package com.lansosdk.box;

import java.io.File;

public final class FileUtil {

    private static String tempDir;

    private FileUtil() {
    }

    /** The folder set with setTempDir, or lansongBox in the system temp folder. */
    public static synchronized String getTempDir() {
        if (tempDir == null) {
            tempDir = new File(System.getProperty("java.io.tmpdir"), "lansongBox").getAbsolutePath();
        }
        new File(tempDir).mkdirs();
        return tempDir;
    }

    public static synchronized void setTempDir(String dir) {
        tempDir = dir;
    }

    /** The registration name and code are licence arguments of the SDK; this stand-in has no licence check. */
    public static void setTempDir(String dir, String registrationName, String registrationCode) {
        setTempDir(dir);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Makes the folder of the path and removes a file already there. */
    public static void prepareOutputFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
    }
}
