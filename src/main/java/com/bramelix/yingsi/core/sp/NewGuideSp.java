/*
 * Holds two booleans in a preference store shared through getInstance, one per guide tip, each
 * false until its setter stores true.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

/**
 * Which guide tips of the new-user guide have been shown; clear() shows them all again.
 */
public class NewGuideSp extends BaseSp {

    public static final String KEY_COMMENT_TIPS = "alreadyShowCommentTips";
    public static final String KEY_PRAISE_TIPS = "alreadyShowPraiseTips";

    public static NewGuideSp sInstance;

    public NewGuideSp() {
        super(App.getContext());
    }

    /**
     * Built on the first call and reused afterwards.
     */
    public static NewGuideSp getInstance() {
        if (sInstance == null) {
            synchronized (NewGuideSp.class) {
                if (sInstance == null) {
                    sInstance = new NewGuideSp();
                }
            }
        }
        return sInstance;
    }

    public boolean isAlreadyShowCommentTips() {
        // False on a new install, which means the comment tip has not been shown yet.
        return getBoolean(KEY_COMMENT_TIPS, false);
    }

    public void setAlreadyShowCommentTips(boolean shown) {
        put(KEY_COMMENT_TIPS, shown);
    }

    public boolean isAlreadyShowPraiseTips() {
        // Same rule for the praise tip, under its own key.
        return getBoolean(KEY_PRAISE_TIPS, false);
    }

    public void setAlreadyShowPraiseTips(boolean shown) {
        put(KEY_PRAISE_TIPS, shown);
    }
}
