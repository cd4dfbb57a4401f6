/*
 * Downloads a URL to saveDir/fileName with a fresh OkHttp client. It writes to a ".tmp" file first
 * and renames it once the body has been written and the streams closed. A non-2xx response throws
 * IOException before anything is written, and the response is closed in every case.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileDownloader {

    /**
     * 下载文件
     *
     * @param path     下载路径
     * @param saveDir  文件保存本地路径
     * @param fileName 文件名
     * @return 文件路径
     * @throws IOException
     */
    public static String downloadFile(String path, File saveDir,
                                      String fileName) throws IOException {
        Logger.log("download start");
        String tmpFileName = fileName + ".tmp";

        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        File tmpFile = new File(saveDir, tmpFileName);

        // A leftover temp file from an earlier attempt is removed, so this download starts from
        // zero bytes.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        Request request = new Request.Builder().url(path).build();
        Response response = new OkHttpClient().newCall(request).execute();
        try {
            Logger.log("response code: " + response.code());
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code: " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();

            Logger.log("contentLength: " + total);
            Source source = body.source();
            BufferedSink sink = Okio.buffer(Okio.sink(tmpFile));
            try {
                long bytesRead;
                long bytesCount = 0;
                // Each read moves up to 8 KiB straight into the sink's buffer, which reaches the
                // file on flush or close.
                while ((bytesRead = source.read(sink.buffer(), 8 * 1024)) != -1) {
                    bytesCount += bytesRead;
                    // Percentage of the reported length so far; e.g. 4096 of 16384 bytes logs 25.
                    Logger.log("progress: " + (int) (bytesCount * 100 / total));
                }

                sink.writeAll(source);
                sink.flush();
            } finally {
                sink.close();
            }
        } finally {
            response.close();
        }

        File file = new File(saveDir, fileName);
        // The rename runs only after the sink and response are closed; the returned path is always
        // the final name.
        tmpFile.renameTo(file);
        Logger.log("download success");
        return file.getAbsolutePath();
    }
}
