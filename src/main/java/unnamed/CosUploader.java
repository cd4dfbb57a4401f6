/*
 * Uploads local files to Tencent COS using an upload config that the server hands out for each
 * file, and remembers results in a static map from the MD5 of the local path to the returned key.
 * The three Observable methods ask UserApi for a config matching the file's extension, take the
 * first entry, and upload inside map, so the blocking upload runs on the thread that emits the
 * UserApi result. Only the avatar upload reads the cache first, but every successful upload writes
 * to it, so a later avatar upload of the same path skips the network.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.cos.UploadAvatarListEntity;
import com.bramelix.yingsi.core.bo.cos.UploadChangeFacePhotoListEntity;
import com.bramelix.yingsi.core.bo.cos.UploadConfigEntity;
import com.bramelix.yingsi.core.bo.cos.UploadFacePhotoListEntity;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import rx.Observable;
import rx.functions.Func1;

public class CosUploader {

    /**
     * Shared by all static upload calls, so a ConcurrentHashMap lets uploads running on different
     * threads read and write it. Values are the config key returned on success, not the COS
     * access_url.
     */
    public static final ConcurrentHashMap<String, String> keyCache; // Map<md5(url), key>

    static {
        keyCache = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    /**
     * Stores the entry under the hashed path, so lookups must also go through keyOf or they will
     * miss.
     */
    public static void cacheUrl(String url, String key) {
        keyCache.put(keyOf(url), key);
    }

    /**
     * Hashing gives a fixed-length key however long the path is; cacheUrl and getCachedUrl both
     * depend on this one function.
     */
    public static String keyOf(String url) {
        return Md5Utils.md5(url);
    }

    /**
     * Returns null when this path has never been uploaded successfully.
     */
    public static String getCachedUrl(String url) {
        return keyCache.get(keyOf(url));
    }

    public static String getFileExtension(String url) {
        // Takes everything after the last dot: "/sdcard/a/photo.jpg" gives "jpg". With no dot,
        // lastIndexOf is -1, so the whole string comes back, and "/a.b/file" gives "b/file".
        return url.substring(url.lastIndexOf(".") + 1, url.length());
    }

    /**
     * @param path, 本地文件地址
     * @param uploadConfigEntity, 预上传信息
     * @return url, 上传结果. `null`代表上传失败
     */
    public static String uploadFile(String path, UploadConfigEntity uploadConfigEntity) {
        // Always uploads. It skips the cache lookup but still records the key on success.
        return uploadToCos(path, uploadConfigEntity);
    }

    /**
     * Cache-aware variant: a path that has already been uploaded returns its stored key without a
     * network call.
     */
    public static String uploadFileCached(String path, UploadConfigEntity uploadConfigEntity) {
        return uploadCached(path, uploadConfigEntity);
    }

    public static String uploadCached(String path, UploadConfigEntity uploadConfigEntity) {
        String cached = getCachedUrl(path);
        // The cache is keyed by path only, so a file rewritten at the same path still returns the
        // key of its earlier upload.
        if (!TextUtils.isEmpty(cached))
            return cached;

        // Connect and socket timeouts are 30,000 ms each, with at most 2 connections and 2
        // retries. This block is duplicated in uploadToCos, and the two must be kept in step.
        COSConfig cosConfig = new COSConfig();
        cosConfig.setEndPoint(uploadConfigEntity.getPoint());
        cosConfig.setConnectionTimeout(30 * 1000);
        cosConfig.setSocketTimeout(30 * 1000);
        cosConfig.setMaxConnectionsCount(2);
        cosConfig.setMaxRetryCount(2);

        // A new client is built for every upload and is given the path's MD5 as its last argument.
        COSClient cos = new COSClient(App.getContext(), uploadConfigEntity.getAppId(), cosConfig, Md5Utils.md5(path));

        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(uploadConfigEntity.getBucketName());
        // The object is written at the config's url, but the value returned to callers is the
        // config's key.
        putObjectRequest.setCosPath(uploadConfigEntity.getUrl());
        putObjectRequest.setSrcPath(path);
        putObjectRequest.setSign(uploadConfigEntity.getSign());
        putObjectRequest.setInsertOnly("0"); // 覆盖

        // putObject returns its result directly, so this call blocks the calling thread until the
        // upload finishes or fails.
        PutObjectResult putObjectResult = cos.putObject(putObjectRequest);

        String access_url = putObjectResult.access_url;
        int code = putObjectResult.code;
        String msg = putObjectResult.msg;
        Logger.info("doUpload result code=%d; msg=%s; access_url: %s", code, msg, access_url);
        // Code 0 means success. Only then is the key cached, so a failed upload is attempted again
        // on the next call instead of being served from the cache.
        if (code == 0) {
            String url = uploadConfigEntity.getKey();
            cacheUrl(path, url);
            return url;
        }
        return null;
    }

    /**
     * 上传头像
     * 加缓存处理，减少重复上传事件
     */
    public static Observable<String> uploadAvatar(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // An empty path emits "" instead of an error. Subscribers therefore see "" for no
            // file, null for a failed upload, and a key for success.
            return Observable.just("");
        }

        // A one-element list asks the server for exactly one upload slot, for this file's
        // extension.
        ArrayList<String> extList = new ArrayList<>();
        extList.add(getFileExtension(filePath));

        return UserApi.requestDefaultAvatarUpload(extList).map(new Func1<UploadAvatarListEntity, String>() {
            @Override
            public String call(UploadAvatarListEntity uploadAvatarListEntity) {
                if (uploadAvatarListEntity == null) {
                    return null;
                }
                List<UploadConfigEntity> configEntityList = uploadAvatarListEntity.getList();

                // A null list maps to null. An empty list reaches get(0) and throws
                // IndexOutOfBoundsException, which Rx delivers to the subscriber's onError.
                if (configEntityList == null) {
                    return null;
                }
                UploadConfigEntity info = configEntityList.get(0);
                // The avatar path is the only one that goes through the cached upload, so
                // repeating the same avatar file reuses the key from its first success.
                String key = uploadFileCached(filePath, info);
                return key;
            }
        });
    }

    /**
     * 上传照片墙
     */
    public static Observable<String> uploadFacePhoto(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return Observable.just("");
        }

        ArrayList<String> extList = new ArrayList<>();
        extList.add(getFileExtension(filePath));

        return UserApi.uploadFacePhotos(extList).map(new Func1<UploadFacePhotoListEntity, String>() {
            @Override
            public String call(UploadFacePhotoListEntity uploadFacePhotoListEntity) {
                if (uploadFacePhotoListEntity == null) {
                    return null;
                }
                List<UploadConfigEntity> configEntityList = uploadFacePhotoListEntity.getList();

                if (configEntityList == null) {
                    return null;
                }
                UploadConfigEntity info = configEntityList.get(0);
                // Goes through uploadFile, which never reads the cache, so every call uploads
                // again even for a path that is already cached.
                String key = uploadFile(filePath, info);
                return key;
            }
        });
    }

    /**
     * 上传换脸照片
     */
    public static Observable<String> uploadChangeFacePhoto(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return Observable.just("");
        }

        ArrayList<String> extList = new ArrayList<>();
        extList.add(getFileExtension(filePath));

        return UserApi.uploadChangeFacePhotos(extList).map(new Func1<UploadChangeFacePhotoListEntity, String>() {
            @Override
            public String call(UploadChangeFacePhotoListEntity changeFacePhotoListEntity) {
                if (changeFacePhotoListEntity == null) {
                    return null;
                }
                List<UploadConfigEntity> configEntityList = changeFacePhotoListEntity.getList();

                if (configEntityList == null) {
                    return null;
                }
                UploadConfigEntity info = configEntityList.get(0);
                // Like uploadFacePhoto, this always uploads and only writes the cache on success.
                String key = uploadFile(filePath, info);
                return key;
            }
        });
    }

    /**
     * Same steps as uploadCached minus the initial cache lookup: configure, build the request from
     * info, put synchronously, and on code 0 cache and return info's key.
     */
    public static String uploadToCos(String filePath, UploadConfigEntity info) {
        COSConfig cosConfig = new COSConfig();
        cosConfig.setEndPoint(info.getPoint());
        cosConfig.setConnectionTimeout(30 * 1000);
        cosConfig.setSocketTimeout(30 * 1000);
        cosConfig.setMaxConnectionsCount(2);
        cosConfig.setMaxRetryCount(2);

        COSClient cos = new COSClient(App.getContext(), info.getAppId(), cosConfig, Md5Utils.md5(filePath));

        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(info.getBucketName());
        putObjectRequest.setCosPath(info.getUrl());
        putObjectRequest.setSrcPath(filePath);
        putObjectRequest.setSign(info.getSign());
        putObjectRequest.setInsertOnly("0"); // 覆盖

        PutObjectResult putObjectResult = cos.putObject(putObjectRequest);

        String access_url = putObjectResult.access_url;
        int code = putObjectResult.code;
        String msg = putObjectResult.msg;
        Logger.info("doUpload result code=%d; msg=%s; access_url: %s", code, msg, access_url);
        if (code == 0) {
            String url = info.getKey();
            cacheUrl(filePath, url);
            return url;
        }
        return null;
    }
}
