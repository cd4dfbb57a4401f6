/*
 * Saves remote images and videos to device storage and reports progress. For video, saveVideo
 * resolves the local cache path through VideoUrlCache and runs getVideoFile on the io scheduler.
 * fetchVideo then picks a unique file name and measures any cached copy, and downloadVideoFile
 * either copies that copy or streams the body into a .tmp file that it renames into place. A file
 * that exists afterwards is handed to addToGallery. Progress goes through the single static
 * progressListener via notifyProgress, with -1000 meaning failure. For images, saveImage resizes
 * the URL unless it is a GIF, decodes it with Glide on io, watermarks it, writes it under
 * getSaveDirectory and shows a toast on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bramelix.yingsi.core.http.HttpRequestException;
import com.weitu666.weitu.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import com.bumptech.glide.Glide;
import rx.Observable;
import rx.functions.Func1;

public class MediaSaver
{
    /**
     * The string is the onCompleteUrl key passed through the download. The int is a percentage
     * from 0 to 100, or -1000 when the download failed.
     */
    public static interface ProgressListener
    {
        void onProgress(String s, int i);
    }

    /**
     * One global listener for all downloads; while it is null, notifyProgress does nothing.
     */
    public static ProgressListener progressListener; //视频下载进度回调

    /**
     * 下载视频到缓存目录；本地文件大小与远端一致时直接复制
     */
    public static File downloadVideoFile(String url, File file, long localSize, String fileName, final String onCompleteUrl)
    {
        // The output goes to the cache directory, not to getSaveDirectory, and this same File is
        // returned on every path, whether or not it was written.
        final File e = new File(FileUtils.getCacheDirectory() + "/" + fileName);

        File tmp = null;
        try
        {
            Logger.debug("DownVideo() -  3");
            Request.Builder requestBuilder = new Request.Builder().url(url);
            // execute() is synchronous and blocks until the response headers arrive; saveVideo
            // runs this method on the io scheduler for that reason.
            Response response = OkHttpHolder.getClient().newCall(requestBuilder.build()).execute();
            // An error answer's body is not the video, so it fails the save like a failed download.
            if (!response.isSuccessful())
            {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody okResponseBody = response.body();
            // contentLength is -1 when the server sends no length, so it never equals a real local
            // size and the download branch is taken.
            final long remoteSize = okResponseBody.contentLength();
            Logger.debug("DownVideo() -  4");
            // A matching size is treated as a complete cached copy: the cache file is copied and
            // the response body is never read.
            if (localSize == remoteSize)
            {
                Logger.info("已完成下载，直接复制到目标文件夹");
                FileUtils.copyFile(file, e.getPath());
                notifyProgress(onCompleteUrl, 100);
                return e;
            }

            Logger.debug("需要下载");
            // Writing to ".tmp" first means a partial download is never visible under the final
            // name.
            String destFileTmpPath = e.getAbsolutePath()+".tmp";
            File destFileTmp = new File(destFileTmpPath);
            tmp = destFileTmp;

            final Source okBufferedSource =okResponseBody.source();
            BufferedSink okBufferedSink = Okio.buffer(Okio.sink(destFileTmp));

            long downSize = 0;
            long readBytes;

            // Each read moves up to 4096 bytes into the sink's buffer, and its complete segments go
            // on to the file at once. Progress is a percentage of remoteSize, so 2048 of 8192 bytes
            // reports 25.
            while ((readBytes=okBufferedSource.read(okBufferedSink.buffer(), 4096)) != -1)
            {
                okBufferedSink.emitCompleteSegments();
                downSize += readBytes;
                notifyProgress(onCompleteUrl, (int)(downSize*100/remoteSize));

            }
            // The loop has already drained the source, so writeAll adds nothing. flush and close
            // push the last partial segment still in the buffer to disk.
            okBufferedSink.writeAll(okBufferedSource);
            okBufferedSink.flush();
            okBufferedSink.close();

            // 移动到正式文件夹
            destFileTmp.renameTo(e);
        }
        catch (final Exception ex)
        {
            Logger.debug("下载视频 e = " + ex);
            // Reports failure through the listener only; the method still returns e, and callers
            // decide success by e.exists().
            notifyProgress(onCompleteUrl,-1000);
        }
        finally
        {
            // tmp is set only once the download branch starts, so the copy path and failures
            // before it have no temporary file to remove.
            if (tmp != null)
            {
                tmp.delete();
            }
        }
        return e;
    }

    public static File getVideoFile(String url/*视频文件下载地址*/, String file/*视频文件缓存路径*/, String s2, String onCompleteUrl)
    {
        // Thin wrapper whose File result saveVideo checks with exists().
        File zipSaveFile = fetchVideo(url, file, s2, onCompleteUrl);
        return zipSaveFile;
    }

    public static File fetchVideo(String url, String file, String s2, String onCompleteUrl)
    {
        // Adding the current time makes the name differ on every call, so saving the same URL
        // twice creates two files instead of overwriting.
        String md5Name = Md5Utils.md5(url + System.currentTimeMillis());
        // With isVideo true, a URL whose last segment has no extension, such as ".../v/123", falls
        // back to "jpg" and becomes ".mp4".
        String s3 = (new StringBuilder()).append(md5Name).append(getFileExtension(true, url)).toString();

        Logger.debug("DownVideo() -  1");

        long l = 0;
        File zipSrcFile = new File(file);
        // With no cached file, l stays 0, which only a zero-length response would match.
        if (zipSrcFile.exists())
        {
            Logger.info("视频文件已存在");
            l = zipSrcFile.length();
        }

        Logger.debug("DownVideo() -  2");
        File zipSaveFile = downloadVideoFile(url,zipSrcFile,l,s3,onCompleteUrl);
        // Only an output file that exists reaches the gallery step, so failed downloads add
        // nothing.
        if (zipSaveFile.exists()) // 下载完成后，保存到图库
        {
            addToGallery(zipSaveFile,s2,onCompleteUrl);
        }
        return zipSaveFile;
    }

    public static File getSaveDirectory()
    {
        File file;
        // Tries a "xc_maowenti" folder under the public DCIM directory first.
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (file != null)
        {
            File imgFile = new File(file, "xc_maowenti");
            // Short-circuit: mkdirs runs only when the folder is missing, and if it fails, the
            // fallback directory is used.
            if (imgFile.exists() || imgFile.mkdirs())
            {
                return imgFile;
            }
        }
        return FileUtils.getFallbackDirectory();
    }

    public static String getFileExtension(boolean isVideo, String url)
    {
        // Default used when no usable extension is found.
        String extName = "jpg";

        // Only the last path segment counts, so dots in the host and the query string are left out.
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(name) && name.contains("."))
        {
            // Splits on literal dots. "clip.MOV" gives "MOV", with case kept, while "a." splits to
            // ["a"] because trailing empty parts are dropped, so "jpg" remains.
            String[] names = name.split("\\.");
            int size = names.length;

            if (names != null && size > 1)
            {
                extName = names[size - 1];
            }
        }

        Logger.info("url = " + url + ", expandName = " + extName);

        // 后缀如果是jpg就改成mp4
        if (isVideo)
        {
            // Since "jpg" is also the no-extension default, video URLs without an extension end up
            // as ".mp4" too.
            if (TextUtils.equals(extName, "jpg"))
            {
                extName = "mp4";
            }
        }
        else
        {
            // The comparisons are case-sensitive, so for images "PNG" or "bmp" both fall back to
            // "jpg".
            if (!(TextUtils.equals(extName, "jpg")
                    || TextUtils.equals(extName, "png")
                    || TextUtils.equals(extName, "gif")
                    || TextUtils.equals(extName, "jpeg")
                    || TextUtils.equals(extName, "webp")))
            {
                extName = "jpg";
            }
        }

        return "." + extName;
    }

    public static ProgressListener getProgressListener()
    {
        return progressListener;
    }

    public static void addToGallery(File file, String s1, String onCompleteUrl)
    {
        ImageUtils.updateAlbumEntry(file.getPath(), s1, onCompleteUrl);
    }

    public static void notifyProgress(final String key, final int progress)
    {
        // Checked once here, but the Runnable reads the listener again when it runs, so whichever
        // listener is set at that moment receives the update.
        if (progressListener == null)
        {
            return;
        } else
        {
            AppUtils.post(
                    new Runnable() {
                        @Override
                        public void run()
                        {
                            MediaSaver.getProgressListener().onProgress(key, progress);
                        }
                    }
                    );
        }
    }

    /**
     * s is the image URL. width and height size both the resized URL and the Glide decode, and
     * watermark is passed to ImageUtils.applyWatermark.
     */
    public static void saveImage(String s, final int width, final int height, final String watermark)
    {
        // As with videos, the current time makes each saved file name unique.
        String s1 = Md5Utils.md5((new StringBuilder()).append(s).append(System.currentTimeMillis()).toString());
        Logger.info((new StringBuilder()).append("fileName ").append(s1).toString());
        String url = s;
        String imageExpandName = getFileExtension(false, s);
        Logger.info((new StringBuilder()).append("imageExpandName ").append(imageExpandName).toString());
        // GIFs keep their original URL and are saved with ".jpg"; every other accepted format is
        // fetched through a resized URL.
        if (".gif".equals(imageExpandName))
        {
            imageExpandName = ".jpg";
        } else
        {
            url = ImageUrlUtil.getResizedUrl(url, width, height);
        }
        ToastUtils.show(AppUtils.getFormattedString(R.string.ys_save_ing_toast_txt, new Object[0]));
        final String filePath = (new StringBuilder()).append(getSaveDirectory().getAbsolutePath()).append("/").append(s1).append(imageExpandName).toString();
        Logger.info((new StringBuilder()).append("save file: ").append(filePath).toString());
        // The map runs on the io scheduler because Glide's get() blocks, and the results are
        // delivered on the main scheduler for the toasts.
        Observable.just(url).map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url)
                    {
                        Bitmap bitmap = null;
                        try
                        {
                            Bitmap bitmap1 = (Bitmap)Glide.with(AppUtils.getAppContext()).load(url).asBitmap().into(width, height).get();
                            bitmap = ImageUtils.applyWatermark(bitmap1, watermark);
                            // If watermarking returns null, the unwatermarked bitmap is saved
                            // instead.
                            if (bitmap == null)
                            {
                                bitmap = bitmap1;
                            }
                            FileUtils.saveBitmap(bitmap, filePath, 100);
                        }
                        catch (InterruptedException e1)
                        {
                            e1.printStackTrace();
                        }
                        catch (ExecutionException e1)
                        {
                            e1.printStackTrace();
                        }
                        return bitmap;
                    }
                }
        ).subscribeOn(Schedulers3.io()).observeOn(Schedulers3.getMainScheduler()).subscribe(new SimpleSubscriber<Bitmap>() {

            @Override
            public void onError(HttpRequestException httprequestexception)
            {
                Logger.info((new StringBuilder()).append("保存图片 e = ").append(httprequestexception).toString());
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_save_media_fail_toast_txt, new Object[0]));
            }

            @Override
            public void onNext(Bitmap bitmap)
            {
                String s;
                // A null bitmap means the load failed; otherwise filePath goes to
                // ImageUtils.scanMediaFile before the success toast.
                if (bitmap == null)
                {
                    s = AppUtils.getFormattedString(R.string.ys_save_media_fail_toast_txt, new Object[0]);
                } else
                {
                    ImageUtils.scanMediaFile(filePath);
                    s = AppUtils.getFormattedString(R.string.ys_save_media_successed_toast_txt, new Object[0]);
                }
                ToastUtils.show(s);
            }
                }
        );
    }

    public static void saveVideo(String videoUrl, final String s1, final String onCompleteUrl)
    {
        String cachedUrl = VideoUrlCache.getInstance().getCacheUri(videoUrl);
        // The cache URI is reduced to a plain file path so fetchVideo can check its size on disk.
        final String cachePath = Uri.parse(cachedUrl).getPath();
        Logger.info("cachePath = " + cachePath);
        ToastUtils.show(AppUtils.getFormattedString(R.string.ys_save_ing_toast_txt, new Object[0]));
        Observable.just(videoUrl).map(new Func1<String, File>() {
            @Override
            public File call(String videoUrl)
            {
                // The whole download, copy and gallery step run here on the io scheduler.
                return getVideoFile(videoUrl, cachePath, s1, onCompleteUrl);
            }
                }).subscribeOn(Schedulers3.io()).observeOn(Schedulers3.getMainScheduler()).subscribe(new SimpleSubscriber<File>() {
            @Override
            public void onError(HttpRequestException e)
            {
                Logger.info((new StringBuilder()).append("保存视频 e = ").append(e).toString());
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_save_media_fail_toast_txt, new Object[0]));
            }

            @Override
            public void onNext(File file2)
            {
                // Success shows no toast here; completion is left to the gallery step and the
                // progress listener, and only a missing file produces the failure toast.
                if (file2 != null && file2.exists())
                {
                    return;
                }
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_save_media_fail_toast_txt, new Object[0]));
            }
                }
        );
    }
}
