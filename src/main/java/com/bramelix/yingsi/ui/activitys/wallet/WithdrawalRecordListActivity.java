/*
 * Shows the user's total withdrawal amount above a cursor-paged list of apply records. Loading
 * runs as a fixed chain: loadWithdrawalValue shows the loading state, fetches the gold config and
 * writes the formatted total into the header text. Only after that does it call loadRecords for
 * the first page, so a config failure never reaches the list request. recordList holds the last
 * page received and its next cursor; loadNextRecords sends that cursor and updateLoadMoreState
 * reads it. The list requests go through addSubscription, but the config request does not.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.task.TaskApplyRecordListBo;
import com.bramelix.yingsi.core.bo.wallet.GoldConfEntity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.Items;

import unnamed.CollectionUtils;
import unnamed.LoadMoreHelper;
import unnamed.MoneyFormatter;
import unnamed.ResultCallback2;
import unnamed.TaskApi;
import unnamed.TaskApplyRecordRegistry;

public class WithdrawalRecordListActivity extends BaseLayoutActivity {

    @BindView(R.id.withdrawal_value)
    public TextView mWithdrawalValue;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    public TextView mEmptyText;

    /**
     * Holds only the last page received, not the accumulated rows. It stays null until the first
     * page arrives, and while it is null paging is off.
     */
    public TaskApplyRecordListBo recordList;
    public TaskApplyRecordRegistry adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawalRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_withdrawal_record_list;
    }

    public final void initView() {
        getToolbar().setDrawBottomLine(false);
        adapter = new TaskApplyRecordRegistry();
        mRecyclerView.setAdapter(adapter);

        // Retry restarts the whole chain from the total amount, not just the list.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWithdrawalValue();
            }
        });

        adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadNextRecords ignores this call until a first page exists.
                loadNextRecords();
            }
        });

        loadWithdrawalValue();
    }

    public final void loadWithdrawalValue() {
        showLoadingState();

        TaskApi.loadGoldConfig(new ResultCallback2<GoldConfEntity>() {
            @Override
            public void onSuccess(int code, String message, GoldConfEntity result) {
                mWithdrawalValue.setText(MoneyFormatter.format(result.getTotalMoney()));
                // Records are requested only after the total is set, and showContent in
                // loadRecords reveals both at once.
                loadRecords();
            }

            @Override
            public void onError(Throwable exception) {
                showErrorState();
            }
        });
    }

    public final void loadRecords() {
        // An empty cursor asks for the first page.
        addSubscription(TaskApi.loadApplyRecords("", new ResultCallback2<TaskApplyRecordListBo>() {
            @Override
            public void onSuccess(int code, String message, TaskApplyRecordListBo result) {
                recordList = result;

                showContent();

                Items items = new Items();

                // An empty first page shows the empty text and leaves the adapter with no rows.
                if (CollectionUtils.isEmpty(result.getList())) {
                    mEmptyText.setVisibility(View.VISIBLE);
                } else {
                    mEmptyText.setVisibility(View.GONE);
                    items.addAll(result.getList());
                }

                // setItems replaces all rows, dropping any earlier pages.
                adapter.setItems(items);

                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable exception) {
                showErrorState();
            }
        }));
    }

    public final void loadNextRecords() {
        if (recordList == null) {
            return;
        }

        addSubscription(TaskApi.loadApplyRecords(recordList.getNext(), new ResultCallback2<TaskApplyRecordListBo>() {
            @Override
            public void onSuccess(int code, String message, TaskApplyRecordListBo result) {
                // Overwriting recordList moves the cursor forward. An empty page still updates it,
                // so paging can end on a page with no rows.
                recordList = result;

                Items items = new Items();

                if (!CollectionUtils.isEmpty(result.getList())) {
                    items.addAll(result.getList());
                    adapter.addItems(items);
                }

                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable exception) {
                // recordList is untouched on failure, so load-more stays on for the same cursor.
                updateLoadMoreState();
            }
        }));
    }

    public void updateLoadMoreState() {
        // Example: a last page whose next is "p2" keeps load-more on, while next null or "", or no
        // page yet, turns it off.
        if (recordList == null) {
            adapter.setHasMore(false);
        } else {
            adapter.setHasMore(!TextUtils.isEmpty(recordList.getNext()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar setup runs before initView, which then hides the toolbar's bottom line.
        setupBlueToolbar();
        initView();
    }
}
