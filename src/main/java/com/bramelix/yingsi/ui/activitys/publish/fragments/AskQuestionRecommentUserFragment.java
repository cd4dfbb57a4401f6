/*
 * Lists recommended users that a question can be sent to, with paging, pull-to-refresh and an ask
 * button on each row. It serves as the view for AskQuestionPresenter: it creates and attaches the
 * presenter in initViews and answers its getters, which return type, text and questionMoney from
 * the arguments and the userId of the last tapped row. The presenter calls back through setData
 * for a first page, appendData for later pages, and the failure and balance methods. The cursor
 * sent with each page decides whether more pages can load, and an empty cursor ends paging.
 * onViewCreated reads the arguments before initViews and the first load, and onDestroyView
 * detaches the presenter.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.ui.activitys.publish.adapter.AskQuestionUserItemAdapter;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AskQuestionPresenter;
import unnamed.AskQuestionView;
import unnamed.BaseController;
import unnamed.CollectionUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.Logger;

/**
 * 提问(推荐用户)
 */
public class AskQuestionRecommentUserFragment extends BaseController implements AskQuestionView {
    @BindView(R.id.swipeRefreshLayout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public AskQuestionUserItemAdapter adapter;
    /**
     * Shared with the adapter; setData clears and refills it in place so the adapter keeps the
     * same reference.
     */
    public List<FoundRecommendUserEntity> userList;
    public AskQuestionPresenter presenter;

    /**
     * Paging token from the last page; when it is null or empty, no further pages are requested.
     */
    public String cursor;
    public long questionMoney;

    public String text;
    /**
     * Id of the user on the last row whose child view was tapped; the presenter reads it through
     * getUserId.
     */
    public int userId;

    public int type;

    /**
     * The keys written here are read back in onViewCreated, so a renamed key must change in both
     * places.
     */
    public static AskQuestionRecommentUserFragment newInstance(int type, String text, long questionMoney) {
        AskQuestionRecommentUserFragment fragment = new AskQuestionRecommentUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("b_key_type", type);
        bundle.putString("text", text);
        bundle.putLong("questionMoney", questionMoney);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mwt_fragment_base_ask_question_user_layout;
    }

    /**
     * Shows the loading state, then asks the presenter for the first page.
     */
    public final void refreshData() {
        showLoading();
        presenter.refresh();
    }

    /**
     * Guarded because the presenter exists only after initViews.
     */
    public final void submitQuestion() {
        if (presenter != null) {
            presenter.submit();
        }
    }

    /**
     * With a null or empty cursor, loadMoreEnd stops the footer from asking again; with any other
     * cursor, loadMoreComplete lets the next scroll to the end request another page.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(cursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public final void loadInitialData() {
        refreshData();
    }

    public final void initViews() {
        // The presenter is created and attached first, because the listeners below and
        // loadInitialData call it.
        presenter = new AskQuestionPresenter();
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        userList = new ArrayList<>();
        adapter = new AskQuestionUserItemAdapter(userList);
        recyclerView.setAdapter(adapter);
        // The header holds only the tips layout and is not part of userList.
        addHeaderView();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a cursor there is nothing more to fetch, so the footer is ended instead
                // of calling the presenter.
                if (!TextUtils.isEmpty(cursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped row's user id before any dialog opens, so a submit uses that
                // id. Any exception while reading the row, such as a missing user info, is only
                // logged.
                try {
                    FoundRecommendUserEntity foundRecommendUserEntity = userList.get(position);
                    userId = foundRecommendUserEntity.getUserInfo().getUId();
                    // Only the askTv child opens the confirm dialog, but every child click still
                    // updates userId.
                    if (R.id.askTv == view.getId()) {
                        showConfirmAskDialog();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });

        // The error and empty states both retry by reloading the first page with the loading state
        // shown.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }

    @Override
    public void appendData(List<FoundRecommendUserEntity> userList, String cursor) {
        this.cursor = cursor;
        if (userList != null && userList.size() > 0) {
            this.userList.addAll(userList);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyState();
    }

    /**
     * Shows the empty state when there are no rows and the content otherwise; the header does not
     * count as a row.
     */
    public void updateEmptyState() {
        if (userList == null || userList.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void setData(List<FoundRecommendUserEntity> userList, String cursor) {
        this.cursor = cursor;
        this.userList.clear();
        if (userList != null && userList.size() > 0) {
            this.userList.addAll(userList);
        }
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onLoadMoreFailed() {
        if (CollectionUtils.isEmpty(userList)) {
            showErrorView();
        } else {
            adapter.loadMoreFail();
        }
    }

    public final void addHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mwt_view_header_tips_layout, null);
        adapter.setHeaderView(view);
    }

    @Override
    public void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void showConfirmAskDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("");
        // The message is formatted with questionMoney from the arguments; confirming calls
        // submitQuestion, which sends the current userId through the presenter.
        dialog.setMessage(AppUtils.getFormattedString(R.string.mwt_confirm_ask_question_txt, questionMoney));
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                submitQuestion();
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Opened when the presenter reports too little balance; confirming opens RechargeActivity.
     */
    public final void showInsufficientBalanceDialog() {
        ConfirmDialog insufficientBalanceDialog = new ConfirmDialog(getActivity());
        insufficientBalanceDialog.setMessage(R.string.ys_balance_not_enough_dialog_message_txt);
        insufficientBalanceDialog.setTitle("");
        insufficientBalanceDialog.setPositiveText(R.string.recharge);
        insufficientBalanceDialog.setNegativeText(R.string.cancel);
        insufficientBalanceDialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                RechargeActivity.start(getActivity());
                return false;
            }
        });
        insufficientBalanceDialog.show();
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void showInsufficientBalance() {
        showInsufficientBalanceDialog();
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public long getQuestionMoney() {
        return questionMoney;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the presenter made in initViews; the null check covers a view destroyed
        // before initViews ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: type 0, text null and questionMoney 0.
        if (arguments != null) {
            type = arguments.getInt("b_key_type");
            text = arguments.getString("text");
            questionMoney = arguments.getLong("questionMoney", 0L);
        }
        // Order matters: the argument fields are set first, then the views and presenter, then the
        // first load.
        initViews();
        loadInitialData();
    }
}
