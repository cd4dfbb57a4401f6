/*
 * Shows a pull-to-refresh list of dynamics entries inside a tab page, with a presenter that loads
 * the data and calls back into this fragment. When the view is created, the fragment registers for
 * events, builds the presenter, adapter and backing list, and then starts the first load. A full
 * load replaces the list and a further load appends to it; both then switch between the empty and
 * content states. Visibility is tracked from the hidden flag, the visible hint and the tab's
 * current page index, and the read mark goes to the presenter only when all three agree.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.home.NewsDynamicsEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.ui.adapters.home.NewsDynamicsAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.NewsDynamicsPresenter;
import unnamed.NewsDynamicsView;
import unnamed.TabPageFragment;

public class NewsDynamicsFragment extends TabPageFragment implements NewsDynamicsView {
    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public boolean hidden;
    public boolean visibleToUser;
    public NewsDynamicsAdapter adapter;
    /**
     * Backing list handed by reference to the adapter in initView; the load callbacks change it in
     * place and then notify the adapter, so it must not be reassigned after that. It stays null
     * until initView runs.
     */
    public List<NewsDynamicsEntity> dynamicsList;
    public NewsDynamicsPresenter presenter;

    public LinearLayoutManager layoutManager;

    public static NewsDynamicsFragment newInstance() {
        return new NewsDynamicsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notices_layout;
    }

    /**
     * Same steps as refreshAndLoad: show the loading state, then request the list if the presenter
     * exists.
     */
    @Override
    public void onContentClick() {
        showLoading();
        loadIfReady();
    }

    /**
     * Hands the base class a layout resource id rather than a numeric position.
     */
    @Override
    public int getInitialPosition() {
        return R.layout.m_status_dynamic_empty_layout;
    }

    @Override
    public void onMoreLoaded(List<NewsDynamicsEntity> result) {
        // A null or empty page leaves the existing entries untouched, but the adapter is still
        // notified and the empty state is rechecked.
        if (result != null && result.size() > 0) {
            dynamicsList.addAll(result);
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onDataLoaded(List<NewsDynamicsEntity> result) {
        // Clearing first makes a refresh replace the entries rather than duplicate them; a null or
        // empty result leaves the list empty, so updateEmptyState shows the empty view.
        dynamicsList.clear();
        if (result != null && result.size() > 0) {
            dynamicsList.addAll(result);
        }
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateEmptyState();
    }

    @Override
    public void showLoadError() {
        showError();
    }

    @Override
    public void onPageLoad() {
        refreshMyStatusList();
    }

    @Override
    public void onRefreshFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Returns early when the page is not visible, the views are not bound yet, or a refresh is
        // already running, so one visibility change cannot stack a second request on a running
        // one.
        if (!visible) return;
        if (swipeRefreshLayout == null) return;
        if (swipeRefreshLayout.isRefreshing()) return;
        // Scrolls back to the top only when there are entries, then shows the spinner before
        // asking the presenter to refresh.
        if (dynamicsList != null && dynamicsList.size() > 0) {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        refreshMyStatusList();
    }

    @Override
    public void onStatusUpdated() {
        notifyTabPause();
    }

    public final void refreshAndLoad() {
        showLoading();
        loadIfReady();
    }

    public final void loadIfReady() {
        // The presenter is created in initView, so calls before that do nothing.
        if (presenter == null) return;
        markMyRead();
        presenter.loadStatusList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBusHelper.unregister(this);
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored for isPageVisible, which needs it together with the visible hint and the tab
        // index.
        this.hidden = hidden;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        refreshMyStatusList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logout clears the list locally and shows the empty state without asking the presenter
        // for anything.
        dynamicsList.clear();
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the visibility logic on resume only if the fragment is currently marked visible to
        // the user.
        if (getUserVisibleHint()) {
            onBecomeVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        initView();
        initData();
    }

    public void initData() {
        refreshAndLoad();
    }

    public void initView() {
        // The presenter is attached before any load runs; every load path checks it for null.
        presenter = new NewsDynamicsPresenter(); presenter.attachView(this);
        // The layout manager is kept so onVisibilityChanged can scroll back to the top.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        dynamicsList = new ArrayList<>();
        adapter = new NewsDynamicsAdapter(getActivity(), dynamicsList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Logger.debug("1 - onRefresh()");
                        refreshMyStatusList();
                    }
                }
        );
    }

    /**
     * 页面是否可见
     */
    public final boolean isPageVisible() {
        // Returns false when no tab fragment is set; otherwise the page must not be hidden, must
        // be flagged visible, and the tab's current page index must equal 2.
        if (tabFragment == null) return false;
        Logger.debug("1 - !mHidden = " + (!hidden)
                + ", isVisibleToUser = " + visibleToUser
                + ", mHomeNewsFragment.getCurrentItem() == 2 - "
                + (tabFragment.getCurrentPageIndex() == 2));
        return !hidden && visibleToUser && tabFragment.getCurrentPageIndex() == 2;
    }

    /**
     * 更新空态显示
     */
    public final void updateEmptyState() {
        // A null list and an empty list both count as empty.
        if (dynamicsList == null || dynamicsList.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * 表示 Fragment 是否可以看见
     *
     * @param isVisibleToUser True 用户可见，false 是不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before onBecomeVisible runs so that isPageVisible sees the new value.
        this.visibleToUser = isVisibleToUser;
        Logger.debug("1 setUserVisibleHint() - isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            onBecomeVisible();
        }
    }

    public final void onBecomeVisible() {
        if (presenter == null) {
            return;
        }
        // Three cases: when getTabCount() is above zero, force a refresh; otherwise load only if
        // the list is empty; otherwise just mark as read. For example, with a tab count of 0 and
        // five entries shown, only markMyRead runs.
        if (getTabCount() > 0) {
            refreshMyStatusList();
        } else if (dynamicsList == null || dynamicsList.size() == 0) {
            loadIfReady();
        } else {
            markMyRead();
        }
    }

    /**
     * 初始化动态的数据
     */
    public final void refreshMyStatusList() {
        if (presenter == null) {
            return;
        }
        markMyRead();
        Logger.debug("1 - refreshMyStatusList()");
        presenter.refreshStatusList();
    }

    /**
     * Uses presenter without a null check; every caller in this class checks it first.
     */
    public final void markMyRead() {
        if (isPageVisible()) {
            Logger.debug("1 - setMyRead() - 动态页面可见");
            presenter.setMyRead();
        }
    }
}
