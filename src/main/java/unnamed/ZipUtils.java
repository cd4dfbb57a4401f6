/*
 * Streams each entry straight to disk through one 8 KB buffer, so memory use does not grow with
 * archive size; directories are made as needed and existing files are overwritten.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives into a directory, keeping the paths inside the archive.
 */
public class ZipUtils {

    public static void unzip(String zipPath, String outDir) throws IOException {
        // The file stream is closed when done, even on failure.
        try (InputStream in = new FileInputStream(zipPath)) {
            unzip(in, outDir);
        }
    }

    /**
     * Reads the archive from in (and closes it). An entry whose path would leave outDir is refused.
     */
    public static void unzip(InputStream in, String outDir) throws IOException {
        File root = new File(outDir);
        root.mkdirs();
        // The trailing separator makes the prefix test exact: with root /data/out, /data/outside/x
        // fails against "/data/out/" even though it begins with "/data/out".
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                // Canonical paths resolve ".." and symbolic links, so "../a.txt" becomes a sibling
                // of outDir and is refused before it is written. The exception ends the whole
                // unpack, and entries already written stay on disk.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
