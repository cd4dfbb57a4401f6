/*
 * Shows a paged, pull-to-refresh list of invited users fed by InviteUserPresenter. onViewCreated
 * sets the empty, loading and error layouts, builds the presenter, list and adapter in
 * initRecyclerView, then requests data. The presenter answers through showInviteUsers, which
 * replaces the list, or appendInviteUsers, which adds to it, or through one of the two error
 * callbacks. Each success callback mutates the shared inviteUsers list and then refreshes the
 * adapter, the load-more footer and the status layout, in that order. The presenter is detached in
 * onDestroyView.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;
import com.bramelix.yingsi.ui.adapters.account.AlreadyInviteFirendsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.InviteUserPresenter;
import unnamed.InviteUserView;

public class AlreadyInviteFirendsFragment extends BaseFragment implements InviteUserView {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public AlreadyInviteFirendsAdapter adapter;
    public List<InviteUserEntity> inviteUsers;
    public InviteUserPresenter presenter;
    /**
     * Paging cursor from the last response. A null or empty value means no further page;
     * updateLoadMoreState and the load-more listener both check it.
     */
    public String nextCursor;

    public static AlreadyInviteFirendsFragment newInstance() {
        return new AlreadyInviteFirendsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_already_invite_firends_layout;
    }


    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateViewState() {
        // A null or empty list switches to the empty layout; any rows switch to the content.
        if (inviteUsers == null || inviteUsers.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public final void updateLoadMoreState() {
        // For example, a response with nextCursor "abc" keeps load-more active, while null or ""
        // calls loadMoreEnd so the adapter stops asking for pages.
        if (!TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void appendInviteUsers(List<InviteUserEntity> inviteUsers, String nextCursor) {
        // loadMoreComplete runs first, and updateLoadMoreState may then override it with
        // loadMoreEnd once the cursor is empty.
        adapter.loadMoreComplete();
        this.nextCursor = nextCursor;
        if (inviteUsers != null && inviteUsers.size() > 0) {
            this.inviteUsers.addAll(inviteUsers);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        updateViewState();
    }

    @Override
    public void showInviteUsers(List<InviteUserEntity> inviteUsers, String nextCursor) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        this.nextCursor = nextCursor;
        // clear and addAll keep the same list object that was handed to the adapter in
        // initRecyclerView, so notifyDataSetChanged reflects the new rows.
        this.inviteUsers.clear();
        if (inviteUsers != null && inviteUsers.size() > 0) {
            this.inviteUsers.addAll(inviteUsers);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        updateViewState();
    }

    @Override
    public void appendInviteError() {
        // A failed append shows the error layout only when nothing is listed yet. Otherwise the
        // existing rows stay and the adapter's footer is marked as failed, so the user can try
        // again.
        if (inviteUsers == null || inviteUsers.size() == 0) {
            showError();
        } else {
            showContent();
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showInviteError() {
        // The refresh spinner is stopped on failure too, so it does not keep spinning.
        swipeRefreshLayout.setRefreshing(false);
        if (inviteUsers == null || inviteUsers.size() == 0) {
            showError();
        } else {
            showContent();
        }
    }

    public final void requestData() {
        // The loading layout goes up before the request. The first load and the retry and
        // empty-click handlers all use this path.
        showLoading();
        presenter.loadData();
    }

    public void loadFirstPage() {
        requestData();
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The presenter is created and attached here, so every caller of requestData needs
        // initRecyclerView to have run first.
        presenter = new InviteUserPresenter();
        presenter.attachView(this);
        inviteUsers = new ArrayList<>();
        adapter = new AlreadyInviteFirendsAdapter(getActivity(), inviteUsers);
        recyclerView.setAdapter(adapter);
        //设置下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshData();
            }
        });
        //设置加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is requested only while a cursor exists; otherwise the footer is
                // closed at once.
                if (!TextUtils.isEmpty(nextCursor)) {
                    presenter.loadData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is only set in initRecyclerView, hence the null check.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyLayout(R.layout.m_status_invite_empty_layout);
        setLoadingLayout(R.layout.msv_loading_view_b);
        setErrorLayout(R.layout.msv_error_view_b);
        // initRecyclerView must precede loadFirstPage because requestData uses the presenter that
        // it creates.
        initRecyclerView();
        loadFirstPage();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

    }


}
