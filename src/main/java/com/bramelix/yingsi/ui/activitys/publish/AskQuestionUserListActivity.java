/*
 * Lists users to send a paid question to, one page at a time through UserListPresenter, and sends
 * the question to the users selected in the adapter. onCreate reads the question text and amount,
 * adds a send action to the toolbar, then initRecyclerView creates and attaches the presenter
 * before initData asks it for the first page. The FoundListView callbacks fill the adapter and
 * store the next-page key in keyword, while its getters hand out the selected ids, that key, the
 * text and the amount. Confirming the send dialog calls presenter.askQuestion, and hideLoading
 * opens a dialog offering a recharge.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.ui.activitys.task.BasePostActivity;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.FoundListView;
import unnamed.LoadMoreHelper;
import unnamed.UserListAdapter;
import unnamed.UserListPresenter;

@Deprecated
public class AskQuestionUserListActivity
        extends BasePostActivity
        implements FoundListView {
    @BindView(R.id.recycler_view) public CustomRecyclerView mRecyclerView;

    public String questionText;
    public long questionMoney;

    public UserListPresenter presenter;
    public UserListAdapter adapter;

    // Key of the next page; empty when there is nothing more to load
    public String keyword;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_ask_question_user_list;
    }

    @Override
    public List<Integer> getIntegerList() {
        // Ids of the users currently selected in the adapter.
        return adapter.getSelectedIds();
    }

    /**
     * Does nothing if the presenter has not been created yet.
     */
    public final void sendQuestion() {
        if (presenter != null) {
            presenter.askQuestion();
        }
    }

    public final void initData() {
        refreshUsers();
    }


    public final void initRecyclerView() {
        presenter = new UserListPresenter();
        presenter.attachView(this);

        adapter = new UserListAdapter();
        mRecyclerView.setAdapter(adapter);

        // Tapping the error view retries the first page through the same path as initData.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshUsers();
            }
        });

        // The adapter's load-more trigger calls loadMoreUsers, which decides whether a request is
        // made.
        adapter.setupLoadMore(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreUsers();
            }
        });
    }

    /**
     * Returns quietly if called before initRecyclerView has created the presenter; otherwise the
     * loading state is shown and later swapped by showContent in onItemsLoaded or showErrorState
     * in onRefreshFailed.
     */
    public final void refreshUsers() {
        if (presenter == null) {
            return;
        }
        showLoadingState();
        presenter.refresh();
    }

    public final void loadMoreUsers() {
        // With keyword null or empty, for example after a page whose sourceKey was "", no request
        // is sent.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    public boolean isInEditMode() {
        return adapter.isAllSelected();
    }

    public final void showAskQuestionConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("");
        // The amount from the intent fills the message format, so a questionMoney of 50 appears as
        // 50 in the text.
        dialog.setMessageText(AppUtils.getFormattedString(R.string.mwt_confirm_ask_question_txt, questionMoney));
        dialog.show(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                sendQuestion();
                return false;
            }
        });
    }

    public final void showInsufficientBalanceDialog() {
        final ConfirmDialog insufficientDialog = new ConfirmDialog(this);
        insufficientDialog.setMessageRes(R.string.ys_balance_not_enough_dialog_message_txt);
        insufficientDialog.setTitle("");
        insufficientDialog.setPositiveButtonText(R.string.recharge);
        insufficientDialog.setNegativeButtonText(R.string.cancel);
        insufficientDialog.show(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                RechargeActivity.start(AskQuestionUserListActivity.this);
                return false;
            }
        });
    }

    @Override
    public String getSourceKey() {
        return keyword;
    }

    @Override
    public void onItemsLoaded(Items items, String sourceKey) {
        // keyword is stored before the adapter is updated; a null or empty sourceKey both marks
        // the adapter as having no more and stops loadMoreUsers later.
        this.keyword = sourceKey;
        showContent();
        adapter.setItems(items);
        adapter.setHasMore(!TextUtils.isEmpty(sourceKey));
    }

    @Override
    public void onItemsAppended(Items items, String sourceKey) {
        adapter.addItems(items);
        adapter.setHasMore(!TextUtils.isEmpty(sourceKey));
        // Stored after appending; a non-empty key such as "p3" keeps paging on, while an empty one
        // ends it.
        this.keyword = sourceKey;
    }

    @Override
    public void onLoadMoreFailed() {
        // keyword is not touched here, and the adapter stays marked as having more pages.
        adapter.setHasMore(true);
    }

    @Override
    public void onRefreshFailed() {
        // Only a failed first page replaces the list with the error view; a failed append only
        // touches the adapter.
        showErrorState();
    }

    @Override
    public void hideLoading() {
        showInsufficientBalanceDialog();
    }

    @Override
    public String getTitle4() {
        return questionText;
    }

    @Override
    public long getCurrentId() {
        return questionMoney;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        questionText = intent.getStringExtra("text");
        questionMoney = intent.getLongExtra("questionMoney", 0);

        setupWhiteToolbar();
        setTitle("");
        // The send action only opens the confirmation; nothing is sent until it is confirmed.
        getToolbar().addRightTextMenu(AppUtils.getFormattedString(R.string.mwt_send_txt), R.color.color723CF8, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAskQuestionConfirm();
            }
        });

        // Must come before initData, since refreshUsers returns early while presenter is null.
        initRecyclerView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initRecyclerView; the null check covers an activity
        // destroyed before that ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
