/*
 * Shows a paged, pull-to-refresh list of review entries for one column, fed by AutoPassPresenter
 * through the AutoPassView callbacks. requestNextPage and refreshMyReviews ask the presenter for
 * data. The results come back through appendReviews, replaceReviews, onLoadFailed and
 * onRefreshFinished, which update the shared reviewList, cursor and loading flag, then the
 * adapter, the load-more footer and the empty or content view. EventBus handlers patch reviewList
 * in place on the main thread. The visibility hooks register or unregister the adapter and play
 * videos. onViewCreated must run first, since it reads columnId, builds the presenter and adapter,
 * and starts the first load.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import unnamed.AutoPassPresenter;
import unnamed.AutoPassView;
import unnamed.BaseNewsTabFragment;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.Logger;

/**
 * 首页自动通过列表.
 */
public class NewsYingSiAutoPassFragment extends BaseNewsTabFragment implements AutoPassView {

    /**
     * Bound by NewsYingSiAutoPassFragment_ViewBinding when the view is inflated and set back to
     * null on unbind.
     */
    @BindView(R.id.keyboard_layout)
    public KeyboardLayout keyboardLayout;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Holds the same reviewList instance, so changing that list and then calling
     * notifyAdapterChanged is how every handler updates the screen.
     */
    public NewsYingSiAdapter adapter;

    /**
     * Created once in initViews and never reassigned; later it is only cleared or appended to, so
     * the adapter keeps seeing it.
     */
    public List<YingSiMainReviewEntity> reviewList;

    /**
     * Null until initViews, and requestNextPage, refreshMyReviews and loadIfNeeded return early
     * while it is null.
     */
    public AutoPassPresenter presenter;

    //当前的游标
    public String cursor;

    public LinearLayoutManager layoutManager;

    //true，正在加载数据， false. 没有加载数据
    public boolean loading;

    //关联的column id
    public long columnId;

    /**
     * The column id goes into the arguments under "b_key_cid", and onViewCreated reads it back
     * under the same key, so both places must match.
     */
    public static NewsYingSiAutoPassFragment newInstance(long columnId) {
        NewsYingSiAutoPassFragment fragment = new NewsYingSiAutoPassFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("b_key_cid", columnId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        // Events tagged PAGE_10, the same value given to the adapter through setActiveIndex, are
        // ignored here.
        if (event.page == PraiseEvent.PAGE_10) {
            return;
        }
        // Every entry whose content cId matches and that has a participation for cjrId is updated,
        // so the same content appearing in two entries is counted in both; for example, a voucher
        // of 5 on a participation holding 10 leaves 15.
        for (YingSiMainReviewEntity entity : reviewList) {
            YingSiMainEntity data = entity.contentData;
            if (data == null || event.cId != data.cId) {
                continue;
            }
            YingSiMainParticipationEntity participationEntity = data.getYingSiMainParticipationEntity(event
                    .cjrId);
            if (participationEntity == null) {
                continue;
            }
            participationEntity.giftVoucher += event.giftVoucher;
            entity.appendRewardRmbNum(event.giftVoucher);
        }
        notifyAdapterChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notices_layout;
    }

    @Override
    public int getFragmentType() {
        return 2;
    }

    /**
     * Tapping the empty view retries the paged load and shows the loading view while it runs.
     */
    @Override
    public void onEmptyClick() {
        showLoading();
        requestNextPage();
    }

    /**
     * The cursor is replaced even when the page is null or empty, which ends load-more if the new
     * cursor is empty; loading is cleared last so a new page can be requested.
     */
    @Override
    public void appendReviews(List<YingSiMainReviewEntity> reviewList, String cursor) {
        this.cursor = cursor;
        if (reviewList != null && reviewList.size() > 0) {
            this.reviewList.addAll(reviewList);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        updateEmptyState();
        reportPageVisible();
        loading = false;
    }

    @Override
    public void onPageShown() {
        if (adapter != null) {
            adapter.submitComment();
        }
    }

    /**
     * Unlike appendReviews, this clears the list first and also stops the pull-to-refresh spinner,
     * so it serves as the answer to refreshMyReviews.
     */
    @Override
    public void replaceReviews(List<YingSiMainReviewEntity> reviewList, String cursor) {
        this.cursor = cursor;
        this.reviewList.clear();
        if (reviewList != null && reviewList.size() > 0) {
            this.reviewList.addAll(reviewList);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        updateEmptyState();
        reportPageVisible();
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * When items are already shown, only the footer reports the failure and the list stays; with
     * nothing shown, the full error view replaces it. Either way loading is reset so a retry can
     * go out.
     */
    @Override
    public void onLoadFailed() {
        //根据实际情况显示不同的界面
        if (reviewList != null && reviewList.size() != 0) {
            //当前有内容在，不需要加载界面
            adapter.loadMoreFail();
        } else {
            showErrorView();
        }
        loading = false;
    }

    /**
     * Acts only when the list has items: if a cursor is left it refreshes, otherwise it just
     * re-checks the empty state.
     */
    @Override
    public void onPageHidden() {
        if (CollectionUtils.isNotEmpty(reviewList)) {
            if (!TextUtils.isEmpty(cursor)) {
                refreshMyReviews();
            } else {
                updateEmptyState();
            }
        }
    }

    /**
     * Ends a refresh without touching the list, for example when the presenter has nothing new to
     * deliver.
     */
    @Override
    public void onRefreshFinished() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        if (adapter != null) {
            adapter.setPendingComment(keyword);
        }
    }

    /**
     * Runs only when the page becomes visible and no refresh is under way. It jumps to the top if
     * there are items, then shows the spinner and refreshes.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (!isVisible) {
            return;
        }
        //正在刷新，不需要通知刷新了
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (reviewList != null && reviewList.size() > 0) {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        refreshMyReviews();
    }

    @Override
    public long getColumnId() {
        return columnId;
    }

    /**
     * loadPendingData runs first and uses up the isLoaded flag. After that the adapter is
     * registered and plays videos only if isYsPageVisible holds, and is unregistered otherwise.
     */
    @Override
    public void setPrimary(boolean primary) {
        super.setPrimary(primary);
        loadPendingData();
        if (adapter != null) {
            Logger.log("3 - setYsPageHidden hidden: " + primary);
            if (isYsPageVisible()) {
                Logger.log("3 - setYsPageHidden");
                adapter.register();
                adapter.playVisibleVideos();
            } else {
                adapter.unregister();
            }
        }
    }

    /**
     * The loading flag stops duplicate page requests from the load-more listener, the empty view,
     * reloadData and loadIfNeeded. It is cleared again by appendReviews, replaceReviews,
     * onLoadFailed and onRefreshFinished. refreshMyReviews does not set this flag.
     */
    public final void requestNextPage() {
        if (presenter == null) {
            return;
        }
        //如果数据正在加载，就不需要重复请求了
        if (loading) {
            return;
        }
        loading = true;
        reportPageVisible();
        presenter.loadNextPage();
    }

    @Override
    public void setSecondary(boolean secondary) {
        // After the base class stores the flag, turning it on may trigger loadIfNeeded, and then
        // the adapter is registered or unregistered according to isYsPageVisible.
        super.setSecondary(secondary);
        Logger.log("3 - 0 setYsPageUserVisibleHint() - ysPageUserVisibleHint = " + secondary);
        if (secondary) {
            loadIfNeeded();
        }
        if (adapter != null) {
            Logger.log("3 - 0 - setYsPageUserVisibleHint() - ysPageUserVisibleHint = " + secondary);
            if (isYsPageVisible()) {
                Logger.log("3 - 0 - setYsPageUserVisibleHint()");
                adapter.register();
                adapter.playVisibleVideos();
            } else {
                adapter.unregister();
            }
        }
    }

    /**
     * An empty or null cursor means there are no more pages, so the footer shows its end state;
     * otherwise it is reset so the next scroll to the bottom can request again. It needs adapter
     * to exist.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(cursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void reloadData() {
        showLoading();
        requestNextPage();
    }

    @Override
    public void refreshHome() {
        // Delegates to the inherited fragment field and does nothing while that field is null.
        if (fragment != null) {
            fragment.refreshHomeNews();
        }
    }

    /**
     * The order matters: reviewList is created before the adapter that wraps it, and the adapter
     * is registered only if the page is visible right now. It must run after view binding, since
     * it uses the bound views.
     */
    public void initViews() {
        presenter = new AutoPassPresenter();
        presenter.attach(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        reviewList = new ArrayList<>();
        adapter = new NewsYingSiAdapter(this, getActivity(), recyclerView, reviewList);
        adapter.setCommentListener(fragment);
        adapter.setActiveIndex(PraiseEvent.PAGE_10);
        if (isYsPageVisible()) {
            adapter.register();
        }
        recyclerView.setAdapter(adapter);
        // The listener checks the cursor itself, so reaching the end of the list with no cursor
        // closes the footer instead of sending a request.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (TextUtils.isEmpty(cursor)) {
                    adapter.loadMoreEnd();
                } else {
                    requestNextPage();
                }
            }
        }, recyclerView);
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.log("3 - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);
                if (adapter != null) {
                    adapter.onInputVisibilityChanged(isActive);
                }
                // When the keyboard hides, the base class reloadFragment is called after the
                // adapter has been told the input closed.
                if (!isActive) {
                    reloadFragment();
                }
            }
        });
        // Pull-to-refresh starts the spinner; replaceReviews or onRefreshFinished stops it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMyReviews();
            }
        });
        // Runs last, because addTipsHeader returns early if the adapter does not exist yet.
        addTipsHeader();
    }

    /**
     * True only when fragment exists, the primary flag is off, the secondary flag is on, the
     * user-visible hint is set, and the parent's current page index is 1. For example, primary on
     * gives false whatever the other values are.
     */
    public final boolean isYsPageVisible() {
        if (fragment == null) {
            return false;
        }
        Logger.log("3 -  !isYsPageHidden() = " + !isPrimaryEnabled() + ", " +
                "getUserVisibleHint() = " + getUserVisibleHint() + ", " +
                "isYsPageUserVisibleHint() = " + isSecondaryEnabled() + ", " +
                "mNewsYingSiFragment.getCurrentItem() == 1 - " +
                (fragment.getCurrentPageIndex() == 1));
        return !isPrimaryEnabled() && isSecondaryEnabled() && getUserVisibleHint() && fragment.getCurrentPageIndex() == 1;
    }

    public final void updateEmptyState() {
        if (reviewList == null || reviewList.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    /**
     * Undoes the bus registration made in onViewCreated and the presenter attach made in
     * initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent successEvent) {
        refreshMyReviews();
    }

    /**
     * Logout empties the list locally and shows the empty view without a server call; cursor keeps
     * its old value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        reviewList.clear();
        notifyAdapterChanged();
        showEmptyView();
    }

    /**
     * Updates the nickname and avatar of every user entry with a matching uId across all review
     * entries, skipping entries that have no content data or no user list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        for (YingSiMainReviewEntity entity : reviewList) {
            YingSiMainEntity data = entity.contentData;
            if (data == null) {
                continue;
            }

            List<UserInfoEntity> userInfoEntityList = data.userList;
            if (userInfoEntityList == null) {
                continue;
            }

            for (UserInfoEntity userInfoEntity : userInfoEntityList) {
                if (event.uId == userInfoEntity.getUId()) {
                    userInfoEntity.setNickName(event.nickName);
                    userInfoEntity.setAvatar(event.avatar);
                }
            }
        }
        notifyAdapterChanged();
    }

    /**
     * The adapter is unregistered on pause; onResume registers it again only if the page is
     * visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadIfNeeded();
        }
        if (adapter != null && isYsPageVisible()) {
            Logger.log("3 - onResume()");
            adapter.register();
            adapter.playVisibleVideos();
        }
    }

    /**
     * The bus is registered before any load, so events are caught from the start. columnId stays 0
     * when there are no arguments, and initViews must come before reloadData because reloadData
     * needs the presenter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            columnId = bundle.getLong("b_key_cid");
        }
        initViews();
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent event) {
        // Applies the same PAGE_10 filter as GiveGiftEvent. Each matching participation gains one
        // vote in total and one in its own count; for example numVote 3 becomes 4.
        if (event.page == PraiseEvent.PAGE_10) {
            return;
        }
        for (YingSiMainReviewEntity entity : reviewList) {
            YingSiMainEntity data = entity.contentData;
            if (data == null || event.cId != data.cId) {
                continue;
            }
            YingSiMainParticipationEntity participationEntity = data.getYingSiMainParticipationEntity(event
                    .cjrId);
            if (participationEntity == null) {
                continue;
            }
            participationEntity.numVote++;
            participationEntity.myVoteNum++;
        }
        notifyAdapterChanged();
    }

    /**
     * A tab index above 0 always refetches from the start. Otherwise only an empty list triggers a
     * first page, so going back to a filled tab does not reload it.
     */
    public final void loadIfNeeded() {
        if (presenter == null) {
            return;
        }
        if (getTabIndex() > 0) {
            // 重新拿数据
            refreshMyReviews();
        } else if (reviewList == null || reviewList.size() == 0) {
            requestNextPage();
        }
    }

    /**
     * isLoaded is a one-shot flag: it is reset before refreshing, so later setPrimary calls do not
     * refresh again until the base class sets it once more.
     */
    public void loadPendingData() {
        Logger.log("3 - isLoadDataNoce = " + isLoaded);
        if (isLoaded && presenter != null) {
            isLoaded = false;
            refreshMyReviews();
        }
    }

    /**
     * Rebinds the whole list, and does nothing before initViews has created the adapter.
     */
    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does not set loading, so a refresh can overlap a page request. The result arrives through
     * replaceReviews or onRefreshFinished.
     */
    public final void refreshMyReviews() {
        if (presenter == null) {
            return;
        }
        reportPageVisible();
        Logger.log("3 - 0 - refreshMyReviewList()");
        presenter.refreshReviews();
    }

    /**
     * Unlike setPrimary, setSecondary and onResume, this registers the adapter on isVisibleToUser
     * alone rather than on isYsPageVisible. If called before onViewCreated, adapter and presenter
     * are still null, so nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("3 - setUserVisibleHint() - isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            loadIfNeeded();
        }
        if (adapter != null) {
            Logger.log("3 - setUserVisibleHint() - isVisibleToUser: " + isVisibleToUser);
            if (isVisibleToUser) {
                Logger.log("3 - setUserVisibleHint");
                adapter.register();
                adapter.playVisibleVideos();
            } else {
                adapter.unregister();
            }
        }
    }

    public final void addTipsHeader() {
        if (adapter == null) {
            return;
        }
        // Inflated with no parent view, since the adapter's header container adds it.
        View mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout
                .header_view_verif_tips_layout, null);
        TextView mTvTips = (TextView) mHeaderView.findViewById(R.id.tips_text_view);
        mTvTips.setText("达到颜值分数自动通过的跟图，你不喜欢可移除，移除后将不会瓜分奖励");
        adapter.setHeaderView(mHeaderView);
    }

    /**
     * Reports to the presenter only while isYsPageVisible holds. presenter is not null-checked
     * here; the request paths check it before calling.
     */
    public final void reportPageVisible() {
        if (isYsPageVisible()) {
            Logger.log("3 - 木问题审核页面可见");
            presenter.reportPageVisible();
        }
    }

    public final void showEmptyView() {
        showEmptyState(R.drawable.public_img_empty_all, AppUtils.getFormattedString(R.string
                .ys_weitu_audit_empty_title_txt_1));
    }
}
