/*
 * Shows the candidate entries for picking a best answer to one comment, with pull-to-refresh,
 * paging, an optional tips header and a bottom comment box. initViews wires the presenter,
 * adapter, list callbacks and input callbacks; initData then asks for the waiting count and the
 * first page. The presenter replies through onDataLoaded, which replaces the list, or
 * onMoreDataLoaded, which appends to it. Both store pageToken, whose emptiness decides whether
 * paging may continue. Text typed in the comment box is mirrored into the adapter as a pending
 * comment and sent on release, and every touch event goes to TouchDispatchHelper first.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.home.BestCandidateEntity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.adapters.home.ChoiceBestJoinYingSiAdapter;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BestCandidatePresenter;
import unnamed.ChoiceBestView;
import unnamed.Logger;
import unnamed.ScreenUtils;
import unnamed.TouchDispatchHelper;

public class ChoiceBestJoinActivity extends BaseLayoutActivity implements ChoiceBestView,
InputCommentView.SearchCallback{
    @BindView(R.id.keyboard_layout)
    public KeyboardLayout keyboardLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView; // 列表

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout; // 刷新控件

    @BindView(R.id.input_comment_view)
    public InputCommentView inputCommentView;

    public long cid; // 评论id
    /**
     * Only a value above 0 makes loadWaitingCount ask the presenter for the count.
     */
    public int waitBestNum; // 待选状态的评论数量，打开时传递过来

    public BestCandidatePresenter presenter; // 业务请求者
    public ChoiceBestJoinYingSiAdapter adapter;
    public TouchDispatchHelper touchHandler;

    /**
     * A null or empty token means no further page exists.
     */
    public String pageToken;
    /**
     * The adapter receives this same instance, so the list is cleared or extended in place and
     * then notifyDataSetChanged is called.
     */
    public List<BestCandidateEntity> candidates; // 列表

    public static void start(Context context, long cid, int waitBestNum) {
        Intent intent = new Intent(context, ChoiceBestJoinActivity.class);
        intent.putExtra("b_key_cid", cid);
        intent.putExtra("waitBestNum", waitBestNum);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_choice_best_join_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else, since dispatchTouchEvent calls it for every touch.
        touchHandler = new TouchDispatchHelper(this);
        Intent intent = getIntent();
        cid = intent.getLongExtra("b_key_cid", 0L);
        waitBestNum = intent.getIntExtra("waitBestNum", 0);

        // initViews creates the presenter that initData uses, so this order is required.
        initViews();
        initData();

        // The error view and the empty view both retry through refreshData.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /**
     * A non-empty token calls loadMoreComplete, so another page can be requested; an empty one
     * calls loadMoreEnd, which marks the list as finished.
     */
    public final void finishLoadMore() {
        if (!TextUtils.isEmpty(pageToken)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void initData() {
        loadWaitingCount();
        refreshData();
    }

    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new BestCandidatePresenter();
        presenter.attachView(this);

        candidates = new ArrayList<>();
        adapter = new ChoiceBestJoinYingSiAdapter(this, recyclerView, candidates);
        // Also registered again in onResume after onPause has called release.
        adapter.registerBus();
        adapter.setCommentListener(this);

        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture calls presenter.refresh, while first loads and retries call
                // loadMore.
                presenter.refresh();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same token rule as finishLoadMore, checked again when the user scrolls to the
                // end.
                if (!TextUtils.isEmpty(pageToken)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // 提示语句
        addTipsHeader();
        inputCommentView.setHasTab(false);
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String commentContent) {
                if (adapter != null) {
                    // The text watcher below keeps the pending comment in step with the box, and
                    // release stores the final text once more before sending it.
                    adapter.setPendingComment(commentContent);
                    adapter.sendPendingComment();
                }
            }
        });
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (adapter != null) {
                    adapter.setPendingComment(editable.toString());
                }
            }
        });
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean active, int keyboardHeight) {
                Logger.d("M - isActive = " + active + ", keyboardHeight = " + keyboardHeight);
                if (adapter != null) {
                    adapter.restoreHiddenText(active);
                }
                // Closing the keyboard also hides the comment box, so it never stays open with no
                // keyboard.
                if (!active) {
                    inputCommentView.hide();
                }
            }
        });
    }

    /**
     * Shows the full-screen loading state and then requests a page through loadMore.
     */
    public final void refreshData() {
        showLoadingState();
        presenter.loadMore();
    }

    public final void addTipsHeader() {
        if (adapter == null) {
            return;
        }
        // The header is added only when the configured tips text is non-empty.
        String displayContent = SystemConfigSp.getInstance().getBestCandidateListText();
        if (TextUtils.isEmpty(displayContent)) {
            return;
        }
        View headerView = LayoutInflater.from(getContext2()).inflate(R.layout.header_view_verif_tips_layout, null);
        TextView tipsTextView = headerView.findViewById(R.id.tips_text_view);
        tipsTextView.setText(displayContent);
        adapter.setHeaderView(headerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Pairs with onResume, which registers the bus again and restarts visible videos and
            // the vote display.
            adapter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.registerBus();
            adapter.playVisibleVideos();
            adapter.scheduleShowVote();
        }
    }

    public final void loadWaitingCount() {
        if (presenter == null) {
            return;
        }
        // Skips the request when no entries were waiting at launch, and also when onCreate has not
        // yet created the presenter.
        if (waitBestNum > 0) {
            presenter.requestWaitBestNum();
        }
    }

    public final void updateListState() {
        if (candidates == null || candidates.size() == 0) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    public final void showEmptyView() {
        String displayContent = SystemConfigSp.getInstance().getBestCandidateListEmptyText();
        // Uses the configured empty text, or the bundled string when that text is empty.
        showEmptyWithMessage(R.drawable.public_img_empty_all, TextUtils.isEmpty(displayContent) ? AppUtils.getFormattedString(R.string.ys_best_join_vote_x_number_empty_txt, new Object[0]) : displayContent);
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public void onDataLoaded(List<BestCandidateEntity> entityList, String pageToken, boolean isManyBestSuccess) {
        // Replace semantics: the list is cleared even when entityList is null or empty, which
        // leads to the empty view.
        swipeRefreshLayout.setRefreshing(false); // hide refresh
        adapter.setBestDisabled(isManyBestSuccess);

        this.pageToken = pageToken;
        candidates.clear();
        if (entityList != null && entityList.size() > 0) {
            candidates.addAll(entityList);
        }
        notifyAdapterChanged();
        updateListState();
        finishLoadMore();
    }

    @Override
    public void onMoreDataLoaded(List<BestCandidateEntity> entityList, String pageToken, boolean isManyBestSuccess) {
        // Append semantics: existing candidates are kept and the new page is added at the end.
        this.pageToken = pageToken;
        adapter.loadMoreComplete();
        adapter.setBestDisabled(isManyBestSuccess);

        if (entityList != null && entityList.size() > 0) {
            candidates.addAll(entityList);
        }
        notifyAdapterChanged();
        updateListState();
        finishLoadMore();
    }

    @Override
    public int getWaitBestNum() {
        return waitBestNum;
    }

    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFailed() {
        swipeRefreshLayout.setRefreshing(false); // hide refresh
        // The error state replaces the screen only when nothing is listed; otherwise the existing
        // rows stay visible.
        if (candidates == null || candidates.size() == 0) {
            showErrorState();
        }
    }

    @Override
    public void onLoadFailed() {
        adapter.loadMoreFail();
        if (candidates == null || candidates.size() == 0) {
            showErrorState();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the helper reports the event as handled, normal dispatch to the views is skipped.
        return touchHandler.handleTouchEvent(ev, recyclerView) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSelect(String nickName) {
        if (inputCommentView == null) return;
        inputCommentView.setNcikNameText(nickName);
    }

    @Override
    public void onSearch(String wordsText) {
        if (inputCommentView == null) return;
        inputCommentView.setCommentContent(wordsText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onFinish() {
        if (inputCommentView == null) return;
        // Opens the comment box at half the screen height.
        inputCommentView.show(ScreenUtils.getScreenHeight() / 2);
    }

    @Override
    public void onCancel() {
        if (inputCommentView == null) return;
        inputCommentView.hideCommentKeyboard();
    }
}
