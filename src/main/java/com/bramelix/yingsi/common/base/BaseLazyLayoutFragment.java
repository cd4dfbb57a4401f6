/*
 * Defers data loading until the view exists and the fragment is visible, then calls lazyLoad once
 * per created view. Visibility comes from onHiddenChanged for show/hide transactions and from
 * setUserVisibleHint for pager pages. Both feed onVisible and onInvisible, and onViewCreated
 * retries too, so whichever of view creation and becoming visible happens last triggers the load.
 * For example, a pager page hinted visible before its view exists loads in onViewCreated, and
 * hiding and reshowing it later loads nothing more.
 */
package com.bramelix.yingsi.common.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * 在 view 已创建且可见时执行懒加载的 Fragment
 */
public abstract class BaseLazyLayoutFragment extends BaseLayoutFragment {

    /**
     * Fragment view 是否被创建
     */
    private boolean viewCreated;

    /**
     * 是否可见
     */
    private boolean visible;

    /**
     * 是否是第一次加载数据, 加载后变为false
     */
    private boolean firstLoad = true;

    /**
     * 是否强制刷新
     */
    private boolean needsReload = false;


    abstract public void initView(View view, @Nullable Bundle savedInstanceState);

    public void readArguments(Bundle arguments) {

    }

    /**
     * onCreate 读取Argument
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle argsBundle = getArguments();
        if (argsBundle != null && argsBundle.size() > 0) {
            readArguments(argsBundle);
        }
    }

    /**
     * view 销毁后重置为false
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so a visibility change arriving between views cannot call lazyLoad
        // against a destroyed view.
        viewCreated = false;
    }

    /**
     * 可见性改变
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after super has inflated the content and bound views, and before
        // tryLazyLoad, so lazyLoad sees an initialised view. firstLoad is reset so a recreated
        // view loads again.
        initView(view, savedInstanceState);
        firstLoad = true;
        viewCreated = true;
        tryLazyLoad();
    }

    /**
     * 变为不可见
     */
    public void onInvisible() {
        visible = false;
    }

    /**
     * 尝试懒加载：view已经创建 + fragment可见 + (需要强制刷新 或 第一次加载)
     */
    protected void tryLazyLoad() {
        if (isViewCreated() && isFragmentVisible() && (needsReload || isFirstLoad())) {
            needsReload = false;
            firstLoad = false;
            lazyLoad();
        }
    }

    /**
     * view已经创建
     */
    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * 是否是第一次加载
     */
    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * 懒加载
     */
    abstract public void lazyLoad();

    /**
     * 变为可见
     */
    protected void onVisible() {
        visible = true;
        tryLazyLoad();
    }

    /**
     * 可见性
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * fragment的可见性
     */
    public boolean isFragmentVisible() {
        return visible;
    }
}
