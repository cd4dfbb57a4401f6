/*
 * Static helpers built on the video editor library. doCropVideo trims a clip to the configured
 * answer length and scales it so its longer side is at most 640. extractFirstFrame hands back one
 * bitmap from a video, and convertVideoToGif makes a short GIF thumbnail. Crop results go to a
 * CropCallback, with success posted to the main thread through mainHandler, and frames go to a
 * FrameCallback. Each editing step takes a file path and returns the path of a new file, which the
 * next step uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.lansosdk.box.ExtractVideoFrame;
import com.lansosdk.box.onExtractVideoFrameProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import rx.Observable;
import rx.functions.Func1;

/**
 * Video operation tool class
 *
 */

public class VideoUtils {

    /**
     * Read once when the class loads, so a later config change is not seen; doCropVideo trims
     * longer clips to this many seconds.
     */
    public static final int maxAnswerVideoSeconds = SystemConfigSp.getInstance().getQaAnswerVideoTime();
    /**
     * Bound to the main looper; used to deliver crop success on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void cropVideo(Context context, String srcVideoPath, Rect rect, CropCallback callback) {
        doCropVideo(context, srcVideoPath, rect, callback);
    }

    /**
     * Runs cropVideo inside an Rx map step whose threads are chosen by
     * Schedulers3.applySchedulers(). The map returns null, so results reach the caller only
     * through the callback.
     */
    public static void cropVideoAsync(Context context, String srcVideoPath, Rect rect, CropCallback callback) {
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                VideoUtils.cropVideo(context, srcVideoPath, rect, callback);
                return null;
            }
        }).compose(Schedulers3.applySchedulers()).subscribe(new SimpleSubscriber());
    }

    /**
     * Reads the source with MediaInfo, and a file that fails prepare or has no video track ends in
     * callback.onError. Errors are reported on the calling thread, while success is posted to the
     * main thread.
     */
    public static void doCropVideo(Context context, String srcVideoPath, Rect rect, CropCallback callback) {
        VideoEditor videoEdit = new VideoEditor();
        MediaInfo info = new MediaInfo(srcVideoPath);
        boolean prepare = info.prepare();
        if (prepare && info.isHaveVideo()) {
            float duration = info.vDuration;

            Logger.log("doCropVideo vDuration: " + duration);
            Logger.log("src width=" + info.getWidth() + " : height=" + info.getHeight());

            String videoPath = srcVideoPath;
            // The clip is cut from 0 to the limit only when it is longer: with a 60-second limit,
            // a 90-second clip becomes its first 60 seconds, while a 45-second clip keeps its
            // path.
            if (duration > maxAnswerVideoSeconds) {
                videoPath = videoEdit.executeCutVideo(videoPath, 0f, maxAnswerVideoSeconds);
            }

            Logger.log("do crop rect: " + rect.toShortString());

            int originVideoWidth = info.getWidth();
            int originVideoHeight = info.getHeight();
            int thumbSizeMax = 640;

            // Scales so the longer side becomes 640 and the aspect ratio holds: 1280x720 gives
            // scale 0.5 and 640x360, while a 600x400 clip is left as it is.
            if (originVideoWidth > thumbSizeMax || originVideoHeight > thumbSizeMax) {
                //scale video
                int originSize = originVideoWidth > originVideoHeight ? originVideoWidth : originVideoHeight;
                float scale = thumbSizeMax * 1.0f / originSize;
                videoPath = videoEdit.executeScaleVideoFrame(videoPath, (int) (originVideoWidth * scale), (int) (originVideoHeight * scale));
            }

            // An empty path means the cut or scale step produced no file.
            if (TextUtils.isEmpty(videoPath)) {
                callback.onError(new Exception("文件错误"));
                return;
            }

            Logger.log("crop video success: " + videoPath);

            // The output is read again to confirm it has a video track before success is reported.
            MediaInfo info2 = new MediaInfo(videoPath);
            SystemClock.sleep(100);
            if (info2.prepare() && info2.isHaveVideo()) {
                File file = new File(videoPath);
                String fileSizeStr = Formatter.formatFileSize(context, file.length());
                Logger.log("doCropVideo video success (%d, %d) file size: %s", info2.getWidth(), info2.getHeight(), fileSizeStr);

                final String cropVideoPath = videoPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess(cropVideoPath);
                    }
                });

            } else {
                Logger.log("error: prepare=" + info2.prepare() + "- isHaveVideo=" + info2.isHaveVideo());
                callback.onError(new Exception("文件错误"));
            }
        } else {
            callback.onError(new Exception("文件错误"));
        }
    }

    /**
     * Delivers at most one bitmap: the AtomicBoolean lets only the first extracted frame through,
     * and the extractor is then stopped. A missing file, or a file without a video track, goes to
     * onError instead.
     */
    public static void extractFirstFrame(Context context, String videoPath, FrameCallback callback) {
        boolean isFileExists = !TextUtils.isEmpty(videoPath) && new File(videoPath).exists();
        if (isFileExists) {
            AtomicBoolean ad = new AtomicBoolean(true);
            MediaInfo info = new MediaInfo(videoPath);
            boolean prepare = info.prepare();
            if (prepare && info.isHaveVideo()) {

                ExtractVideoFrame extractor = new ExtractVideoFrame(context, videoPath);

                int w = info.vWidth;
                int h = info.vHeight;
                int maxPreviewSize = 1166400;
                // Above this pixel count the frame is extracted at half size: 1920x1080 is
                // 2,073,600 pixels, so the bitmap is 960x540, while 1280x720 at 921,600 pixels
                // stays full size.
                if (w * h > maxPreviewSize) {
                    extractor.setBitmapWH(w / 2, h / 2);
                }

                extractor.setOnExtractProgressListener(new onExtractVideoFrameProgressListener() {
                    @Override
                    public void onExtractBitmap(Bitmap bmp, long time) {
                        // getAndSet returns true only on the first call, so later frames are
                        // ignored.
                        boolean getImage = ad.getAndSet(false);
                        if (getImage) {
                            callback.onFrame(bmp);
                            Log.d("ExtractVideoFrameUtil", String.format("Bitmap(%d, %d)", bmp.getWidth(), bmp.getHeight()));

                            // The stop runs through the Rx scheduler chain instead of directly
                            // inside the listener.
                            Observable.just("").map(new Func1<String, String>() {
                                @Override
                                public String call(String s) {
                                    extractor.stop();
                                    return null;
                                }
                            }).compose(Schedulers3.applySchedulers()).subscribe(new SimpleSubscriber());
                        }
                    }
                });

                extractor.start(100000);

            } else {
                callback.onError(new Exception("文件错误"));
            }
        } else {
            callback.onError(new Exception("文件不存在"));
        }
    }

    /**
     * Returns the GIF path, or null when the file fails prepare, has no video track, or the trim
     * step gives an empty path.
     */
    public static String convertVideoToGif(String videoPath) {
        VideoEditor videoEdit = new VideoEditor();
        MediaInfo info = new MediaInfo(videoPath);
        boolean prepare = info.prepare();

        if (prepare && info.isHaveVideo()) {
            float duration = info.vDuration;

            String videoPath2 = videoPath;
            // Only the first 3 seconds are kept.
            if (duration > 3f) {
                videoPath2 = videoEdit.executeCutVideo(videoPath, 0f, 3f);
            }

            if (TextUtils.isEmpty(videoPath2)) {
                return null;
            }

            String gifPath = null;
            int originVideoWidth = info.getWidth();
            int originVideoHeight = info.getHeight();
            int thumbSizeMax = 340;
            // The longer side becomes 340 and the other side keeps the ratio: 1280x720 gives
            // 340x191, because 720/1280*340 is 191.25 truncated, while 720x1280 gives 191x340 and
            // a square gives 340x340.
            if (originVideoWidth > originVideoHeight) {
                int thumbHeight = (int) (originVideoHeight * 1.0f / originVideoWidth * thumbSizeMax);
                gifPath = videoEdit.executeConvertToGif(videoPath2, 5f, thumbSizeMax, thumbHeight, 5f);
            } else if (originVideoHeight > originVideoWidth) {
                int thumbWidth = (int) (originVideoWidth * 1.0f / originVideoHeight * thumbSizeMax);
                gifPath = videoEdit.executeConvertToGif(videoPath2, 5f, thumbWidth, thumbSizeMax, 5f);
            } else {
                gifPath = videoEdit.executeConvertToGif(videoPath2, 5f, thumbSizeMax, thumbSizeMax, 5f);
            }

            long fileSizeStr = FileUtils.getFileSize(gifPath);
            Logger.log("gifFileSizeStr: " + Formatter.formatFileSize(App.getContext(), fileSizeStr));

            return gifPath;
        }

        return null;
    }

    /**
     * Receives the single extracted frame, or the reason no frame could be made.
     */
    public interface FrameCallback {

        void onFrame(Bitmap bitmap);

        void onError(Exception exception);

    }

    /**
     * Receives the processed video's path, or the reason processing failed.
     */
    public interface CropCallback {

        void onSuccess(String videoPath);

        void onError(Exception exception);
    }
}
