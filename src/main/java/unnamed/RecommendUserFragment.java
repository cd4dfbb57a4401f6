/*
 * Lists recommended users that match a keyword, with pull-to-refresh and cursor paging.
 * RecommendUserPresenter fetches the pages and calls back showRefreshedUsers or showMoreUsers. The
 * fragment keeps recommendUsers, which is the same list the adapter shows, and keeps nextCursor,
 * which decides whether more can load. onViewCreated must run initRecyclerView before any callback
 * arrives, because that is where the presenter, the list and the adapter are created.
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
import com.bramelix.yingsi.ui.activitys.home.fragments.BaseFoundFragment;
import com.bramelix.yingsi.ui.activitys.publish.adapter.FoundFamousPersonSearchAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserFragment extends BaseFoundFragment implements RecommendUserView{
    public RecommendUserPresenter presenter;
    public FoundFamousPersonSearchAdapter adapter;
    public List<FoundRecommendUserEntity> recommendUsers;
    public String keyword;
    /**
     * Set from every page delivered. Empty or null means there are no more pages.
     */
    public String nextCursor;

    public static RecommendUserFragment newInstance() {
        RecommendUserFragment fragment = new RecommendUserFragment();
        return fragment;
    }


    public final void initEmptyHook() {
    }

    /**
     * Ends load-more for good when there is no cursor. Otherwise it only finishes the current
     * load.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void showMoreUsers(List<FoundRecommendUserEntity> users, String nextCursor) {
        // The cursor is stored before updateLoadMoreState reads it.
        this.nextCursor = nextCursor;
        // A null or empty page appends nothing, but the load-more state and the empty view still
        // update.
        if (null != users && users.size() > 0) {
            recommendUsers.addAll(users);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyView();
    }

    @Override
    public void showRefreshedUsers(List<FoundRecommendUserEntity> users, String nextCursor) {
        this.nextCursor = nextCursor;
        // The list is cleared in place, not replaced, because the adapter holds this same
        // instance.
        recommendUsers.clear();
        if (null != users && users.size() > 0) {
            recommendUsers.addAll(users);
        }
        adapter.notifyDataSetChanged();
        // Stops the pull-to-refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateEmptyView();
    }

    @Override
    public void showLoadError() {
        // With no rows, the whole page shows its error view. With rows, only the load-more footer
        // shows a failure.
        if (CollectionUtils.isEmpty(recommendUsers)) {
            showError();
        } else {
            adapter.loadMoreFail();
        }

    }

    /**
     * Navigation entries are ignored on this page.
     */
    @Override
    public void showNav(List<FoundNavEntity> recommendUsers) {

    }

    public final void initRecyclerView() {
        presenter = new RecommendUserPresenter();
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendUsers = new ArrayList<>();
        // The adapter gets this exact list, so every later change must go through recommendUsers,
        // followed by a notify call.
        adapter = new FoundFamousPersonSearchAdapter(recommendUsers);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a cursor the search goes on from that page and appends it. An empty cursor
                // ends loading.
                if (!TextUtils.isEmpty(nextCursor)) {
                    presenter.loadMoreSearch();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes recommendUsers directly.
                FoundRecommendUserEntity users = recommendUsers.get(position);
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), users.getUserInfo());
            }
        });

    }

    @Override
    public void onRefreshFailed() {
        // A failed refresh keeps any rows already shown and shows the error view only when the
        // list is empty.
        swipeRefreshLayout.setRefreshing(false);
        if (CollectionUtils.isEmpty(recommendUsers)) {
            showError();
        }
    }

    @Override
    public void onLogMessage(String msg) {
        // An empty keyword clears the list and shows the empty view without a request. Any other
        // keyword starts a fresh search from the first page.
        keyword = msg;
        if (TextUtils.isEmpty(keyword)) {
            showRefreshedUsers(null, null);
        } else {
            requestRefresh();
        }
    }

    public void updateEmptyView() {
        if (null == recommendUsers || recommendUsers.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public final void requestRefresh() {
        // Skipped when the presenter does not exist yet, which is before initRecyclerView.
        if (null != presenter) {
            presenter.resetSearch();
        }

    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes the presenter's later callbacks skip this destroyed view.
        if (null != presenter) {
            presenter.detachView();
        }

    }

    @Override
    public String getKeyword() {
        return keyword;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initRecyclerView, so the empty layout is in place before any data arrives.
        setEmptyLayoutRes(R.layout.m_new_wd_search_empty_layout);
        initRecyclerView();
        initEmptyHook();
    }
}
