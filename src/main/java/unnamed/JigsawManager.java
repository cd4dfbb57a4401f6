package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawData;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.core.sp.JigsawSp;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import rx.Observable;
import rx.functions.Func0;
import rx.Subscriber;
import rx.functions.Func1;

public class JigsawManager {

    /**
     * Set while an extraction is queued or running, and cleared in that extraction's finally
     * block. It is volatile so every thread sees the latest value. Callers arriving in the
     * meantime get onNext(true) without waiting.
     */
    public static volatile boolean isUnzipping = false;

    /*
     * 从Assets压缩包解压
     */
    public static void initJigsaw() {
        loadJigsawWithoutCallback();
    }

    /*
     * 解析模板数据
     */
    public static void loadJigsawData(final JigsawLoadCallback callback) {
        // defer postpones reading the JSON until subscription, so the read happens under the
        // schedulers applied below rather than when loadJigsawData is called.
        Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String json = readTemplateJson();
                if (TextUtils.isEmpty(json)) {
                    Logger.debug("json is null");
                } else {
                    Logger.debug("json len: " + json.length());
                }

                return Observable.just(json);
            }
        }).map(new Func1<String, JigsawData>() {
            @Override
            public JigsawData call(String rs) {
                if (TextUtils.isEmpty(rs)) {
                    // An empty JSON marks the data as not ready (version -1, no path) and starts
                    // extraction again. The null result then reaches onNext and triggers onFail.
                    JigsawSp.getInstance().setTplVersion(-1);
                    JigsawSp.getInstance().setTplDirPath(null);
                    JigsawManager.initJigsaw();
                    return null;
                } else {
                    // Invalid JSON throws here and goes to the subscriber's onError, so neither
                    // onSuccess nor onFail is called.
                    JigsawData jigsawData = new Gson().fromJson(rs, JigsawData.class);
                    return jigsawData;
                }
            }
        }).compose(Schedulers3.applySchedulers()).subscribe(new SimpleSubscriber<JigsawData>() {
            @Override
            public void onNext(JigsawData o) {
                super.onNext(o);

                if (o != null) {
                    Logger.debug("initJigsawData success");
                    // The parsed data is stored before the callback runs, so onSuccess can already
                    // read it.
                    JigsawManager2.getInstance().setData(o);

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    Logger.debug("initJigsawData error");
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
        });
    }

    // 从Assets压缩包解压
    public static void loadJigsawWithoutCallback() {
        // A plain SimpleSubscriber receives the result, and nothing here acts on it.
        unzipDefaultDataIfNeeded(new SimpleSubscriber<Boolean>());
    }

    /**
     * synchronized covers only the checks and the setting of isUnzipping. The extraction itself
     * runs later inside map, after the lock has been released.
     */
    public static synchronized void unzipDefaultDataIfNeeded(final Subscriber<Boolean> callback) {
        // When the data is already extracted, the callback gets true at once and no Observable is
        // built.
        if (isDefaultDataReady()) {
            Logger.debug("isUnzipJigsawDefaultData");
            callback.onNext(true);
            return;
        }
        if (isUnzipping) {
            Logger.debug("is unziping");
            callback.onNext(true);
            return;
        }

        // The flag is set before the lock is released, so a second caller sees the extraction in
        // progress and does not start another.
        isUnzipping = true;
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                boolean result = true;
                try {
                    JigsawSp sp = JigsawSp.getInstance();

                    // Extraction happens only when the stored version is below 4, the version this
                    // block records after unzipping.
                    if (sp.getTplVersion() < 4) {
                        Logger.debug("do unzip");
                        Context context = App.getContext();
                        final String outDir = getJigsawDir(App.getContext()).getAbsolutePath();
                        Logger.debug("out dir: " + outDir);

                        InputStream in = context.getAssets().open("tplstyle_v4.zip");
                        ZipUtils.unzip(in, outDir);
                        Logger.debug("unzip success");
                        sp.setTplDirPath(outDir);
                        // The path and version are saved before initDefaultJigsawData runs, so
                        // readTplJsonText reads from the new directory.
                        sp.setTplVersion(4);
                        initDefaultJigsawData();
                    }
                } catch (Exception e) {
                    result = false;
                    Logger.debug("unzip fail: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Clearing the flag in finally lets a later call retry after a failed
                    // extraction.
                    setUnzipping(false);
                }
                // The result is false only when the block threw, for example because the asset was
                // missing or unzipping failed.
                return result;
            }
        }).compose(Schedulers3.applySchedulers()).subscribe(callback);
    }

    public static boolean setUnzipping(boolean unzip) {
        isUnzipping = unzip;
        return unzip;
    }

    /*
     * 返回拼图风格模板文件url
     */
    public static String getTemplateUrl(JigsawTemplate tpl) {
        if (tpl == null) return "";
        final String tplDirPath = JigsawSp.getInstance().getTplDirPath();
        if (TextUtils.isEmpty(tplDirPath)) {
            return "";
        }

        String filePath = tplDirPath + File.separator + tpl.getP();

        if (FileUtils.isFileExists(filePath)) {
            Logger.debug("tpl url: " + filePath);
            return "file://" + filePath;
        } else {
            return tpl.getR();
        }
    }

    /*
     * 返回拼图风格模板文件url
     */
    public static String getTemplateFileUrl(JigsawTemplate tpl) {
        // Resolves like getTemplateUrl, but uses getF() for the local file and getO() as the
        // fallback.
        if (tpl == null) return "";
        final String tplDirPath = JigsawSp.getInstance().getTplDirPath();
        if (TextUtils.isEmpty(tplDirPath)) {
            return "";
        }

        String filePath = tplDirPath + File.separator + tpl.getF();
        Logger.debug("show filePath: %s", filePath);
        if (FileUtils.isFileExists(filePath)) {
            Logger.debug("show url: " + filePath);
            return "file://" + filePath;
        } else {
            return tpl.getO();
        }
    }

    public static File getJigsawDirFile(Context context) {
        File rootDir = WeituStorage.getJigsawDir(context);
        return rootDir;
    }

    public static File getJigsawDir(Context context) {
        File jigsawDir = getJigsawDirFile(context);
        return jigsawDir;
    }

    public static String getTplJsonPath() {
        String tplRootPath = JigsawSp.getInstance().getTplDirPath();
        // Uses the same tplstyle.json name that readTplJsonText reads, so isDefaultDataReady
        // checks the exact file that loading will parse.
        String jsonPath = tplRootPath + File.separator + "tplstyle.json";
        return jsonPath;
    }

    /**
     * Reads the templates again, e.g. after a newer template zip was unpacked.
     */
    public static void refresh() {
        loadJigsawData(null);
    }

    public static void initDefaultJigsawData() {
        Logger.debug("initJigsawData");
        loadJigsawData(null);
    }

    public static boolean isDefaultDataReady() {
        final String tplDirPath = JigsawSp.getInstance().getTplDirPath();
        final int tplVersion = JigsawSp.getInstance().getTplVersion();

        // Ready only when all three hold: a stored directory, a version of at least 4, and
        // tplstyle.json present in that directory.
        if (TextUtils.isEmpty(tplDirPath)) {
            return false;
        }
        // 判断版本
        if (tplVersion < 4) {
            return false;
        }
        if (!FileUtils.isFileExists(getTplJsonPath())) {
            return false;
        }
        return true;
    }

    // 读json文件
    public static String readTplJsonText() {
        final String tplDirPath = JigsawSp.getInstance().getTplDirPath();

        if (TextUtils.isEmpty(tplDirPath)) {
            return "";
        }

        String jsonPath = tplDirPath + File.separator + "tplstyle.json";
        byte[] jsonFile = FileUtils.readFileBytes(jsonPath);
        // The bytes are decoded with the platform default charset.
        return new String(jsonFile);
    }

    public static String readTemplateJson() {
        return readTplJsonText();
    }

    public interface JigsawLoadCallback {
        void onSuccess();

        void onFail();
    }
}
