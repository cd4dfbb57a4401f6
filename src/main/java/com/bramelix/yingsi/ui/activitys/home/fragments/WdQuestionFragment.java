/*
 * Shows a paged list of questions with an optional hot-label header, driving a WdQuestionPresenter
 * and reacting to its callbacks. initViews creates the presenter, the questions list and an
 * adapter that reads that same list, so each callback edits the list in place and then notifies
 * the adapter. A refresh replaces the list, while load more appends and follows nextCursor until
 * it is empty. EventBus events change or remove items by qtrId, and an empty list requests share
 * data for the empty view's buttons.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.home.QuestionHotLabelEntity;
import com.bramelix.yingsi.core.bo.question.ReplyAskBo;
import com.bramelix.yingsi.core.bo.question.WdQuestionEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.question.ReplyAskDeleteAnswerEvent;
import com.bramelix.yingsi.core.events.question.ReplyAskFinishEvent;
import com.bramelix.yingsi.core.events.question.ReplyAskPostStatusChangeEvent;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.WdQuestionListAdapter;
import com.bramelix.yingsi.ui.activitys.mine.QuestionHotLabelYsActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.publish.ReplyAskActivity;
import com.bramelix.yingsi.ui.widget.AnimTextView;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.WdQuestionPresenter;
import unnamed.TabPageFragment;
import unnamed.ShareHelper;
import unnamed.Logger;
import unnamed.ReplyAskRepository;
import unnamed.SharePlatform;
import unnamed.ShareDialog;
import unnamed.WdQuestionView;
import unnamed.ToastUtils;
import unnamed.AppUtils;

/**
 *问答列表
 */
public class WdQuestionFragment extends TabPageFragment implements WdQuestionView, WdQuestionListAdapter.CountDownListener {

    /**
     * Filled by the ButterKnife binding from the fragment layout; they are null until that binding
     * runs.
     */
    @BindView(R.id.swipe_refresh_layout) CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.share_question_text_view) AnimTextView shareQuestionTextView;
    @BindView(R.id.ask_ta_quesion_text_view) AnimTextView askTaQuesionTextView;

    /**
     * Created and attached in initViews and detached in onDestroyView; the null checks on it let
     * calls made before initViews skip the presenter.
     */
    private WdQuestionPresenter presenter;
    private WdQuestionListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter holds this same instance, so it must be changed in place (clear, addAll, remove)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<WdQuestionEntity> questions;
    /**
     * Paging cursor from the last fetch; null or empty means no further page, which both the
     * load-more listener and updateLoadMoreState turn into loadMoreEnd.
     */
    private String nextCursor;
    /**
     * hidden comes from onHiddenChanged and visibleToUser from setUserVisibleHint; isPageVisible
     * needs both.
     */
    private boolean hidden;
    private boolean visibleToUser;

    /*===============问答列表头部===============”*/
    private HeaderViewHolder headerViewHolder = null;
    /**
     * Header view and its holder are set together in initHeaderView and cleared together in
     * removeHeaderView.
     */
    private View headerView = null;

    /**
     * Last share data from the presenter; the empty view's share buttons do nothing while it is
     * null.
     */
    private ShareQuestionEntity shareQuestion;

    /*===============问答标签列表头部：标签列表布局===============*/
    public static class HeaderViewHolder {
        @BindView(R.id.label_title_text_view)
        TextView labelTitleTextView;
        @BindView(R.id.label_flow_layout)
        FlowLayout labelFlowLayout;

        /**
         * ButterKnife.bind fills labelTitleTextView and labelFlowLayout from the inflated header.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static WdQuestionFragment newInstance() {
        return new WdQuestionFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wd_question_layout;
    }

    @Override
    public int getInitialPosition() {
        return R.layout.m_wd_question_empty_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews must come first, because the refresh path in loadInitialData uses the
        // presenter, list and adapter it creates.
        loadInitialData();
    }

    //登录成功后立即刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // 6 only tags the log line in refreshData2.
        refreshData2(6);
    }

    //账号退出时，需要立即清空问答列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        questions.clear();
        if (adapter != null) {
            // Stops the adapter's countdown before redrawing the now empty list.
            adapter.stopCountDown2();
            adapter.notifyDataSetChanged();
        }
    }

    //答案删除成功，更新问题状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyAskDeleteAnswerEvent(ReplyAskDeleteAnswerEvent event) {
        // Only the first item with this qtrId changes, and this path does not notify the adapter.
        updateQuestionState(event.getQtrId(), 3);
    }

    //回答完成，标记为上传中状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyAskFinishEvent(ReplyAskFinishEvent event) {
        // State 1 makes a click on the item show an upload-in-progress toast instead of opening
        // the reply screen.
        updateQuestionState(event.qtrId, 1);
    }

    //回答发布状态变化，状态为0时移除该问题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyAskPostStatusChangeEvent(ReplyAskPostStatusChangeEvent event) {
        ReplyAskBo replyAskBo = event.replyAskBo;

        // Events without a reply object are ignored, and any status other than 0 leaves the list
        // unchanged.
        if (replyAskBo == null) {
            return;
        }
        if (event.status == 0) {
            removeQuestion(replyAskBo.getQtrId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Paired with attachView in initViews, which runs again whenever the view is
            // recreated.
            presenter.detachView();
        }
    }

    @Override
    public boolean isClickEnabled() {
        return false;
    }

    @Override
    public void onContentClick() {
        loadData();
        // Runs both on first display, through loadInitialData, and on content click; the 2 only
        // tags the log.
        refreshData2(2);
    }

    @Override
    public void onTabHidden() {
        notifyTabHide();
    }

    @Override
    public void onHotLabelsLoaded(List<QuestionHotLabelEntity> hotLabels) {
        // A null or empty label list removes the header; otherwise the header's labels are rebuilt
        // from scratch.
        if (CollectionUtils.isEmpty(hotLabels)) {
            removeHeaderView();
        } else {
            // Each call inflates a new header view and hands it to the adapter.
            initHeaderView();
            headerViewHolder.labelFlowLayout.removeAllViews();
            addLabelViews(hotLabels, headerViewHolder.labelFlowLayout);
        }
    }

    @Override
    public void onHotLabelsEmpty() {
        removeHeaderView();
    }

    @Override
    public void onQuestionsRefreshed(List<WdQuestionEntity> entities, String cursor) {
        // The whole list is replaced; a null or empty result leaves it empty, and updateEmptyState
        // then requests share data.
        nextCursor = cursor;
        questions.clear();

        if (entities != null && entities.size() > 0) {
            questions.addAll(entities);
        }
        // Fetched items replace those whose state was set earlier, so questions with pending
        // replies get state 1 again before drawing.
        applyPendingStates();
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        // Empty cursor gives loadMoreEnd, otherwise loadMoreComplete, so paging stops after the
        // last page.
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onItemsRemoved() {
        //删除回答问题item后，非空视图判断
        updateEmptyState();
    }

    @Override
    public void onQuestionsLoaded(List<WdQuestionEntity> entities, String cursor) {
        // Unlike a refresh, this appends to the current items and leaves the refresh spinner
        // alone.
        nextCursor = cursor;

        if (entities != null && entities.size() > 0) {
            questions.addAll(entities);
        }
        applyPendingStates();
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void onLoadError() {

        // With nothing on screen the error view replaces the list; with items already shown, only
        // the load-more footer reports the failure.
        if (CollectionUtils.isEmpty(questions)) {
            showErrorView();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefreshError() {
        swipeRefreshLayout.setRefreshing(false);

        // A failed refresh keeps any existing items on screen and only stops the spinner.
        if (CollectionUtils.isEmpty(questions)) {
            showErrorView();
        }
    }

    @Override
    public void onEmptyResult() {
        showErrorView();
    }

    @Override
    public void onPageLoad() {
        refreshData2(3);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for isPageVisible; turning visible runs the same handling as onResume.
        this.visibleToUser = isVisibleToUser;
        Logger.log("WD - 0 - setUserVisibleHint() - isVisibleToUser = " + isVisibleToUser);

        if (isVisibleToUser) {
            onBecomeVisible();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            return;
        }

        // Returns early when views are not bound or a refresh is already running, so repeated
        // visibility changes do not start a second refresh.
        if (swipeRefreshLayout == null) {
            return;
        }

        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }

        // Scrolls to the top only when there are items and a layout manager, then shows the
        // spinner and refreshes.
        if (questions != null && questions.size() > 0 && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }

        swipeRefreshLayout.setRefreshing(true);
        refreshData2(5);
    }

    /*当FragmentTransaction.hide()或FragmentTransaction.show()方法调用时，该方法会被回调*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming while the hint is already true runs the same handling as
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            onBecomeVisible();
        }
    }

    //Fragment的显示事件
    private void onBecomeVisible() {
        if (presenter == null) {
            return;
        }

        // A tab index above 0 refreshes the list; at index 0 a filled list is only marked read and
        // an empty one loads more.
        if (getTabIndex() > 0) {
            refreshData2(4);
        } else {
            if (questions != null && questions.size() != 0) {
                markAsRead();
            } else {
                loadMore();
            }
        }
    }

    public void updateEmptyState() {
        // A non-empty list shows content; a null or empty one requests share data, whose callback
        // shows and wires the empty view.
        if (questions != null && questions.size() != 0) {
            showContentView();
        } else {
            loadEmptyContent();
        }
    }

    public void loadInitialData() {
        onContentClick();
    }

    public void initViews() {
        // Attached before any refresh so that its callbacks reach this fragment.
        presenter = new WdQuestionPresenter();
        presenter.attachView(this);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        questions = new ArrayList<>();
        adapter = new WdQuestionListAdapter(getActivity(), recyclerView, questions);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means the last page is loaded, so the footer switches to its end
                // state instead of requesting more.
                if (TextUtils.isEmpty(nextCursor)) {
                    adapter.loadMoreEnd();
                } else {
                    loadMore();
                }
            }
        }, recyclerView);

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData2(1);
            }
        });

        //进入回答问题页面
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WdQuestionEntity question = questions.get(position);

                if (question == null) {
                    return;
                }
                // State 1 blocks answering with a toast; any other state opens the reply screen
                // with the question's id and text.
                if (question.getQuestionState() == 1) {
                    ToastUtils.show(AppUtils.getFormattedString(R.string.ys_upload_ing_can_not_answer_txt));
                } else {
                    ReplyAskActivity.start(getActivity(), question.getQtrId(), question.getText());
                }
            }
        });

        shareQuestionTextView.setOnClickAnimListener(new AnimTextView.OnClickAnimListener() {
            @Override
            public void onAnimEnd() {
                showShareDialog();
            }
        });

        askTaQuesionTextView.setOnClickAnimListener(new AnimTextView.OnClickAnimListener() {
            @Override
            public void onAnimEnd() {
                AskQuestionActivity.launch(getActivity());
            }
        });
    }

    private void updateLoadMoreState() {
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void markAsRead() {
        // Marks read only when the page is not hidden, the user-visible hint is true and
        // getTabValue is 0.
        if (isPageVisible()) {
            Logger.log("WD - 0 - setMyRead() - 问答页面可见");

            if (presenter != null) {
                presenter.markAsRead();
            }
        }
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.show();
    }

    private void bindEmptyViewListeners() {
        // The empty view is shown before its children are looked up and wired.
        showEmptyView();
        View emptyView = getMultiStateView().getEmptyView();

        RelativeLayout friendsView = emptyView.findViewById(R.id.share_wechat_view);
        friendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button does nothing until onShareQuestionLoaded has set
                // shareQuestion.
                if (shareQuestion != null) {
                    shareInfo(SharePlatform.WECHAT, shareQuestion.getWeChat());
                }
            }
        });

        RelativeLayout timelineView = emptyView.findViewById(R.id.share_wechat_timeline_view);
        timelineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareQuestion != null) {
                    shareInfo(SharePlatform.WECHAT_TIMELINE, shareQuestion.getWeChat());
                }
            }
        });

        RelativeLayout qqView = emptyView.findViewById(R.id.share_qq_view);
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareQuestion != null) {
                    shareInfo(SharePlatform.QQ, shareQuestion.getWeChat());
                }
            }
        });

        RelativeLayout qzoneView = emptyView.findViewById(R.id.share_qzone_view);
        qzoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareQuestion != null) {
                    shareInfo(SharePlatform.QZONE, shareQuestion.getWeChat());
                }
            }
        });

        RelativeLayout weiboView = emptyView.findViewById(R.id.share_weibo_view);
        weiboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareQuestion != null) {
                    shareInfo(SharePlatform.WEIBO, shareQuestion.getWeChat());
                }
            }
        });

        // These locals shadow the fragment's fields of the same name; they are the empty view's
        // own share and ask buttons.
        AnimTextView shareQuestionTextView = (AnimTextView) emptyView.findViewById(R.id.empty_share_question_text_view);
        shareQuestionTextView.setOnClickAnimListener(new AnimTextView.OnClickAnimListener() {
            @Override
            public void onAnimEnd() {
                showShareDialog();
            }
        });


        AnimTextView askTaQuesionTextView = (AnimTextView) emptyView.findViewById(R.id.empty_ask_ta_quesion_text_view);
        askTaQuesionTextView.setOnClickAnimListener(new AnimTextView.OnClickAnimListener() {
            @Override
            public void onAnimEnd() {
                AskQuestionActivity.launch(getActivity());
            }
        });
    }

    // from：刷新来源标记，仅用于日志
    private void refreshData2(int from) {
        Logger.log("refreshData() - where = " + from);
        /*标记为已读*/
        markAsRead();
        // Marks read first, then restarts the countdown, then requests questions and hot labels in
        // that order.
        resetLoadingState();

        if (presenter != null) {
            presenter.refreshQuestions();
            presenter.refreshHotLabels();
        }
    }

    private void resetLoadingState() {

        if (adapter != null) {
            // Each refresh restarts the adapter countdown with the adapter's own duration.
            adapter.restartCountDown2(WdQuestionListAdapter.countDownDuration);
        }
    }

    private void loadMore() {

        if (presenter != null) {
            presenter.loadMore();
        }
    }

    private void loadEmptyContent() {
        if (presenter != null) {
            presenter.loadShareQuestion();
        }
    }

    private boolean isPageVisible() {
        Logger.log("WD - 0 - !mHidden = " + !hidden + ", isVisibleToUser = " + visibleToUser + ", getCurrentItem() == 0 - " + (getTabValue() == 0));
        // Example: hidden false, visibleToUser true and getTabValue 0 give true; any one of them
        // differing gives false.
        return !hidden && visibleToUser && getTabValue() == 0;
    }

    private void shareInfo(SharePlatform channel, ShareInfoEntity info) {
        ShareHelper.shareThumbnailAsync(getActivity(), channel, info);
    }

    //根据问答ID查找问题，更新答案状态
    private void updateQuestionState(long qtrId, int state) {

        // The scan stops at the first item with a matching qtrId; an id not in the list changes
        // nothing.
        if (CollectionUtils.isEmpty(questions)) {
            return;
        }

        for (WdQuestionEntity item : questions) {
            if (item.getQtrId() == qtrId) {
                item.setQuestionState(state);
                break;
            }
        }
    }

    // 根据问答ID移除问题
    private void removeQuestion(long qtrId) {

        if (CollectionUtils.isEmpty(questions)) {
            return;
        }

        // Removing through the iterator lets the list change during the loop without a
        // ConcurrentModificationException.
        for (Iterator<WdQuestionEntity> it = questions.iterator(); it.hasNext();) {
            WdQuestionEntity item = it.next();
            if (item.getQtrId() == qtrId) {
                it.remove();
                break;
            }
        }

        // The adapter is notified and the empty state rechecked even when no item matched.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    private void applyPendingStates() {
        // Each pending id goes through updateQuestionState, so ids no longer in the list are
        // skipped.
        List<Long> pendingQtrIds = ReplyAskRepository.getPendingQtrIds();

        if (CollectionUtils.isEmpty(pendingQtrIds)) {
            return;
        }

        for (Long id : pendingQtrIds) {
            updateQuestionState(id, 1);
        }
    }

    @Override
    public void onShareQuestionLoaded(ShareQuestionEntity shareQuestion) {
        // The share listeners read this field when clicked, so later loads change what they share.
        this.shareQuestion = shareQuestion;
        bindEmptyViewListeners();
    }

    /**
     * 生成HeaderView的Label
     */
    private void addLabelViews(List<QuestionHotLabelEntity> labels, FlowLayout labelFlowLayout) {
        // Each label's list index becomes its view tag, and a click opens that label's list with
        // its text and id.
        for (int i = 0; i < labels.size(); i++) {
            final int id = i;
            final QuestionHotLabelEntity labelEntity = labels.get(i);
            TextView labelTextV = createLabelView(id, labelEntity.getNameText(), labelEntity.getId());
            labelFlowLayout.addView(labelTextV);
        }
    }

    /**
     * 显示问答列表头部
     */
    private void initHeaderView(){
        // Replaces any earlier header and holder references on each call.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_question_hot_label_layout, null);
        headerViewHolder = new HeaderViewHolder(headerView);

        if (adapter != null) {
            adapter.setHeaderView(headerView);
            adapter.setHasHeader(true);
        }
    }

    /**
     * 移除问答列表头部
     */
    private void removeHeaderView(){
        // With no header set, only the references are cleared.
        if (adapter != null
                && headerView != null) {
            adapter.removeHeaderView(headerView);
            adapter.setHasHeader(false);
        }
        headerViewHolder = null;
        headerView = null;
    }

    private TextView createLabelView(int labelPosition, final String labelText, final long labelId) {
        View labelView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_question_label_item_layout, null);

        TextView labelTextV = labelView.findViewById(R.id.label_text_view);
        labelTextV.setText(labelText);
        labelTextV.setTag(labelPosition);

        AnimViewKnife animViewKnife = new AnimViewKnife();
        animViewKnife.bind(labelTextV, 1);
        // The callback captures this label's text and id, opening the question list for that
        // label.
        animViewKnife.setClickCallback(new AnimViewKnife.ClickCallback() {
            @Override
            public void onClick(View view) {
                //点击标签，进入一个列表页面
                QuestionHotLabelYsActivity.start(getActivity(), labelText, labelId);
            }
        });
        // Returns the inner TextView rather than the inflated root, so the TextView is what gets
        // added to the FlowLayout.
        return labelTextV;
    }
}
