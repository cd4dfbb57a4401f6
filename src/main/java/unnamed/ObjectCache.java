/*
 * Resolves per-user cache files under an "object_caches" folder in the app cache directory, and
 * writes FoundPageData to one of them as JSON. getUserCacheFile appends the current user id to
 * each file name, so different users read and write separate files; getCacheFile just delegates to
 * it. saveFoundPageList serializes and writes off the calling thread on the IO scheduler and only
 * logs whether the write succeeded.
 */
package unnamed;

import android.content.Context;

import com.bramelix.yingsi.core.bo.FoundPageData;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.google.gson.Gson;

import java.io.File;
import rx.Observable;
import rx.functions.Func1;

/**
 * Object Cache
 */
public class ObjectCache {

    /**
     * Returns null when the app cache directory is null or absent; otherwise it creates the
     * subfolder if needed and returns it.
     */
    public static File getObjectCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null || !cacheDir.exists())
            return null;
        File cachePath = new File(cacheDir, "object_caches");
        cachePath.mkdirs();
        return cachePath;
    }

    public static File getCacheFile(Context context, String name) {
        return ObjectCache.getUserCacheFile(context, name);
    }


    /**
     * Null data is ignored. Otherwise the method returns at once, and serialization and the write
     * happen later on the IO scheduler.
     */
    public static void saveFoundPageList(final Context context, FoundPageData homePageData) {
        if (null == homePageData) {
            return;
        }
        Observable.just(homePageData)
                .map(new Func1<FoundPageData, Boolean>() {
                    @Override
                    public Boolean call(FoundPageData foundPageData) {
                        // Resolves to a file such as "home_found_page_list_cache_<uid>.dat" for
                        // the current user, or to null when no cache directory exists, which
                        // reports a failed save.
                        File cacheFile = getCacheFile(context, "home_found_page_list_cache");
                        if (cacheFile == null)
                            return false;
                        // save data on disk
                        Gson gson = new Gson();
                        String homePageDataStr = gson.toJson(foundPageData);
                        boolean writeSuccess = FileUtils.writeString(cacheFile.getAbsolutePath(), homePageDataStr);
                        return writeSuccess;
                    }
                })
                .subscribeOn(Schedulers3.io())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean writeSuccess) {
                        super.onNext(writeSuccess);
                        if (writeSuccess)
                            Logger.log("save success");
                        else
                            Logger.log("save fail");
                    }
                });

    }


    /**
     * Returns null when no cache directory is available; every caller in this class passes that
     * null through or checks it.
     */
    public static File getUserCacheFile(Context context, String name) {
        File objectCacheDir = getObjectCacheDir(context);
        if (objectCacheDir == null) {
            return null;
        }
        // 对每个用户使用不同的缓存文件
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(name)
                .append("_")
                .append(UserInfoSp.getInstance().getUid())
                .append(".dat");
        // For example, name "home" and uid 42 give "home_42.dat" inside object_caches.
        return new File(objectCacheDir, stringBuilder.toString());
    }
}
