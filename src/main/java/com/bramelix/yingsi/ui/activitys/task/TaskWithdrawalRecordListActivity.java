/*
 * Shows a paged list of withdrawal records loaded through TaskApi.loadApplyRecords, where each
 * page returns the cursor for the next one. onCreate installs an empty adapter, requests the first
 * page, connects the adapter's load-more callback to loadNextPage and makes the error view retry
 * the first page. Every successful response replaces recordListBo. Its next cursor, checked in
 * updateLoadMoreState, decides whether load-more stays enabled. The first page replaces the
 * adapter's items and later pages append to them.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.task.TaskApplyRecordListBo;
import com.weitu666.weitu.R;

import me.drakeet.multitype.Items;

import unnamed.CollectionUtils;
import unnamed.LoadMoreHelper;
import unnamed.ResultCallback2;
import unnamed.TaskApi;
import unnamed.TaskApplyRecordAdapter2;

public class TaskWithdrawalRecordListActivity extends BasePostActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TaskWithdrawalRecordListActivity.class);
        context.startActivity(intent);
    }

    public TaskApplyRecordAdapter2 adapter;
    public TaskApplyRecordListBo recordListBo;

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_task_withdrawal_record_list;
    }

    /**
     * Needs the adapter created in onCreate. It counts the adapter's items, not the last response.
     */
    public final boolean isListEmpty() {
        return adapter.getItems().size() == 0;
    }

    public final void loadFirstPage() {
        // The loading state appears only when nothing is on screen, so a retry or refresh keeps
        // the existing rows visible.
        if (isListEmpty()) {
            showLoadingState();
        }
        // An empty cursor asks for the first page. Later pages pass the cursor from the previous
        // response.
        addSubscription(TaskApi.loadApplyRecords("", new ResultCallback2<TaskApplyRecordListBo>() {

            @Override
            public void onSuccess(int code, String msg, TaskApplyRecordListBo result) {
                TaskWithdrawalRecordListActivity.this.recordListBo = result;
                Items items = new Items();
                if (CollectionUtils.isEmpty(result.getList())) {
                    showEmptyWithMessage(R.drawable.defaul_page_empty, "暂无提现记录");
                } else {
                    showContent();
                    items.addAll(result.getList());
                }
                // Runs in both branches, so an empty first page also clears any rows shown before.
                adapter.setItems(items);

                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable e) {
                // A failure with rows already shown keeps them and only raises a toast. The full
                // error screen appears only when the list is empty.
                if (isListEmpty()) {
                    showErrorState();
                } else {
                    showToast(e.getMessage());
                }
            }
        }));
    }

    public final void loadNextPage() {
        // No cursor exists until a first page has succeeded, so there is nothing to continue from.
        if (this.recordListBo == null) return;
        addSubscription(TaskApi.loadApplyRecords(this.recordListBo.getNext(), new ResultCallback2<TaskApplyRecordListBo>() {

            @Override
            public void onSuccess(int code, String msg, TaskApplyRecordListBo result) {
                TaskWithdrawalRecordListActivity.this.recordListBo = result;
                Items items = new Items();
                if (!CollectionUtils.isEmpty(result.getList())) {
                    items.addAll(result.getList());
                    adapter.addItems(items);
                }
                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable e) {
                // recordListBo is left unchanged on failure, so load-more is re-enabled with the
                // same cursor and the next scroll retries that page.
                updateLoadMoreState();
            }
        }));
    }

    public void updateLoadMoreState() {
        // More pages exist only while the last result carries a next cursor
        if (this.recordListBo == null) {
            this.adapter.setLoadEnabled(false);
        } else {
            this.adapter.setLoadEnabled(!TextUtils.isEmpty(this.recordListBo.getNext()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new TaskApplyRecordAdapter2();
        this.mRecyclerView.setAdapter(this.adapter);
        Items items = new Items();
        // Starts with an empty item list so that isListEmpty in loadFirstPage works before any
        // response arrives.
        this.adapter.setItems(items);

        loadFirstPage();

        adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // The error view appears only through onError in loadFirstPage, so its click simply
        // retries the first page.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

    }
}
