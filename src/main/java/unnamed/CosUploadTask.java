/*
 * Uploads a list of local files to Tencent COS one after another and reports combined byte
 * progress to a listener. uploadTimelineList gets one upload config per file, either from the
 * static config cache or from UserApi.requestAvatarUpload, and maps it through uploadAll when the
 * stream is subscribed. uploadAll runs uploadImage and uploadFile for each file, with retries.
 * uploadFile blocks on each put and updates currentProgress and completedSize, which
 * reportProgress adds up for the listener. The timelineRequesting flag turns away a second run
 * until uploadAll ends or the config stream errors, and the two static maps let a run that failed
 * partway reuse its config and skip files already uploaded.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.cos.UploadAvatarListEntity;
import com.bramelix.yingsi.core.bo.cos.UploadConfigEntity;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.cos.UploadResultFileEntity;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;

/**
 * 负责时间线发布的文件上传控制
 */
public class CosUploadTask {


    /**
     * Business type sent to UserApi.requestAvatarUpload when asking for upload configs.
     */
    public int bizType;
    public volatile long totalSize = 0; // 总大小
    public volatile long currentProgress = 0;  // 当前任务的进度
    public volatile long completedSize = 0;  // 已经完成的任务（文件）的进度之家
    /**
     * Starts at -1 so that a first report of 0 bytes still reaches the listener.
     */
    public volatile long lastReportedSize = -1;  // 最后一次通知的进度大小
    public volatile ProgressListener listener;
    /**
     * Set by uploadTimelineList and cleared at the end of uploadAll or on a config error; while it
     * is set, new calls get an empty list.
     */
    public volatile boolean timelineRequesting = false;  // 发布的状态

    /**
     * Static, so shared by all instances: the MD5 of a local file path maps to the COS key that
     * file was uploaded under.
     */
    public static final ConcurrentHashMap<String, String> keyMap = new ConcurrentHashMap<>();
    /**
     * Static: the MD5 of a file list's concatenated paths maps to the config returned for that
     * list; like keyMap, it is cleared when uploadAll ends.
     */
    public static final ConcurrentHashMap<String, UploadAvatarListEntity> configMap = new ConcurrentHashMap<>();


    public CosUploadTask(int bizType) {
        this.bizType = bizType;
    }


    public static CosUploadTask create(int bizType) {
        return new CosUploadTask(bizType);
    }

    /**
     * Returns the text after the last dot, so "/sd/a.jpg" gives "jpg"; with no dot, lastIndexOf
     * returns -1 and the whole path comes back.
     */
    public static String fileExtension(String filePath) {
        return filePath.substring(filePath.lastIndexOf(".") + 1);
    }

    public static String hashKey(String key) {
        return Md5Utils.md5(key);
    }


    public static void cacheUrl(String filePath, String url) {
        keyMap.put(hashKey(filePath), url);
    }

    public static void cacheConfig(ArrayList<UploadFileEntity> fileList, UploadAvatarListEntity config) {
        configMap.put(listKey(fileList), config);
    }


    /**
     * Extensions in list order; these are sent when requesting configs, and uploadAll pairs the
     * returned configs with files by index.
     */
    public static List<String> fileNames(ArrayList<UploadFileEntity> fileList) {
        List<String> names = new ArrayList<>();
        for (UploadFileEntity uploadFileEntity : fileList) {
            names.add(fileExtension(uploadFileEntity.filepath));
        }
        return names;
    }

    /**
     * The key depends on both the paths and their order, so the same files in a different order
     * get a separate cache entry.
     */
    public static String listKey(ArrayList<UploadFileEntity> fileList) {
        StringBuilder keyBuilder = new StringBuilder();
        for (UploadFileEntity uploadFileEntity : fileList) {
            keyBuilder.append(uploadFileEntity.filepath);
        }
        return Md5Utils.md5(keyBuilder.toString());
    }

    public static String getCachedUrl(String filePath) {
        return keyMap.get(hashKey(filePath));
    }


    public static UploadAvatarListEntity getCachedConfig(ArrayList<UploadFileEntity> fileList) {
        return configMap.get(listKey(fileList));
    }


    public synchronized Observable<List<UploadResultFileEntity>> uploadTimelineList(final ArrayList<UploadFileEntity> fileList) {
        Logger.log("uploadTimelineListFile: " + CollectionUtils.describe(fileList) + "; " + timelineRequesting);
        // An empty list or a run in progress gets an empty result at once, and the flag is left
        // unchanged.
        if (CollectionUtils.isEmpty(fileList) || timelineRequesting) {
            return Observable.just(new ArrayList());
        }
        // Set before any work starts, so a second call made before this run's uploads finish is
        // turned away.
        timelineRequesting = true;
        final UploadAvatarListEntity cachedConfig = getCachedConfig(fileList);

        // 检查缓存
        if (cachedConfig != null) {
            Logger.log("使用缓存的配置");
            // With a cached config the network request is skipped; only an error resets the flag
            // here, because uploadAll resets it on success.
            return Observable.just(cachedConfig).map(new Func1<UploadAvatarListEntity, List<UploadResultFileEntity>>() {
                @Override
                public List<UploadResultFileEntity> call(UploadAvatarListEntity config) {
                    Logger.log("getTimelineStorageUrlConfig: " + CollectionUtils.describe(config.getList()));
                    List<UploadConfigEntity> inConfig = config.getList();
                    return uploadAll(fileList, inConfig);
                }
            }).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    timelineRequesting = false;
                }
            });
        }

        List<String> list = fileNames(fileList);
        Logger.log("ext list: " + Arrays.toString(list.toArray()));
        return UserApi.requestAvatarUpload(bizType, list)
                .map(new Func1<UploadAvatarListEntity, List<UploadResultFileEntity>>() {
                    @Override
                    public List<UploadResultFileEntity> call(UploadAvatarListEntity config) {
                        Logger.log("getStorageUrl: " + CollectionUtils.describe(config.getList()));
                        List<UploadConfigEntity> inConfig = config.getList();
                        // Cached before uploading, so that if uploadAll throws, the next call
                        // finds this config and skips the request.
                        cacheConfig(fileList, config);
                        return uploadAll(fileList, inConfig);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.log("getStorageUrl error: " + throwable.getMessage());
                        timelineRequesting = false;
                    }
                });
    }

    /**
     * Resets the progress counters, then uploads the files in order, each with the config at the
     * same index, so inConfig needs an entry for every file position. A file that fails all three
     * attempts (one try plus two retries) is left out, so the result can be shorter than fileList.
     * Runs on the subscribing thread and blocks until every file is done.
     */
    public final List<UploadResultFileEntity> uploadAll(
            ArrayList<UploadFileEntity> fileList,
            List<UploadConfigEntity> inConfig) {
        Logger.log("doUploadList");
        totalSize = computeTotalSize(fileList);
        currentProgress = 0;
        completedSize = 0;
        lastReportedSize = -1;
        Logger.log("mAllTotalFileSize: " + totalSize);
        List<UploadResultFileEntity> uploadFileList = new ArrayList<>();
        for (int i = 0, size = fileList.size(); i < size; i++) {
            Logger.log(String.format("上传第%d张图片", i + 1));
            UploadFileEntity uploadFileEntity = fileList.get(i);

            UploadConfigEntity inConfigEntity = inConfig.get(i);
            UploadResultFileEntity uploadResult = uploadImage(uploadFileEntity, inConfigEntity);
            if (uploadResult == null) {
                Logger.log("上传出错重试: %d, %s", i, fileList.get(i));
                // Two more attempts; the first success is added to the result and ends the loop.
                for (int i1 = 0; i1 < 2; i1++) {
                    uploadResult = uploadImage(uploadFileEntity, inConfigEntity);
                    if (uploadResult != null) {
                        uploadFileList.add(uploadResult);
                        break;
                    }
                }
                if (uploadResult == null) {
                    Logger.log("上传出错重试 也失败了");
                }
            } else {
                uploadFileList.add(uploadResult);
            }
        }
        // Because the caches are cleared here, they only outlive a run that threw before reaching
        // this point.
        configMap.clear();
        keyMap.clear();
        timelineRequesting = false;
        return uploadFileList;
    }

    /**
     * An empty or null key from uploadFile means the upload failed; this returns null, which makes
     * uploadAll retry.
     */
    public final UploadResultFileEntity uploadImage(UploadFileEntity uploadFileEntity, UploadConfigEntity inConfigEntity) {
        Logger.log("doUpload: " + uploadFileEntity.filepath);
        Logger.log("doUpload 图片");
        String imageUrl = uploadFile(uploadFileEntity.filepath, inConfigEntity);
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.log("doUpload image fail");
            return null;
        }
        Logger.log("图片上传成功");
        return new UploadResultFileEntity(1, imageUrl);
    }

    /**
     * Only types 1 and 2 add bytes, and any other type counts as 0. For example, a 100-byte type 1
     * file plus a 400-byte type 2 file with a 50-byte cover gives 550.
     */
    public final long computeTotalSize(ArrayList<UploadFileEntity> fileList) {
        long result = 0;
        for (UploadFileEntity uploadFileEntity : fileList) {
            // type 1 is a single file, type 2 also has a cover image
            switch (uploadFileEntity.getType()) {
                case 1:
                    result += FileUtils.getFileSize(uploadFileEntity.getFilepath());
                    break;
                case 2:
                    result += FileUtils.getFileSize(uploadFileEntity.getFilepath());
                    result += FileUtils.getFileSize(uploadFileEntity.getVideoImage());
                    break;
            }
        }
        return result;
    }


    /**
     * 将文件上传到COS系统中。
     * 该方法，同步阻塞。
     *
     * @return 返回COS中的文件key值
     */
    public final String uploadFile(String filePath, UploadConfigEntity inConfig) {
        // Reset so that bytes left over from the previous file are not counted toward this one.
        currentProgress = 0;
        String cachedUrl = getCachedUrl(filePath);
        // This file was already uploaded in an earlier failed run: its size is counted as done and
        // the stored key is returned without contacting COS.
        if (!TextUtils.isEmpty(cachedUrl)) {
            // 文件已经上传
            long fileSize = FileUtils.getFileSize(filePath);
            completedSize += fileSize;
            reportProgress();
            return cachedUrl;
        }
        COSConfig config = new COSConfig();
        config.setEndPoint(inConfig.getPoint());
        config.setConnectionTimeout(30 * 1000);
        config.setSocketTimeout(30 * 1000);
        config.setMaxConnectionsCount(2);
        config.setMaxRetryCount(2);

        COSClient cos = new COSClient(App.getContext(), inConfig.getAppId(),
                config, Md5Utils.md5(filePath));

        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(inConfig.getBucketName());// bucket名称
        putObjectRequest.setCosPath(inConfig.getUrl());// 上传到cos的地址
        putObjectRequest.setSrcPath(filePath);// 本地路径
        putObjectRequest.setSign(inConfig.getSign());

        putObjectRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
            }

            @Override
            public void onProgress(COSRequest cosRequest, long current, long total) {
                Logger.log("upload file: " + current + " - " + total);
                currentProgress = current;
                // 整个任务的总数据分子
                reportProgress();
            }
        });


        putObjectRequest.setInsertOnly("0");
        // Blocks until the put finishes; progress callbacks arrive while it runs.
        PutObjectResult result = cos.putObject(putObjectRequest);


        String access_url = result.access_url;
        int code = result.code;
        String msg = result.msg;
        Logger.log("doUpload result code=%d; msg=%s; access_url: %s", code, msg, access_url);

        if (code == 0) {
            // The value cached and returned is the key from the config, not result.access_url.
            String fileKey = inConfig.getKey();
            cacheUrl(filePath, fileKey);

            long fileSize = FileUtils.getFileSize(filePath);
            // currentProgress is zeroed before the file's size moves into completedSize, so those
            // bytes are not counted twice.
            currentProgress = 0;
            completedSize += fileSize;
            reportProgress();

            return fileKey;
        } else {
            // Drops this file's partial bytes; the next report only reaches the listener if its
            // total is above lastReportedSize.
            currentProgress = 0;
            reportProgress();
            return null;
        }
    }


    /**
     * 通知发布进度变化
     */
    public final synchronized void reportProgress() {
        // For example, 300 bytes of finished files plus 50 bytes of the current one gives 350; if
        // a failed upload then resets currentProgress, the total falls back to 300, which is not
        // above 350, so nothing is sent and the listener never sees progress go down.
        long total = completedSize + currentProgress;
        long allSize = totalSize;
        Logger.log("total progress : (" + total + ", " + allSize + ")");
        if (total <= lastReportedSize) {
            return;
        }
        lastReportedSize = total;
        if (listener != null) {
            listener.onProgress3(total, allSize);
        }
    }


    /**
     * Receives the bytes done so far and the total from computeTotalSize.
     */
    public interface ProgressListener {
        void onProgress3(long currentProgress, long totalProgress);
    }
}
