/*
 * Shows a pull-to-refresh, load-more list of recommended users under a row of navigation items;
 * RecommendUserPresenter fetches the data and calls back through the RecommendUserView methods.
 * onViewCreated runs initViews, which creates the presenter, the list, the adapters and the
 * listeners, and then initData starts the first load. startLoading requests the first page and,
 * while refreshOnLoad is true, the navigation too: a nav tap clears the flag so only the list
 * reloads, and a swipe refresh sets it again. The cursor that comes back with each page decides
 * whether the adapter offers loading more.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.home.FoundNavEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.FoundFamousPersonAdapter;
import com.bramelix.yingsi.ui.activitys.home.fragments.BaseFoundFragment;
import com.bramelix.yingsi.ui.adapters.home.FoundNavItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

public class FoundRecommendFragment extends BaseFoundFragment implements RecommendUserView {

    public String title;

    public List<FoundRecommendUserEntity> users;
    public FoundFamousPersonAdapter adapter;
    public RecommendUserPresenter presenter;

    public LinearLayoutManager layoutManager;
    /**
     * Next-page cursor from the last response; null or empty means there are no more pages.
     */
    public String cursor;

    public List<FoundNavEntity> navItems = new ArrayList<>();
    public FoundNavEntity selectedNav;

    public FoundNavItemAdapter navAdapter;

    public int selectedNavIndex;
    /**
     * True makes the next startLoading reload the nav row as well. It starts true so the first
     * load fetches the row.
     */
    public boolean refreshOnLoad = true;

    public static FoundRecommendFragment newInstance() {
        return new FoundRecommendFragment();
    }

    /**
     * Shows the loading state, then runs the same load as a swipe refresh, leaving refreshOnLoad
     * as it is.
     */
    public final void reload() {
        showLoading();
        startLoading();
    }

    /**
     * Matching is by identity, not by id, so entity must be an element of navItems. Empty nav
     * items or a null argument leave the selection unchanged.
     */
    public final void selectNav(FoundNavEntity entity, BaseQuickAdapter adapter) {
        if (CollectionUtils.isEmpty(navItems) || entity == null || adapter == null) {
            return;
        }

        for (FoundNavEntity item : navItems) {
            item.setSelect(item == entity);
        }

        this.selectedNav = entity;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecommendLoaded(List<FoundRecommendUserEntity> list, String cursor) {
        this.cursor = cursor;
        if (list != null && list.size() > 0) {
            this.users.addAll(list);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyState();
    }

    public final void requestNextPage() {
        RecommendUserPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onRefreshLoaded(List<FoundRecommendUserEntity> list, String cursor) {
        this.cursor = cursor;
        this.users.clear();
        if (list != null && list.size() > 0) {
            this.users.addAll(list);
        }
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onLoadMoreFailed() {
        if (CollectionUtils.isEmpty(users)) {
            showEmptyResult();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onNavLoaded(List<FoundNavEntity> list) {
        if (CollectionUtils.isEmpty(list)) {
            itemRecyclerview.setVisibility(View.GONE);
            return;
        }

        navItems.clear();
        navItems.addAll(list);
        markSelectedNav();
        showNavItems();
    }

    /**
     * A null or empty cursor shows the end footer; any other value lets the adapter request
     * another page.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(cursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefreshFailed() {
        swipeRefreshLayout.setRefreshing(false);
        if (CollectionUtils.isEmpty(users)) {
            showEmptyResult();
        }
    }

    @Override
    public void onLogMessage(String title) {
        this.title = title;
        RecommendUserPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.resetSearch();
        }
    }

    public final void initData() {
        reload();
    }

    public final void initViews() {
        presenter = new RecommendUserPresenter();
        presenter.attachView(this);

        // The list and the adapter exist only after this runs, and the presenter callbacks use
        // both.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        users = new ArrayList<>();
        adapter = new FoundFamousPersonAdapter(getActivity(), users);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no cursor there is nothing to request, so the footer is closed instead of
                // calling the presenter.
                if (!TextUtils.isEmpty(cursor)) {
                    requestNextPage();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads both the list and the nav row.
                refreshOnLoad = true;
                startLoading();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FoundRecommendUserEntity entity = users.get(position);
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), entity.getUserInfo());
            }
        });
        // Tapping the error page or the empty page retries through reload.
        multiStateView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        multiStateView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public long getNavId() {
        // Stays 0 until selectNav runs, because markSelectedNav highlights the first item without
        // setting selectedNav.
        return selectedNav != null ? selectedNav.getFdnId() : 0L;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyLayoutRes(R.layout.m_famous_person_empty_layout);
        // initViews must run before initData: startLoading does nothing while the presenter is
        // null.
        initViews();
        initData();
    }

    @Override
    public void onEmptyAction() {
        if (layoutManager != null && recyclerView != null) {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                if (presenter != null) {
                    swipeRefreshLayout.setRefreshing(true);
                    startLoading();
                }
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Runs after each successful load, so the page switches between the empty view and the
     * content.
     */
    public void updateEmptyState() {
        if (users == null || users.size() == 0) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    // Loads the first page; the navigation is reloaded too unless a nav item triggered the load.
    public final void startLoading() {
        RecommendUserPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.loadFirstPage();
            if (refreshOnLoad) {
                this.presenter.loadNavigation();
            }
        }
    }

    /**
     * Applies the selection again to a fresh nav list by id, since the new entities are different
     * objects from the old ones.
     */
    public final void markSelectedNav() {
        if (CollectionUtils.isEmpty(navItems)) {
            return;
        }

        // With no earlier choice the first item is highlighted, but selectedNav stays null and
        // selectedNavIndex keeps its value.
        if (selectedNav == null) {
            navItems.get(0).setSelect(true);
            return;
        }

        FoundNavEntity selected = null;
        for (FoundNavEntity item : navItems) {
            boolean select = item.getFdnId() == selectedNav.getFdnId();
            if (select) {
                selected = item;
            }
            item.setSelect(select);
        }
        // If the chosen id is not in the new list, no item is selected and the old index is kept.
        if (selected != null) {
            selectedNavIndex = navItems.indexOf(selected);
        }
    }

    public final void showNavItems() {
        itemRecyclerview.setVisibility(View.VISIBLE);
        // The adapter is created only once; later calls reattach the click listener, scroll and
        // notify.
        if (navAdapter == null) {
            navAdapter = new FoundNavItemAdapter(navItems);
            itemRecyclerview.setAdapter(navAdapter);
        }

        navAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cleared before startLoading, so a nav tap reloads only the list and not the nav
                // row itself.
                refreshOnLoad = false;

                FoundNavEntity entity = navItems.get(position);
                selectNav(entity, adapter);
                startLoading();
            }
        });
        // Scrolls to the index set by markSelectedNav; selectNav does not update it.
        itemRecyclerview.scrollToPosition(selectedNavIndex);
        navAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
