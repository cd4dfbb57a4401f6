/*
 * Base of every app screen: it fixes when the transition hooks run, right after creation and right
 * after finish, so a subclass only supplies the transition itself.
 */
package com.bramelix.yingsi.common.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities: the enter and exit transitions are hooks a screen overrides.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overrideEnterAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish because a pending transition applies to the finish that has
        // just been requested.
        overrideExitAnimation();
    }

    /**
     * Called from onCreate; a screen calls overridePendingTransition here to enter its own way.
     */
    public void overrideEnterAnimation() {
    }

    /**
     * Called from finish; a screen calls overridePendingTransition here to leave its own way.
     */
    public void overrideExitAnimation() {
    }

    /**
     * Gives code that holds this type a plain Activity reference for helpers that take one.
     */
    public Activity getActivity() {
        return this;
    }
}
