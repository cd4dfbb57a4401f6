/*
 * Fixes the creation order of the layout-based screens: the layout from getLayoutResId is set,
 * beforeViewBind may add views, then ButterKnife binds the fields and the screen joins the event
 * bus, which it leaves again in onDestroy.
 */
package com.bramelix.yingsi.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import unnamed.EventBusHelper;

/**
 * Sets the layout, binds the ButterKnife views and registers the screen on the event bus for as
 * long as it lives (EventBusHelper skips a screen without @Subscribe methods).
 */
public abstract class BaseInjectActivity extends BaseActivity {

    @LayoutRes
    public abstract int getLayoutResId();

    protected void beforeViewBind() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutResId is read here inside onCreate, so it may only rely on state a subclass has
        // before its own onCreate body runs.
        setContentView(getLayoutResId());
        // Same order as BaseInjectFragment: views added in beforeViewBind
        // can be bound to fields.
        beforeViewBind();
        ButterKnife.bind(this);
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the rest of destruction so events stop reaching the screen as early
        // as possible.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
