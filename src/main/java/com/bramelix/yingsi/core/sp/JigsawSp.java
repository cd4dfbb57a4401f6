/*
 * Keeps two values about the unpacked jigsaw templates, the directory path and the template
 * version, in a preference store shared through getInstance.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

/**
 * Where the jigsaw templates are unpacked and which version they are.
 */
public class JigsawSp extends BaseSp {

    public static final String KEY_TPL_DIR_PATH = "tplDirPath";
    public static final String KEY_TPL_VERSION = "tplVersion";

    public static JigsawSp sInstance;

    public JigsawSp() {
        super(App.getContext());
    }

    /**
     * Same lazy single instance as the other stores: built once on the first call, then reused.
     */
    public static JigsawSp getInstance() {
        if (sInstance == null) {
            synchronized (JigsawSp.class) {
                if (sInstance == null) {
                    sInstance = new JigsawSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * "" until templates are unpacked; null may be stored to forget the directory.
     */
    public String getTplDirPath() {
        return getString(KEY_TPL_DIR_PATH, "");
    }

    /**
     * Path and version are separate keys, so writing one leaves the other as it was; a caller that
     * updates the templates writes both.
     */
    public void setTplDirPath(String path) {
        put(KEY_TPL_DIR_PATH, path);
    }

    /**
     * 0 until templates are unpacked.
     */
    public int getTplVersion() {
        return getInt(KEY_TPL_VERSION, 0);
    }

    public void setTplVersion(int version) {
        put(KEY_TPL_VERSION, version);
    }
}
