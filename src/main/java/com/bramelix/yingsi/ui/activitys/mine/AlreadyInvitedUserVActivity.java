/*
 * Shows a paged list of invited users with pull-to-refresh, load-more and a tap that opens a
 * detail screen. onCreate builds the presenter, list and listeners in initViews, then initData
 * shows the loading state and asks the presenter to refresh. The presenter answers through the
 * InviteUsersView callbacks. A refresh replaces the list, a load-more appends to it, and both
 * store the returned cursor that decides whether another page may be requested. Errors show the
 * full error view only while nothing has been loaded yet.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;
import com.bramelix.yingsi.ui.adapters.mine.InviteDvUserItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.InviteUserPresenter;
import unnamed.InviteUsersView;

public class AlreadyInvitedUserVActivity extends BaseLayoutActivity implements InviteUsersView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    CustomSwipeRefreshLayout swipeRefreshLayout;

    private String nextCursor;//加载更多游标
    private InviteUserPresenter presenter;

    /**
     * Assigned once in initViews and afterwards only cleared or appended to, and
     * notifyDataSetChanged follows each change, so the position from an item click indexes the row
     * that was drawn.
     */
    private List<InviteDvInfoDataEntity> inviteUsers;
    private InviteDvUserItemAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlreadyInvitedUserVActivity.class));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.mwt_activity_already_invite_user_dv_layout;
    }

    /**
     * Used for the first load and for taps on the error or empty view: it switches to the loading
     * state before asking the presenter for the first page.
     */
    private void reloadData() {
        showLoadingState();
        requestRefresh();
    }

    // Request for loading more data
    private void loadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    // Set loading more status
    private void updateLoadMoreState() {
        // A null or empty cursor means the last page was reached, so load-more is closed;
        // otherwise the footer is reset so the next scroll to the end can fire again.
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void initData() {
        reloadData();
    }

    public void initViews() {
        presenter = new InviteUserPresenter();
        // The presenter must exist before initData runs, since reloadData and loadMore do nothing
        // while it is null.
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));

        inviteUsers = new ArrayList<>();
        adapter = new InviteDvUserItemAdapter(inviteUsers);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fires when the list is scrolled to its end; with no cursor left it closes
                // load-more instead of sending a request.
                if (!TextUtils.isEmpty(nextCursor)) {
                    AlreadyInvitedUserVActivity.this.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InviteDvInfoDataEntity inviteUser = inviteUsers.get(position);
                InviteUserDvDetailsActivity.start(getActivity(), inviteUser);
            }
        });

        // Set the listener for drop-down refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AlreadyInvitedUserVActivity.this.requestRefresh();
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlreadyInvitedUserVActivity.this.reloadData();
            }
        });

        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlreadyInvitedUserVActivity.this.reloadData();
            }
        });
    }

    /**
     * 根据数据多少更新空状态或内容状态的展示
     */
    public void updateEmptyState() {
        // Called after every successful load, so a refresh that returns no users ends on the empty
        // view, whose tap reloads.
        if (inviteUsers == null || inviteUsers.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    // Initiate a refresh request
    private void requestRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onInvitedUsersLoaded(List<InviteDvInfoDataEntity> inviteUsers, String nextCursor) {
        // The cursor is stored first so updateLoadMoreState sees the new page state; a null or
        // empty batch appends nothing but still updates the footer and the empty state.
        this.nextCursor = nextCursor;
        if (inviteUsers != null && inviteUsers.size() > 0) {
            this.inviteUsers.addAll(inviteUsers);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onInvitedUsersRefreshed(List<InviteDvInfoDataEntity> inviteUsers, String nextCursor) {
        this.nextCursor = nextCursor;

        // Cleared even when the new batch is empty, so a refresh that returns nothing empties the
        // list and leads to showEmpty.
        this.inviteUsers.clear();
        if (inviteUsers != null && inviteUsers.size() > 0) {
            this.inviteUsers.addAll(inviteUsers);
        }
        adapter.notifyDataSetChanged();
        // Stops the pull-to-refresh spinner started by the swipe gesture.
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onLoadError() {
        // With rows already on screen a failed page keeps them and marks the load-more footer
        // failed; only an empty list falls back to the full error view.
        if (CollectionUtils.isEmpty(inviteUsers)) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefreshError() {
        // Unlike onLoadError this also ends the swipe spinner; the rest makes the same choice
        // between the error view and the footer.
        swipeRefreshLayout.setRefreshing(false);

        if (CollectionUtils.isEmpty(inviteUsers)) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData goes through the presenter and the state
        // views it sets up.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view attached to the presenter in initViews.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
