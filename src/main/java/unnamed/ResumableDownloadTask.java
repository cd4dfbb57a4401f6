/*
 * Downloads a URL to a file over HttpURLConnection and resumes a partial file when the server
 * advertises byte ranges and the saved bookkeeping still matches. UpdatePreferenceUtils stores the
 * bytes written so far and the server's total size, keyed by URL. download checks them to skip
 * finished files, openResumableFile uses them to choose between restarting and a Range request,
 * and the copy loop records the new count in a finally block. The connection field is shared
 * state: download creates it, openResumableFile may replace it, and it is cleared after a
 * successful run.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.lzh.framework.updatepluginlib.business.HttpException;

/**
 * 可断点续传下载任务
 */
public class ResumableDownloadTask extends ExtractorFactory {

    public HttpURLConnection connection;

    /**
     * Needs connection already connected so its headers can be read; when ranges aren't supported
     * or the stored sizes disagree, the file is deleted and reopened empty.
     */
    public final RandomAccessFile openResumableFile(File file, URL url, final String checkCode) throws IOException {
        String ranges = connection.getHeaderField("Accept-Ranges");//服务器是否支持断点续传
        if (TextUtils.isEmpty(ranges) || !ranges.startsWith("bytes")) {
            // 不支持断点续传时删除已下载的任何数据，重新下载文件。
            file.delete();
            return new RandomAccessFile(file, "rw");
        } else {
            long lastDownloadSize = UpdatePreferenceUtils.getLong(checkCode);//获取之前记录的已下载长度
            long currentSize = file.length();//获取文件当前大小
            long totalLength = UpdatePreferenceUtils.getTotalSize(checkCode);//之前服务器的真实文件大小
            long responseLength = Long.parseLong(connection.getHeaderField("Content-Length"));
            // This response's length is saved as the total before comparing, so the next attempt
            // compares against it.
            UpdatePreferenceUtils.setTotalSize(checkCode, responseLength);
            // Resuming needs the same total as last time, a file length equal to the recorded
            // count, and a file no larger than the server copy; e.g. recorded 4000, file 4000 and
            // both totals 10000 resume at byte 4000.
            if (totalLength != responseLength
                    || lastDownloadSize != currentSize
                    || currentSize > responseLength) {//三次判断看是否可以续传
                file.delete();
                return new RandomAccessFile(file, "rw");
            }
            //断开之前开启的connection
            connection.disconnect();
            connection = (HttpURLConnection) url.openConnection();
            // 设置续传的开始下载位置
            connection.setRequestProperty("RANGE", "bytes=" + currentSize + "-" + responseLength);
            configureConnection();
            connection.connect();
            int downloadCode = connection.getResponseCode();
            // Any 2xx status, including 206 Partial Content, is accepted, and the file is
            // positioned at currentSize so new bytes are appended.
            if (downloadCode >= HttpURLConnection.HTTP_OK && downloadCode < 300) {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                randomAccessFile.seek(currentSize);
                return randomAccessFile;
            } else {
                throw new HttpException(downloadCode, connection.getResponseMessage());
            }
        }
    }

    @Override
    public void download(String urlPath, File file) {
        try {
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) url.openConnection();
            configureConnection();
            connection.connect();
            int resultCode = connection.getResponseCode();
            if (resultCode >= HttpURLConnection.HTTP_OK && resultCode < 300) {
                long size = connection.getContentLength();
                // An already complete download is left untouched and the connection is just
                // closed.
                if (isDownloadComplete(file, urlPath, size)) {
                    connection.disconnect();
                } else {
                    // urlPath also serves as the preferences key (checkCode) for the resume
                    // bookkeeping.
                    RandomAccessFile randomAccessFile = openResumableFile(file, url, urlPath);
                    long downloadSize = 0;
                    // getContentLength returns -1 when the length is unknown, so an unknown size
                    // is not stored here.
                    if (size > 0) {
                        UpdatePreferenceUtils.setTotalSize(urlPath, size);
                    }
                    // The counter starts at the file's length, which after openResumableFile is 0
                    // for a restart or the resume offset.
                    if (file.exists()) {
                        downloadSize = (int) file.length();
                    }
                    InputStream inputStream = connection.getInputStream();
                    final byte[] bz = new byte[8 * 1024];
                    int readSize;
                    long t = System.currentTimeMillis();
                    try {
                        while ((readSize = inputStream.read(bz)) != -1) {
                            randomAccessFile.write(bz, 0, readSize);
                            downloadSize += readSize;
                            /* 每隔一秒回调一次下载进度 */
                            if (System.currentTimeMillis() - t > 1000) {
                                // onProgress receives the running total, which includes resumed
                                // bytes, together with the server's size, which may be -1.
                                onProgress(downloadSize, size);
                                t = System.currentTimeMillis();
                            }
                        }
                    } finally {
                        // 记录断点
                        UpdatePreferenceUtils.putLong(urlPath, downloadSize);
                    }
                    connection.disconnect();
                    randomAccessFile.close();
                }
            } else {
                connection.disconnect();
                throw new HttpException(resultCode, connection.getResponseMessage());
            }
            // Cleared only on success; after any throw the field still holds the last connection.
            connection = null;
        } catch (Throwable e) {
            // sneakyThrow lets checked exceptions such as IOException escape download even though
            // its signature declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Counts as complete only when the stored total, the stored byte count, the file's length and
     * the server's length all agree and are non-zero; e.g. all 10000 returns true, a stale total
     * of 9000 returns false.
     */
    public final boolean isDownloadComplete(File file, String urlPath, long serverFileLength) {
        long localFileLength = UpdatePreferenceUtils.getLong(urlPath);
        long lastDownloadSize = file.length();
        long totalSize = UpdatePreferenceUtils.getTotalSize(urlPath);
        return totalSize == localFileLength
                && localFileLength == lastDownloadSize
                && lastDownloadSize != 0
                && lastDownloadSize == serverFileLength;

    }

    /**
     * Applied to the first connection and to the one replaced for resuming; it sets GET, a
     * 10-second connect timeout and a Content-Type header.
     */
    public final void configureConnection() throws ProtocolException {
        connection.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10 * 1000);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
