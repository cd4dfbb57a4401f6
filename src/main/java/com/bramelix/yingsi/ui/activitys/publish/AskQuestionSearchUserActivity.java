/*
 * Search screen for choosing who receives a paid question. It takes the question text and gem
 * amount from the intent, searches users while the query is typed, and asks for confirmation
 * before sending to the tapped user. AskQuestionPresenter2 reads its inputs through the view
 * getters, which return the search box text, the amount, the question text and the selected user
 * id. It answers through showUsers, showEmptyState and refreshPage. The cursor from the last
 * result decides whether more can load, and userList is shared with the adapter, so it is changed
 * in place and then notified.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.activitys.publish.adapter.AskQuestionSearchUserItemAdapter;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AskQuestionPresenter2;
import unnamed.CollectionUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.SimpleTextWatcher;
import unnamed.UserCardListView;

public class AskQuestionSearchUserActivity extends BaseLayoutActivity implements UserCardListView {
    private static final String TEXT = "text";
    private static final String QUESTION_MONEY = "questionMoney";
    @BindView(R.id.cancelBtn)
    public TextView cancelBtn;
    @BindView(R.id.searchIconView)
    public ImageView searchIconView;
    @BindView(R.id.editText)
    public ClearableEditText editText;
    @BindView(R.id.searchLayout)
    public RelativeLayout searchLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.emptyTv)
    public TextView emptyTv;

    /**
     * Question text from the "text" extra, returned by getSearchKeyword.
     */
    public String keyword;
    public long questionMoney;
    /**
     * Id of the user whose ask button was tapped last; getPageSize returns it.
     */
    public int selectedUserId;

    public AskQuestionPresenter2 presenter;
    /**
     * Cursor from the last showUsers; empty or null means no further pages.
     */
    public String cursor;
    public AskQuestionSearchUserItemAdapter adapter;
    /**
     * The same list instance the adapter was built with, so it has to be edited in place rather
     * than replaced.
     */
    public List<UserInfoEntity> userList;

    /**
     * Puts the question text and amount under the keys that onCreate reads back.
     */
    public static void launch(Context context, String text, long questionMoney) {
        Intent intent = new Intent(context, AskQuestionSearchUserActivity.class);
        intent.putExtra(TEXT, text);
        intent.putExtra(QUESTION_MONEY, questionMoney);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.keyword = intent.getStringExtra("text");
        this.questionMoney = intent.getLongExtra("questionMoney", 0L);
        this.initViews();
        this.onViewsReady3();
    }

    public void onViewsReady3() {
    }

    public void initViews() {
        this.presenter = new AskQuestionPresenter2();
        this.presenter.attachView(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext2()));
        this.userList = new ArrayList();
        this.adapter = new AskQuestionSearchUserItemAdapter(this.userList);
        this.recyclerView.setAdapter(this.adapter);
        this.addHeaderView();
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only while a cursor remains; otherwise load more is
                // marked finished.
                if (!TextUtils.isEmpty(AskQuestionSearchUserActivity.this.cursor)) {
                    AskQuestionSearchUserActivity.this.presenter.loadUserList();
                } else {
                    AskQuestionSearchUserActivity.this.adapter.loadMoreEnd();
                }

            }
        }, this.recyclerView);
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Stores the tapped user before the dialog opens, so the presenter can read
                    // the id through getPageSize; a failed lookup is logged and ignored.
                    UserInfoEntity user = (UserInfoEntity)AskQuestionSearchUserActivity.this.userList.get(position);
                    AskQuestionSearchUserActivity.this.selectedUserId = user.getUId();
                    switch (view.getId()) {
                        case R.id.askTv:
                            AskQuestionSearchUserActivity.this.showConfirmAskDialog();
                            break;
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }

            }
        });
        this.editText.addTextChangedListener(new SimpleTextWatcher() {
            // Searching starts from two characters, shorter input clears the list.
            @Override
            public void afterTextChanged(Editable s) {
                // With "a" nothing is searched and the list is cleared; with "ab" a search starts.
                if (s.length() > 1) {
                    AskQuestionSearchUserActivity.this.presenter.loadUserList();
                } else {
                    AskQuestionSearchUserActivity.this.clearResults();
                }

            }
        });
    }

    /**
     * Shows the empty text when the list is null or empty, and the list otherwise.
     */
    public void updateEmptyState() {
        if (this.userList != null && this.userList.size() != 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyTv.setVisibility(View.GONE);
        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Empties the shared list in place, then resets load more and the empty state.
     */
    public final void clearResults() {
        this.userList.clear();
        this.adapter.notifyDataSetChanged();
        this.updateLoadMoreState();
        this.updateEmptyState();
    }

    public final void addHeaderView() {
        View headerView = LayoutInflater.from(this.getContext2()).inflate(R.layout.mwt_view_header_tips_layout, null);
        this.adapter.setHeaderView(headerView);
    }

    @Override
    public String getNextCursor() {
        // Returns the current search box text, not the stored cursor.
        return this.editText.getText().toString();
    }

    @Override
    public long getOffset() {
        return this.questionMoney;
    }

    /**
     * Calls the presenter's askQuestion when a presenter exists; the confirm dialog's positive
     * button runs it.
     */
    public final void cancelPresenterRequest() {
        if (this.presenter != null) {
            this.presenter.askQuestion();
        }

    }

    public final void updateLoadMoreState() {
        // An empty cursor ends load more; otherwise the current load is marked complete so the
        // next one can start.
        if (TextUtils.isEmpty(this.cursor)) {
            this.adapter.loadMoreEnd();
        } else {
            this.adapter.loadMoreComplete();
        }

    }

    @Override
    public void showUsers(List<UserInfoEntity> userList, String nextCursor) {
        this.cursor = nextCursor;
        // Each result replaces the whole list rather than appending to it; a null or empty page
        // leaves the list empty and shows the empty text.
        this.userList.clear();
        if (userList != null && userList.size() > 0) {
            this.userList.addAll(userList);
        }

        // The adapter gets the search box text as its keyword.
        this.adapter.setKeyword(this.getNextCursor());
        this.adapter.notifyDataSetChanged();
        this.updateLoadMoreState();
        this.updateEmptyState();
    }

    @Override
    public void showEmptyState() {
        // With nothing listed, the empty text is shown; with rows already listed, only the load
        // more footer is marked failed.
        if (CollectionUtils.isEmpty(this.userList)) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyTv.setVisibility(View.VISIBLE);
        } else {
            this.adapter.loadMoreFail();
        }

    }


    @OnClick(R.id.cancelBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                this.onBackPressed();
            default:
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_ask_question_search_user_layout;
    }

    @Override
    public String getSearchKeyword() {
        return this.keyword;
    }

    @Override
    public int getPageSize() {
        // Returns the selected user id, which stays 0 until a row is tapped.
        return this.selectedUserId;
    }

    public final void showConfirmAskDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("");
        // Shows the amount from the intent, not one typed on this screen.
        dialog.setContent(AppUtils.getFormattedString(R.string.mwt_confirm_ask_question_txt, this.questionMoney));
        dialog.setOnPositiveListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                AskQuestionSearchUserActivity.this.cancelPresenterRequest();
                return false;
            }
        });
        dialog.show();
    }

    public final void showInsufficientBalanceDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this.getActivity());
        dialog.setMessage(R.string.ys_balance_not_enough_dialog_message_txt);
        dialog.setTitle("");
        dialog.setPositiveText(R.string.recharge);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnPositiveListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                RechargeActivity.start(AskQuestionSearchUserActivity.this.getActivity());
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Shows the insufficient balance dialog with its recharge option.
     */
    @Override
    public void refreshPage() {
        showInsufficientBalanceDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }


}
