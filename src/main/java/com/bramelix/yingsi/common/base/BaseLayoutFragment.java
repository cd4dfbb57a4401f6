/*
 * Wraps a subclass's content layout in a shared shell that holds a multi-state view and, when
 * hasToolbar returns true, a toolbar. getLayoutId picks the shell, and beforeViewBind, which runs
 * before ButterKnife binding, finds the shell's views and inflates getContentLayoutId into the
 * container, so bindings can reach content views. The show methods switch the multi-state view
 * among content, loading, empty and error. The set methods replace those state views with inflated
 * layouts.
 */
package com.bramelix.yingsi.common.base;

import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.common.widget.CustomToolbar;

import unnamed.ViewStateListener;

public abstract class BaseLayoutFragment extends BaseInjectFragment implements ViewStateListener {

    private FrameLayout container;
    private MultiStateView multiStateView;
    private CustomToolbar toolbar;

    @LayoutRes
    public abstract int getContentLayoutId();

    public boolean hasToolbar() {
        return false;
    }

    public MultiStateView getMultiStateView() {
        return multiStateView;
    }

    public CustomToolbar getToolbar() {
        return toolbar;
    }

    /**
     * 根据是否有标题栏选择基础布局
     */
    @Override
    public int getLayoutId() {
        return hasToolbar() ? R.layout.base_toolbar_container : R.layout.base_container;
    }

    /**
     * 添加内容视图
     */
    @Override
    protected void beforeViewBind() {
        super.beforeViewBind();
        // getView is already non-null here because onViewCreated calls this hook. If the chosen
        // shell has no R.id.toolbar, toolbar is left null.
        toolbar = (CustomToolbar) getView().findViewById(R.id.toolbar);
        multiStateView = (MultiStateView) getView().findViewById(R.id.multi_state_view);
        container = (FrameLayout) getView().findViewById(R.id.container_layout);
        // Inflated with attachToRoot false and then added, so the content root takes FrameLayout
        // layout params from the container.
        View contentView = LayoutInflater.from(getActivity()).inflate(getContentLayoutId(), container, false);
        container.addView(contentView);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        multiStateView.showContentView();
    }

    /**
     * 显示加载
     */
    public void showLoading2() {
        // Shows the in-page loading state, unlike showLoading inherited from BaseFragment, which
        // opens a dialog.
        multiStateView.showLoadingView();
    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * 显示空页面
     */
    public void showEmptyViewWithMessage(int resId, String msg) {
        multiStateView.showEmptyView(resId, msg);
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        multiStateView.showEmptyView();
    }

    /**
     * 显示错误
     */
    public void showError() {
        multiStateView.showErrorView();
    }

    @Override
    public void onLoadFailed(boolean z, int i, String errorMsg) {
    }

    public void setLoadingViewLayout(int layoutResId) {
        MultiStateView multiStateView = getMultiStateView();
        // The state-view setters need the view to exist, since multiStateView is null until
        // beforeViewBind runs. Inflating against it only resolves layout params and does not
        // attach the view.
        View loadingView = LayoutInflater.from(getActivity()).inflate(layoutResId, multiStateView, false);
        multiStateView.setLoadingView(loadingView);
    }

    public void setErrorViewLayout(int layoutResId) {
        MultiStateView multiStateView = getMultiStateView();
        View errorView = LayoutInflater.from(getActivity()).inflate(layoutResId, multiStateView, false);
        multiStateView.setErrorView(errorView);
    }

    public void setEmptyViewLayout(int layoutResId) {
        MultiStateView multiStateView = getMultiStateView();
        View emptyView = LayoutInflater.from(getActivity()).inflate(layoutResId, multiStateView, false);
        multiStateView.setEmptyView(emptyView);
    }

    protected void setErrorClickListener(View.OnClickListener listener) {
        // Returns silently before the view exists.
        if (multiStateView != null) {
            View view = multiStateView.getErrorView();
            view.setOnClickListener(listener);
        }
    }

    protected void setEmptyClickListener(View.OnClickListener listener) {
        if (multiStateView != null) {
            View view = multiStateView.getEmptyView();
            view.setOnClickListener(listener);
        }
    }
}
