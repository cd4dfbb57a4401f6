/*
 * Inflates the layout from getLayoutId, then in onViewCreated runs beforeViewBind, ButterKnife
 * binding, afterViewBind and event-bus registration in that order, so views added in
 * beforeViewBind can be found by the binding. The event-bus registration is undone in
 * onDestroyView before the base class clears subscriptions.
 */
package com.bramelix.yingsi.common.base;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import unnamed.EventBusHelper;

public abstract class BaseInjectFragment extends BaseFragment {

    @LayoutRes
    public abstract int getLayoutId();

    protected void beforeViewBind() {
    }

    protected void afterViewBind() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beforeViewBind();
        ButterKnife.bind(this, view);
        afterViewBind();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
