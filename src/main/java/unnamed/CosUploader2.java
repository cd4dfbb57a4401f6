/*
 * Two app-wide uploaders, one per upload type, each wrapping its own CosUploadTask made for that
 * type. getImageUploader and getVideoUploader create their instance on the first call, under the
 * class lock, and return that same instance afterwards. So every caller shares one task and one
 * progress listener per type. upload passes a copy of the caller's list to the task, and
 * setProgressListener adapts this class's listener to the task's own. Setting a listener replaces
 * the previous one, so only the last screen to set it hears progress.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.cos.UploadResultFileEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The two shared uploaders of posts: one for the media of a post (images, jigsaw cover), one for
 * the video of an answer. Each keeps its own CosUploadTask, so a screen can follow the progress
 * of the upload that is running.
 */
public class CosUploader2 {
    /**
     * Upload types asked of self/storage/url.
     */
    public static final int TYPE_POST_MEDIA = 2;
    public static final int TYPE_ANSWER_VIDEO = 5;

    public static CosUploader2 imageUploader;
    public static CosUploader2 videoUploader;

    /**
     * Made once per instance for the given upload type; setProgressListener replaces the listener
     * field on this task.
     */
    public final CosUploadTask task;

    public CosUploader2(int bizType) {
        task = CosUploadTask.create(bizType);
    }

    public static synchronized CosUploader2 getImageUploader() {
        if (imageUploader == null) {
            imageUploader = new CosUploader2(TYPE_POST_MEDIA);
        }
        return imageUploader;
    }

    public static synchronized CosUploader2 getVideoUploader() {
        if (videoUploader == null) {
            videoUploader = new CosUploader2(TYPE_ANSWER_VIDEO);
        }
        return videoUploader;
    }

    /**
     * Uploads the files in order and emits one result per file.
     */
    public Observable<List<UploadResultFileEntity>> upload(List<UploadFileEntity> files) {
        // The list is copied, so later changes to the caller's list do not reach the upload.
        return task.uploadTimelineList(new ArrayList<>(files));
    }

    public Observable<List<UploadResultFileEntity>> uploadTimeline(List<UploadFileEntity> files) {
        return upload(files);
    }

    public void setProgressListener(final ProgressListener listener) {
        // A null listener clears the task's listener instead of being wrapped, so the task sees no
        // listener at all.
        task.listener = listener == null ? null : new CosUploadTask.ProgressListener() {
            @Override
            public void onProgress3(long currentProgress, long totalProgress) {
                listener.onProgress2(currentProgress, totalProgress);
            }
        };
    }

    public interface ProgressListener {
        void onProgress2(long current, long total);
    }
}
