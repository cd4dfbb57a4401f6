/*
 * Shows the current user's paged blacklist, where a row tap opens that user's profile and the
 * remove button asks the presenter to unblock them. The presenter is created in initViews and
 * drives loading, and results come back through appendUsers (next page) or replaceUsers (swipe
 * refresh) together with a page cursor, where an empty cursor ends paging. A removal first records
 * the tapped position and uid in pendingRemovals, so that removeItem can find the right row when
 * the presenter reports back. The activity listens on EventBus from onCreate to onDestroy, and a
 * FollowDisabledCalcelEvent drops the matching user from the list.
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
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.events.user.FollowDisabledCalcelEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.mine.FansBlackListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.CollectionUtils;
import unnamed.FansBlackListPresenter;
import unnamed.FansBlackListView;

/**
 * 粉丝黑名单
 */
public class FansBlackListActivity extends BaseLayoutActivity implements FansBlackListView {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Stays null until initViews runs, which is why removeFromBlackList checks it before use.
     */
    public FansBlackListPresenter presenter;

    public FansBlackListAdapter adapter;
    /**
     * The adapter is given this same list instance, so rows change only when this list is mutated
     * and then notifyDataSetChanged is called.
     */
    public List<UserInfoEntity> userList;
    /**
     * Holds the cursor from the last page result, and a null or empty value means there are no
     * more pages.
     */
    public String pageCursor;
    /**
     * Maps the adapter position at tap time to the uid tapped there, and removeItem consumes each
     * entry; a second tap on the same position before the reply replaces the earlier uid.
     */
    private final Map<Integer, Long> pendingRemovals = new HashMap<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, FansBlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_fans_black_list_layout;
    }

    /**
     * Serves both the first load and the retry taps on the error and empty views, and it asks for
     * a page with whatever cursor is currently held.
     */
    public final void refreshList() {
        this.showLoadingState();
        this.presenter.loadMore();
    }

    /**
     * Example: a cursor of "" or null makes the footer show "no more", while any other value
     * re-arms it for the next scroll-triggered load.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(pageCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void loadInitialData() {
        this.refreshList();
    }

    /**
     * The list must exist before the adapter is built from it, and the presenter must be attached
     * before loadInitialData calls it.
     */
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new FansBlackListPresenter();
        presenter.attachView(this);

        userList = new ArrayList<>();
        adapter = new FansBlackListAdapter(userList);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // The cursor is checked again here so that scrolling to the end after the last page ends
        // paging without calling the presenter.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(pageCursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Only the remove button reacts, and other child views with click handling are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.remove_btn) {
                    UserInfoEntity userInfo = userList.get(position);
                    removeFromBlackList(position, userInfo.getUId());
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoEntity userInfo = userList.get(position);

                PersonalHomepageDetailsActivity.startWithUser(getContext2(), userInfo);
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
    }

    /**
     * Switches the base layout between its empty view and its content view according to the
     * current list size.
     */
    public final void updateEmptyView() {
        if (CollectionUtils.isEmpty(userList)) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * The mapping is stored before calling the presenter so that the entry already exists when
     * removeItem is called back.
     */
    public final void removeFromBlackList(int uidPosition, long uid) {
        if (presenter == null) {
            return;
        }

        pendingRemovals.put(uidPosition, uid);
        this.presenter.removeFromBlackList(uidPosition, uid);
    }

    /**
     * The cursor is replaced even when the page is empty, so an empty final page with an empty
     * cursor still ends paging.
     */
    @Override
    public void appendUsers(List<UserInfoEntity> users, String cursor) {
        this.pageCursor = cursor;
        if (users != null && users.size() > 0) {
            this.userList.addAll(users);
        }
        adapter.notifyDataSetChanged();

        this.updateLoadMoreState();
        this.updateEmptyView();
    }

    @Override
    public void removeItem(int position) {
        // The position is the index that was handed to removeFromBlackList; the row is found
        // again by the uid recorded for it, since the list may have changed meanwhile.
        Long uid = pendingRemovals.remove(position);
        // A position with no recorded removal, or one already handled, changes nothing.
        if (uid == null) {
            return;
        }
        // Only the first row with that uid is removed.
        Iterator<UserInfoEntity> iterator = userList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUId() == uid) {
                iterator.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();

        this.updateEmptyView();
    }

    /**
     * Unlike appendUsers, this discards the earlier rows and also stops the swipe spinner.
     */
    @Override
    public void replaceUsers(List<UserInfoEntity> users, String cursor) {
        this.pageCursor = cursor;

        userList.clear();
        if (users != null && users.size() > 0) {
            this.userList.addAll(users);
        }
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);

        this.updateLoadMoreState();
        this.updateEmptyView();
    }

    /**
     * The full error view is shown only when nothing is listed; otherwise only the load-more
     * footer shows the failure and the rows stay.
     */
    @Override
    public void onLoadFailed() {
        if (CollectionUtils.isEmpty(userList)) {
            this.showErrorState();
        } else {
            this.adapter.loadMoreFail();
        }
    }

    /**
     * A failed pull-to-refresh keeps existing rows, and it shows the error view only if the list
     * is empty.
     */
    @Override
    public void onRefreshFailed() {
        swipeRefreshLayout.setRefreshing(false);
        if (CollectionUtils.isEmpty(userList)) {
            this.showErrorState();
        }
    }

    /**
     * Registering before loading ensures that events posted during the first load are not missed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);

        this.initViews();
        this.loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Removes only the first row whose uid equals the event's uid, then shows the empty view if
     * that was the last row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDisabledCalcelEvent(FollowDisabledCalcelEvent event) {
        Iterator<UserInfoEntity> iterator = userList.iterator();
        while (iterator.hasNext()) {
            UserInfoEntity next = iterator.next();
            if (event.uId == next.getUId()) {
                iterator.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }
}
