/*
 * Shows a pull-to-refresh, paged list of review entries for one collection id and keeps it in step
 * with a presenter, app events and the page's visibility. The presenter answers a refresh through
 * setData, which replaces the list, and a next page through appendData, which adds to it. Both
 * update the cursor that tells the load-more footer whether more pages exist. mIsLoading blocks a
 * second page request until a result or failure arrives, and mIgnorePageResult drops a page that
 * lands after a refresh began. EventBus handlers patch entries in place, while visibility
 * callbacks register or unregister the adapter and resume its videos.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.news.PostReviewDataEvent;
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.events.ys.VoteEvent;
import com.bramelix.yingsi.ui.adapters.home.NewsYingSiAdapter;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.BaseNewsTabFragment;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.NewsYingSiCompletePresenter;
import unnamed.NewsYingSiCompleteView;

public class NewsYingSiCompleteFragment extends BaseNewsTabFragment implements NewsYingSiCompleteView {

    @BindView(R.id.keyboard_layout)
    public KeyboardLayout keyboardLayout;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public LinearLayoutManager mLayoutManager;

    public List<YingSiMainReviewEntity> mReviewList;
    public NewsYingSiAdapter mAdapter;

    public boolean mIsLoading; //是否正在加载数据，防止重复请求
    /** Set when a refresh starts while a page load is in flight, so that page result is dropped. */
    private boolean mIgnorePageResult;

    public String mPageCursor; //分页游标，为空表示没有更多数据
    /**
     * Collection id read from the arguments in onViewCreated; it filters posted reviews and is
     * exposed through getCid.
     */
    public long cid;
    public NewsYingSiCompletePresenter mPresenter;

    /**
     * The id is stored under b_key_cid in the arguments bundle, which Android keeps across
     * fragment recreation, so onViewCreated can read it back.
     */
    public static NewsYingSiCompleteFragment newInstance(long cid) {
        NewsYingSiCompleteFragment fragment = new NewsYingSiCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("b_key_cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notices_layout;
    }

    @Override
    public int getViewType() {
        // The value 3 is also handed to the adapter as its list mode in initViews.
        return 3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBusHelper.register(this);
        Bundle args = getArguments();
        // Without arguments cid stays 0.
        if (args != null) {
            cid = args.getLong("b_key_cid");
        }
        // Views and presenter must exist before initData runs, since requestMore does nothing
        // while mPresenter is null.
        initViews();
        initData();
    }

    @Override
    public void onEmptyClick() {
        showLoadingView();
        requestMore();
    }

    public void initViews() {
        mPresenter = new NewsYingSiCompletePresenter();
        mPresenter.attachView(this);
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getContext()));
        mReviewList = new ArrayList<>();
        mAdapter = new NewsYingSiAdapter(this, getActivity(), recyclerView, mReviewList);
        mAdapter.setCommentListener(fragment);
        mAdapter.setShowReview(true);
        mAdapter.setListMode(getViewType());
        // PAGE_10 marks this list; onVoteEvent and GiveGiftEvent skip events that carry the same
        // page value.
        mAdapter.setActiveIndex(PraiseEvent.PAGE_10);
        // The adapter registers here only if the page is already on screen; later visibility
        // callbacks register or unregister it.
        if (isYsPageVisible()) {
            mAdapter.register();
        }

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means the last page was reached, so the footer shows its end
                // state and no request is sent.
                if (TextUtils.isEmpty(mPageCursor)) {
                    mAdapter.loadMoreEnd();
                } else {
                    requestMore();
                }
            }
        }, recyclerView);

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.log("3 - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);
                if (mAdapter != null) {
                    mAdapter.onInputVisibilityChanged(isActive);
                }
                // Hiding the keyboard also triggers reloadFragment.
                if (!isActive) {
                    reloadFragment();
                }
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshReviewList();
            }
        });
    }

    public void initData() {
        showLoadingView();
        requestMore();
    }

    /**
     * 当前页面是否对用户可见
     */
    public final boolean isYsPageVisible() {
        // Without the host fragment, visibility cannot be checked, so the page counts as hidden.
        if (fragment == null) {
            return false;
        }
        Logger.log("3 - " +
                " !isYsPageHidden() = " + (!isPrimaryEnabled())
                + ", getUserVisibleHint() = " + (getUserVisibleHint())
                + ", isYsPageUserVisibleHint() = " + (isSecondaryEnabled())
                + ", mNewsYingSiFragment.getCurrentItem() == 2 - " + (fragment.getCurrentPageIndex() == 2));
        // All four conditions must hold: primary off, secondary on, user-visible hint true and the
        // host on page index 2. For example, being on page index 1 alone makes the page hidden.
        return (!isPrimaryEnabled() && isSecondaryEnabled() && getUserVisibleHint() && fragment.getCurrentPageIndex() == 2);
    }

    /**
     * Consumes the inherited isLoaded flag once. When it is set and the presenter exists, the flag
     * is cleared and a refresh runs, so later calls do nothing until the flag is set again.
     */
    public void loadDataIfPending() {
        Logger.log("3 - isLoadDataNoce = " + isLoaded);
        if (isLoaded && mPresenter != null) {
            isLoaded = false;
            refreshReviewList();
        }
    }

    /**
     * 页面可见时通知{@link NewsYingSiCompletePresenter}
     */
    public final void notifyPageVisible() {
        // The presenter is told only when isYsPageVisible passes; this runs before every load
        // request and after every kept result.
        if (isYsPageVisible()) {
            Logger.log("3 - 木问题审核页面可见");
            mPresenter.onPageVisible();
        }
    }

    public final void showEmptyView() {
        showEmptyLayout(R.drawable.public_img_empty_all, AppUtils.getFormattedString(R.string.ys_weitu_audit_empty_title_txt_2));
    }

    public final void notifyListChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void updateEmptyView() {
        // A null or empty list shows the empty layout; any entry switches to the content view.
        if (mReviewList == null || mReviewList.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    public final void updateLoadMoreState() {
        // Same cursor rule as the load-more listener, applied after each result so the footer
        // stops its loading state.
        if (TextUtils.isEmpty(mPageCursor)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onViewCreated.
        EventBusHelper.unregister(this);
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostReviewDataEvent(PostReviewDataEvent event) {
        // Reviews posted to another collection are ignored.
        if (cid != event.getcId()) {
            //非本合集数据
            return;
        }
        if (mReviewList == null) {
            return;
        }
        // A new review goes first, and updateEmptyView switches away from the empty layout if it
        // is the only entry.
        mReviewList.add(0, event.getData()); //将数据插在第一位
        notifyListChanged();
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        refreshReviewList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // The list is cleared without a new request; LoginSuccessEvent later triggers a refresh.
        mReviewList.clear();
        notifyListChanged();
        showEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        // Every user in every entry whose id matches gets the new nickname and avatar; entries
        // without content or a user list are skipped.
        for (YingSiMainReviewEntity entity : mReviewList) {
            YingSiMainEntity contentData = entity.contentData;
            if (contentData == null) {
                continue;
            }
            List<UserInfoEntity> userList = contentData.userList;
            if (userList == null) {
                continue;
            }
            for (UserInfoEntity userEntity : userList) {
                if (event.uId == userEntity.getUId()) {
                    userEntity.setNickName(event.nickName);
                    userEntity.setAvatar(event.avatar);
                }
            }
        }
        notifyListChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming refreshes only when the hint says the fragment is visible; video playback
        // additionally needs isYsPageVisible.
        if (getUserVisibleHint()) {
            refreshIfNeeded();
        }

        if (mAdapter != null && isYsPageVisible()) {
            Logger.log("3 - onResume()");
            mAdapter.register();
            mAdapter.playVisibleVideos();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Pausing always unregisters the adapter, whatever the visibility; onResume registers
            // it again if the page is visible.
            mAdapter.unregister();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.log("3 - setUserVisibleHint() - isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfNeeded();
        }

        if (mAdapter != null) {
            Logger.log("3 - setUserVisibleHint() - isVisibleToUser: " + isVisibleToUser);
            if (isVisibleToUser) {
                Logger.log("3 - setUserVisibleHint");
                mAdapter.register();
                mAdapter.playVisibleVideos();
            } else {
                mAdapter.unregister();
            }
        }
    }

    @Override
    public void setPrimary(boolean mainPrimary) {
        super.setPrimary(mainPrimary);

        // A pending first load is started before deciding on video playback.
        loadDataIfPending();

        if (mAdapter != null) {
            Logger.log("3 - setYsPageHidden hidden: " + mainPrimary);
            if (isYsPageVisible()) {
                Logger.log("3 - setYsPageHidden");
                mAdapter.register();
                mAdapter.playVisibleVideos();
            } else {
                mAdapter.unregister();
            }
        }

    }

    @Override
    public void setSecondary(boolean secondary) {
        super.setSecondary(secondary);

        Logger.log("3 - 0 setYsPageUserVisibleHint() - ysPageUserVisibleHint = " + secondary);
        if (secondary) {
            refreshIfNeeded();
        }

        if (mAdapter != null) {
            Logger.log("3 - 0 - setYsPageUserVisibleHint() - ysPageUserVisibleHint = " + secondary);
            if (isYsPageVisible()) {
                Logger.log("3 - 0 - setYsPageUserVisibleHint()");
                mAdapter.register();
                mAdapter.playVisibleVideos();
            } else {
                mAdapter.unregister();
            }
        }
    }

    public final void refreshIfNeeded() {
        if (mPresenter == null) {
            return;
        }
        // Tabs after the first always refresh. The first tab loads only when its list is still
        // empty; for example, with 5 entries on tab 0, nothing is requested.
        if (getTabIndex() > 0) {
            refreshReviewList();
        } else {
            if (mReviewList == null || mReviewList.size() == 0) {
                requestMore();
            }
        }
    }

    /**
     * 加载更多数据
     */
    public final void requestMore() {
        if (mPresenter == null) {
            return;
        }
        // Only one page request runs at a time. The flag is cleared by setData, by a kept
        // appendData result, by onLoadMoreError and by onRefreshFailed.
        if (mIsLoading) {
            return;
        }

        mIsLoading = true;
        notifyPageVisible();
        mPresenter.loadMore();
    }

    /**
     * 刷新数据
     */
    public final void refreshReviewList() {
        if (mPresenter == null) {
            return;
        }
        // If a page load is running while the presenter still has a next cursor, that page could
        // arrive after the refresh and be appended to fresh data, so it is marked to be dropped in
        // appendData.
        if (mIsLoading && !TextUtils.isEmpty(mPresenter.next)) {
            mIgnorePageResult = true;
        }
        notifyPageVisible();
        Logger.log("3 - 0 - refreshMyReviewList()");
        // A refresh is sent even while mIsLoading is set; it does not set the flag itself.
        mPresenter.refresh();
    }

    @Override
    public void setData(List<YingSiMainReviewEntity> reviewList, String pageCursor) {
        // A refresh result replaces the cursor, the list and the footer state, and it stops the
        // swipe spinner.
        mPageCursor = pageCursor;
        mReviewList.clear();
        if (reviewList != null && reviewList.size() > 0) {
            mReviewList.addAll(reviewList);
        }
        notifyListChanged();
        updateLoadMoreState();
        updateEmptyView();
        notifyPageVisible();
        mIsLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void appendData(List<YingSiMainReviewEntity> reviewList, String pageCursor) {
        // A page requested before the latest refresh is discarded. The presenter's cursor is set
        // back to the one the fragment holds, so the next page follows the refreshed list.
        if (mIgnorePageResult) {
            mIgnorePageResult = false;
            mPresenter.next = mPageCursor;
            return;
        }
        mPageCursor = pageCursor;
        if (reviewList != null && reviewList.size() > 0) {
            mReviewList.addAll(reviewList);
        }
        notifyListChanged();
        updateLoadMoreState();
        updateEmptyView();
        notifyPageVisible();
        mIsLoading = false;
    }

    @Override
    public void onLoadMoreError() {
        // With nothing shown, a failed load switches to the error view; otherwise only the footer
        // shows its failure state.
        if (mReviewList == null || mReviewList.size() == 0) {
            showErrorView();
        } else {
            mAdapter.loadMoreFail();
        }
        mIsLoading = false;
        // Clearing mIgnorePageResult here keeps a failed stale page from causing the next good
        // page to be dropped.
        mIgnorePageResult = false;
    }

    @Override
    public void onRefreshFailed() {
        // The list and cursor stay as they were; only the loading flag and the spinner are reset.
        mIsLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        if (mAdapter != null) {
            mAdapter.setPendingComment(keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent event) {
        // Events tagged PAGE_10 are skipped; all others update entries of the same collection.
        if (event.page == PraiseEvent.PAGE_10) {
            return;
        }
        for (YingSiMainReviewEntity entity : mReviewList) {
            YingSiMainEntity contentData = entity.contentData;
            if (contentData == null) {
                continue;
            }
            if (event.cId != contentData.cId) {
                continue;
            }
            YingSiMainParticipationEntity yingSiMainParticipationEntity = contentData.getYingSiMainParticipationEntity(event.cjrId);
            if (yingSiMainParticipationEntity == null) {
                continue;
            }
            // Each matching participant gets one more vote, both in the total and in the user's
            // own count; for example, numVote 4 and myVoteNum 1 become 5 and 2.
            yingSiMainParticipationEntity.numVote++;
            yingSiMainParticipationEntity.myVoteNum++;
        }
        notifyListChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        if (event.page == PraiseEvent.PAGE_10) {
            return;
        }
        for (YingSiMainReviewEntity entity : mReviewList) {
            YingSiMainEntity contentData = entity.contentData;
            if (contentData == null) {
                continue;
            }
            if (event.cId != contentData.cId) {
                continue;
            }
            YingSiMainParticipationEntity yingSiMainParticipationEntity = contentData.getYingSiMainParticipationEntity(event.cjrId);
            if (yingSiMainParticipationEntity == null) {
                continue;
            }
            // The voucher amount is added both to the participant and to the entry's reward total.
            yingSiMainParticipationEntity.giftVoucher += event.giftVoucher;
            entity.appendRewardRmbNum(event.giftVoucher);
        }
        notifyListChanged();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            return;
        }
        // A refresh already shown by the spinner is not started twice.
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        // The list scrolls back to the top only when it has entries.
        if (mReviewList != null && mReviewList.size() > 0) {
            if (mLayoutManager != null) {
                mLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        // setRefreshing(true) only shows the spinner and does not fire the refresh listener, so
        // refreshReviewList is called directly.
        swipeRefreshLayout.setRefreshing(true);
        refreshReviewList();
    }

    @Override
    public void onTabSwitched() {
        if (fragment != null) {
            fragment.refreshHomeNews();
        }
    }

    @Override
    public void onPageShown() {
        if (mAdapter != null) {
            mAdapter.submitComment();
        }
    }

    @Override
    public void onPageHidden() {
        // Only an empty list is acted on: a non-empty cursor means data may exist, so it
        // refreshes; otherwise the empty layout is confirmed.
        if (CollectionUtils.isEmpty(mReviewList)) {
            if (!TextUtils.isEmpty(mPageCursor)) {
                refreshReviewList();
            } else {
                updateEmptyView();
            }
        }
    }
}
