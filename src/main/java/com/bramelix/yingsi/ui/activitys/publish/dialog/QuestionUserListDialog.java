/*
 * Shows a bottom dialog that lists users to pick from, each row with a circular avatar and a
 * nickname, and hands the tapped user to a listener after closing. The users come from the
 * constructor or are fetched through QuestionApi. mUserList is the one backing list shared by the
 * adapter, the click handler and the loader, so it is changed in place and then followed by
 * notifyDataSetChanged. A load starts on construction with no users, on show while the list is
 * empty, on a tap of the error view, and on pull-to-refresh.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.question.QuestionUser;
import com.bramelix.yingsi.core.bo.question.QuestionUserList;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.QuestionApi;
import unnamed.ResultCallback2;
import unnamed.ToastUtils;
import unnamed.SingleClickListener;

/**
 * 提问用户列表对话框
 */
public class QuestionUserListDialog extends BaseBottomDialog {

    @BindView(R.id.multi_state_view)
    public MultiStateView mMultiStateView;

    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    /**
     * Created in the constructor around mUserList, so every change to that list needs a
     * notifyDataSetChanged call to show.
     */
    public QuestionUserAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled rather than replaced;
     * assigning a new list would leave the adapter showing the old one.
     */
    public List<QuestionUser> mUserList = new ArrayList<>();
    /**
     * Optional; while it is null a tap only closes the dialog.
     */
    public OnQuestionUserClickListener mOnQuestionUserClickListener;

    /**
     * Passes an empty list, so building the dialog this way always starts a network load.
     */
    public QuestionUserListDialog(@NonNull Context context) {
        this(context, new ArrayList<>());
    }

    public QuestionUserListDialog(@NonNull Context context, List<QuestionUser> userList) {
        super(context);
        // Must run before any bound view is used below, or those fields would still be null.
        ButterKnife.bind(this);

        // The adapter wraps mUserList, not the caller's list; the caller's users are copied in
        // below, so a later reload never clears the caller's list.
        mAdapter = new QuestionUserAdapter(mUserList);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, then reads the user at the adapter position from mUserList,
                // which is the adapter's data.
                dismiss();

                QuestionUser user = mUserList.get(position);
                if (mOnQuestionUserClickListener != null) {
                    mOnQuestionUserClickListener.onQuestionUserClick(user);
                }
            }
        });

        // A non-empty list passed in is shown as it is with no fetch. An empty one triggers a
        // load.
        if (!CollectionUtils.isEmpty(userList)) {
            mUserList.addAll(userList);
            mAdapter.notifyDataSetChanged();
        } else {
            loadQuestionUserList();
        }

        // Retry from the error state, which a failed load shows only when the list is empty.
        mMultiStateView.getErrorView().setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View view) {
                loadQuestionUserList();
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestionUserList();
            }
        });
    }

    /**
     * The full-screen loading state appears only when the list is empty; during a pull-to-refresh
     * over existing rows those rows stay visible while the request runs.
     */
    private void loadQuestionUserList() {
        if (CollectionUtils.isEmpty(mUserList)) {
            mMultiStateView.showLoadingView();
        }

        QuestionApi.fetchQuestionUsers(new ResultCallback2<QuestionUserList>() {
            @Override
            public void onSuccess(int statusCode, String msg, QuestionUserList item) {
                // Stops the refresh spinner on both outcomes, whether or not the load came from a
                // pull.
                mRefreshLayout.setRefreshing(false);
                List<QuestionUser> userList = item.getList();

                mMultiStateView.showContentView();

                // Each load is a full reload with no paging: the response replaces every row.
                mUserList.clear();
                mUserList.addAll(userList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error) {
                mRefreshLayout.setRefreshing(false);

                // With nothing to show, the error view offers a retry. With rows already present,
                // the old list stays and only a toast shows the error message.
                if (CollectionUtils.isEmpty(mUserList)) {
                    mMultiStateView.showErrorView();
                } else {
                    ToastUtils.showToast(error.getMessage());
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_question_user_list_layout;
    }

    /**
     * Static, so it holds no reference to the dialog; it binds each QuestionUser to
     * list_item_question_user_item.
     */
    public static class QuestionUserAdapter extends BoxBaseQuickAdapter<QuestionUser> {

        public QuestionUserAdapter(@Nullable List<QuestionUser> data) {
            super(R.layout.list_item_question_user_item, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, QuestionUser item) {
            CustomImageView avatarView = baseViewHolder.getView(R.id.avatar);
            avatarView.loadCircleAvatar(item.getAvatar());

            baseViewHolder.setText(R.id.nickname, item.getNickName());
        }
    }

    /**
     * Returns a copy, so callers cannot change the list the adapter displays.
     */
    public List<QuestionUser> getUserList() {
        return new ArrayList<>(mUserList);
    }

    public interface OnQuestionUserClickListener {
        void onQuestionUserClick(QuestionUser user);
    }

    public void setOnQuestionUserClickListener(OnQuestionUserClickListener mOnQuestionUserClickListener) {
        this.mOnQuestionUserClickListener = mOnQuestionUserClickListener;
    }

    /**
     * Reopening a dialog whose list is still empty, for example after a failed first load, retries
     * the fetch.
     */
    @Override
    public void show() {
        super.show();
        if (CollectionUtils.isEmpty(mUserList)) {
            loadQuestionUserList();
        }
    }
}
