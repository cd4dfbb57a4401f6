/*
 * Shows the user's wallet records as one cursor-paged list inside a swipe-to-refresh RecyclerView.
 * onCreate runs initView after super.onCreate, and initView starts the first load.
 * loadWalletRecord2 fetches the first page with an empty cursor and replaces every row, while
 * loadNextWalletRecord2 appends the page named by the saved next cursor. Both loaders store the
 * server's next cursor in the shared next field and then call updateLoadMore, which keeps
 * load-more on only while that cursor is non-empty. Pull to refresh, the error-view retry and
 * scrolling to the footer all feed into these two loaders.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.wallet.WalletRecordEntity;
import com.bramelix.yingsi.core.bo.wallet.WalletRecordList;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.LoadMoreFooter;
import unnamed.LoadMoreHelper;
import unnamed.Logger;
import unnamed.RecordHeaderItem;
import unnamed.ResultCallback2;
import unnamed.TaskApi;
import unnamed.UserApi;
import unnamed.WalletRecordAdapter;

public class WalletActivity extends BaseLayoutActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    public View mEmptyLayout;

    public WalletRecordAdapter adapter;
    /**
     * Cursor for the following page, taken from the last successful response. It is sent by
     * loadNextWalletRecord2 and read by updateLoadMore; null or empty means there are no more
     * pages.
     */
    public String next;
    public LoadMoreFooter footerItem;

    /**
     * Starts the screen with no extras, because it needs no input.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_wallet;
    }

    public final void initView() {
        adapter = new WalletRecordAdapter();
        mRecyclerView.setAdapter(adapter);
        footerItem = new LoadMoreFooter("记录");
        adapter.setFooterItem(footerItem);
        mRefreshLayout.setOnRefreshListener(this);

        // The first load shows the full-screen loading state. loadWalletRecord2 ends that state
        // with showContent on success or showErrorState on failure.
        showLoadingState();
        loadWalletRecord2(1);

        // Retry from the error view takes the same first-page path and starts again from an empty
        // cursor.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState();
                loadWalletRecord2(2);
            }
        });

        adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An empty cursor would request the first page again and append it twice, so
                // load-more is skipped until a cursor exists.
                if (!TextUtils.isEmpty(WalletActivity.this.next)) {
                    loadNextWalletRecord2();
                }
            }
        });
    }

    /**
     * Appends the page after the saved cursor and leaves the loading, error and empty views
     * untouched.
     */
    public final void loadNextWalletRecord2() {
        Logger.log("loadNextWalletRecord()");
        UserApi.getWalletRecords(next, new ResultCallback2<WalletRecordList>() {
            @Override
            public void onSuccess(int code, String message, WalletRecordList result) {
                mRefreshLayout.setRefreshing(false);
                // A null result is replaced with an empty list object, so the code below never has
                // to deal with null.
                if (result == null) {
                    result  = new WalletRecordList();
                }
                WalletActivity.this.next = result.getNext();

                List<WalletRecordEntity> records = result.getList();
                Items items = new Items();
                if (!CollectionUtils.isEmpty(records)) {
                    items.addAll(records);
                }

                // Later pages are appended without a header row, so the header added with the
                // first page stays the only one.
                adapter.addItems(items);

                updateLoadMore();
            }

            @Override
            public void onError(Throwable exception) {
                // On failure next is unchanged, so load-more stays on for the same cursor.
                updateLoadMore();
            }
        });
    }

    public final void updateLoadMore() {
        // Example: next = "abc" turns load-more on, while null or "" turns it off.
        adapter.setHasMore(!TextUtils.isEmpty(next));
    }

    // where: 1 = initial load, 2 = retry after error, 3 = pull to refresh
    public final void loadWalletRecord2(final int where) {
        // where is used only in this log line, so all three callers send the same request.
        Logger.log("loadWalletRecord() - where = " + where);

        // Assets are refreshed on every first-page load, separately from the record request.
        TaskApi.refreshAssets();

        // An empty cursor requests the first page.
        UserApi.getWalletRecords("", new ResultCallback2<WalletRecordList>() {
            @Override
            public void onSuccess(int code, String message, WalletRecordList result) {
                mRefreshLayout.setRefreshing(false);
                if (result == null) {
                    result  =new WalletRecordList();
                }
                showContent();
                WalletActivity.this.next = result.getNext();
                List<WalletRecordEntity> records = result.getList();
                Items items = new Items();
                // An empty first page shows the empty layout and leaves the adapter with zero
                // rows, without even a header. Otherwise a RecordHeaderItem comes before the
                // records.
                if (CollectionUtils.isEmpty(records)) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    items.add(new RecordHeaderItem());
                    items.addAll(records);
                }

                // setItems replaces all rows, so a refresh drops any pages appended earlier.
                adapter.setItems(items);

                updateLoadMore();
            }

            @Override
            public void onError(Throwable exception) {
                // If the swipe spinner is showing, a failure only stops it and keeps the current
                // rows. Otherwise the full error state replaces the screen.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    showErrorState();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onRefresh() {
        loadWalletRecord2(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskAssetsChangeEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
