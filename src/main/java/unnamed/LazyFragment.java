/*
 * Defers the subclass's loadData until the fragment both has a view and is visible. It then calls
 * loadData once per view creation, unless forceLoad asks for another call. Visibility comes from
 * setUserVisibleHint and onHiddenChanged, and view state from onViewCreated and onDestroyView.
 * Each change that could enable loading re-checks through loadIfReady. Subclasses build their
 * views in onLazyViewCreated and may read non-empty arguments in readArguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class LazyFragment extends BaseFragment {

    public boolean visible;

    public boolean viewCreated;

    public boolean firstLoad = true;

    /**
     * Set to true to allow one more load, even after the first one, the next time loadIfReady
     * finds the fragment ready. It is cleared when that load runs.
     */
    public boolean forceLoad = false;

    public abstract void loadData();


    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * 是否可见
     */
    public boolean isUserVisible() {
        return visible;
    }

    /**
     * 视图是否创建
     */
    public boolean isViewCreated() {
        return viewCreated;
    }


    /**
     * 如果条件允许则执行加载
     */
    public void loadIfReady() {
        if (isViewCreated() && isUserVisible() && (forceLoad || isFirstLoad())) {
            // Both flags are cleared before loadData, so a call to loadIfReady from inside
            // loadData does not load again.
            forceLoad = false;
            firstLoad = false;
            loadData();
        }
    }


    /**
     * 读取参数
     */
    public void readArguments(Bundle args) {

    }


    /**
     * 懒加载创建
     */
    public abstract void onLazyViewCreated(View view, @Nullable Bundle savedInstanceState);


    public void markInvisible() {
        visible = false;
    }


    public void markVisible() {
        visible = true;
        loadIfReady();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // readArguments is skipped for a missing or empty bundle.
        if (args != null && args.size() > 0) {
            readArguments(args);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            markVisible();
        } else {
            markInvisible();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLazyViewCreated(view, savedInstanceState);
        // Resets firstLoad so a view recreated after onDestroyView loads again. The subclass's
        // views already exist by the time loadData can run.
        firstLoad = true;
        viewCreated = true;
        loadIfReady();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The code reads back getUserVisibleHint instead of the parameter.
        if (getUserVisibleHint()) {
            markVisible();
        } else {
            markInvisible();
        }
    }
}
