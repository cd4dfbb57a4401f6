/*
 * Shows a paged list of review entries in a RecyclerView with pull-to-refresh, load-more, a tips
 * header and inline comment input. Requests go through NewsYingSiWaitPresenter. Results come back
 * either through onReviewsLoaded, which appends a page, or through onReviewsRefreshed, which
 * replaces the list. The loading and ignorePageResult flags keep these two paths from overlapping.
 * The adapter's video playback and registration follow isYsPageVisible, which combines this
 * fragment's primary, secondary and user-visible flags with the parent's current page. EventBus
 * registration starts in onViewCreated and ends in onDestroy, so the login, logout and profile
 * events only arrive while the view exists.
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
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.news.PostNewsYingSiWaitRefreshEvent;
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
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
import unnamed.NewsYingSiWaitPresenter;
import unnamed.NewsYingSiWaitView;

public class NewsYingSiWaitFragment extends BaseNewsTabFragment implements NewsYingSiWaitView {

    @BindView(R.id.keyboard_layout)
    public KeyboardLayout keyboardLayout;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Cursor for the next page as last returned by the presenter; an empty value means no more
     * pages, and updateLoadMoreState and the load-more listener then end paging.
     */
    public String pageCursor;
    /**
     * Created once in setupViews and handed to the adapter, then only cleared or appended to,
     * never reassigned; it is null before setupViews, which is why several methods check it for
     * null.
     */
    public List<YingSiMainReviewEntity> reviewList;

    public NewsYingSiAdapter adapter;
    public NewsYingSiWaitPresenter presenter;
    public LinearLayoutManager layoutManager;

    /**
     * Read from the "b_key_cid" argument in onViewCreated and returned by getCid; stays 0 if there
     * are no arguments.
     */
    public long cid;
    /**
     * True from loadMyReviewList until a page result, a refresh result, a failure or
     * onRefreshComplete; while true, further page loads are skipped.
     */
    public boolean loading;
    /**
     * Set when a refresh starts while a page load is in flight, so that page result is dropped.
     */
    private boolean ignorePageResult;
    /**
     * Set once the header text is filled, so updateTipsText writes it at most once per fragment
     * instance.
     */
    public boolean tipsShown;

    public TextView tipsTextView;

    /**
     * The cid goes into the arguments Bundle so it is read back in onViewCreated.
     */
    public static NewsYingSiWaitFragment newInstance(long cid) {
        NewsYingSiWaitFragment fragment = new NewsYingSiWaitFragment();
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
    public int getFragmentType() {
        return 1;
    }

    /**
     * Shared by the empty-view and error-view retry buttons: it tells other listeners to refresh,
     * shows the loading state and starts a page load tagged 3.
     */
    @Override
    public void onEmptyClick() {
        postRefreshEvent();
        showLoading();
        loadMyReviewList(3);
    }

    @Override
    public void onReviewsLoaded(List<YingSiMainReviewEntity> entities, String pageCursor) {
        if (ignorePageResult) {
            ignorePageResult = false;
            // The dropped page moved the presenter's cursor; it goes back to the one shown.
            presenter.next = this.pageCursor;
            return;
        }
        // The cursor is stored before updateLoadMoreState so that an empty cursor on the last page
        // ends load-more; a null or empty page still updates the cursor and the views.
        this.pageCursor = pageCursor;
        if (null != entities && entities.size() > 0) {
            reviewList.addAll(entities);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        showContentOrEmpty();
        notifyReviewListLoading();
        // Cleared after notifyReviewListLoading, so the presenter hears about the load while the
        // flag is still set.
        loading = false;
        updateTipsText();
    }

    @Override
    public void onPageShown() {
        if (null != adapter) {
            adapter.submitComment();
        }
    }

    @Override
    public void onReviewsRefreshed(List<YingSiMainReviewEntity> entities, String pageCursor) {
        this.pageCursor = pageCursor;
        reviewList.clear();
        if (null != entities && entities.size() > 0) {
            reviewList.addAll(entities);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        showContentOrEmpty();
        notifyReviewListLoading();
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        updateTipsText();
    }

    @Override
    public void onLoadFailed() {
        loading = false;
        ignorePageResult = false;
        if (null == reviewList || reviewList.size() == 0) {
            showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onPageHidden() {

        if (!CollectionUtils.isEmpty(reviewList)) {
            return;
        }

        if (!TextUtils.isEmpty(pageCursor)) {
            refreshMyReviewList2();
        } else {
            showContentOrEmpty();
        }
    }

    @Override
    public void onRefreshComplete() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        if (null != adapter) {
            adapter.setPendingComment(keyword);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        if (!visible) return;

        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }

        if (null != reviewList && reviewList.size() > 0) {
            if (null != layoutManager) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }

        swipeRefreshLayout.setRefreshing(true);
        refreshMyReviewList2();
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public void setPrimary(boolean primary) {
        // Consumes any pending-data flag first, then registers the adapter and plays visible
        // videos, or unregisters it, according to the combined visibility.
        super.setPrimary(primary);
        refreshIfDataPending();

        if (null != adapter) {
            Logger.d("2 - setYsPageHidden hidden: " + primary);
            if (isYsPageVisible()) {
                adapter.register();
                adapter.playVisibleVideos();
            } else {
                adapter.unregister();
            }
        }
    }


    /**
     * Example: after a page with an empty cursor, loadMoreEnd shows that no more data exists; with
     * a cursor, loadMoreComplete lets the next scroll to the end request another page.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(pageCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }


    @Override
    public void setSecondary(boolean secondary) {
        super.setSecondary(secondary);

        Logger.d("2 - 0 setYsPageUserVisibleHint - ysPageUserVisibleHint = " + secondary);

        // Only the change to true triggers a load; the adapter update below runs either way.
        if (secondary) loadIfNeeded();

        if (null != adapter) {
            Logger.d("2 - 0 - setYsPageUserVisibleHint - ysPageUserVisibleHint = " + secondary);
            if (isYsPageVisible()) {
                Logger.d("2 - 0 -setYsPageUserVisibleHint");
                adapter.register();
                adapter.playVisibleVideos();
            } else {
                adapter.unregister();
            }
        }
    }

    /**
     * First load, from onViewCreated, tagged 2.
     */
    public void reloadReviewList() {
        showLoading();
        loadMyReviewList(2);
    }

    // type only tells in the log which caller started the request
    public final void loadMyReviewList(int type) {
        Logger.d("getMyReviewList() - where = " + type);

        // The presenter is created in setupViews; before that this is a no-op.
        if (null == presenter) return;

        if (loading) {
            return;
        }
        // Set before the presenter call so any overlapping call is skipped until a result or
        // failure clears it.
        loading = true;
        notifyReviewListLoading();
        presenter.loadReviewList();
    }

    /**
     * The order matters: the presenter and the list exist before the adapter that receives the
     * list, and the tips header is added last because it needs the adapter. Registration happens
     * only if the page is already visible.
     */
    public void setupViews() {
        presenter = new NewsYingSiWaitPresenter();
        presenter.attachView(this);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        reviewList = new ArrayList<>();
        adapter = new NewsYingSiAdapter(this, getActivity(), recyclerView, reviewList);
        adapter.setCommentListener(fragment);
        adapter.setActiveIndex(PraiseEvent.PAGE_9);

        if (isYsPageVisible()) {
            adapter.register();
        }

        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The cursor is checked again here so that no request is sent when no page
                // remains.
                if (TextUtils.isEmpty(pageCursor)) {
                    adapter.loadMoreEnd();
                } else {
                    loadMyReviewList(NEXT_PAGE);
                }
            }
        }, recyclerView);

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.d("2 - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);
                if (null != adapter) {
                    adapter.onInputVisibilityChanged(isActive);
                }
                // Closing the keyboard also triggers reloadFragment; opening it only informs the
                // adapter.
                if (!isActive) {
                    reloadFragment();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Other subscribers are told before this list refreshes.
                postRefreshEvent();
                refreshMyReviewList2();
            }
        });

        addTipsHeader();
    }

    @Override
    public void notifyParentPageRefresh() {
        if (null != fragment) {
            fragment.refreshHomeNews();
        }
    }

    /**
     * True only when the parent fragment exists, the primary flag is off, the secondary flag and
     * the user-visible hint are on, and the parent shows page 0; for example, parent on page 1
     * gives false whatever the other flags are.
     */
    public final boolean isYsPageVisible() {

        if (null == fragment) {
            return false;
        }

        Logger.d("2 -  !isYsPageHidden() = " + !isPrimaryEnabled()
                + ", getUserVisibleHint() = " + getUserVisibleHint()
                + ", isYsPageUserVisibleHint() = " + isSecondaryEnabled()
                + ", mNewsYingSiFragment.getCurrentItem() == 0 - " + (fragment.getCurrentPageIndex() == 0));

        return !isPrimaryEnabled() && isSecondaryEnabled() && getUserVisibleHint()
                && fragment.getCurrentPageIndex() == 0;
    }

    public final void showContentOrEmpty() {
        if (null == reviewList || reviewList.size() == 0) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    /**
     * Tabs after index 0 always refresh. Tab 0 loads (tagged 4) only when the list is empty, so
     * returning to a filled tab keeps its content.
     */
    public final void loadIfNeeded() {

        if (null == presenter) return;

        if (getTabIndex() > 0) {
            refreshMyReviewList2();
        } else {
            if (null == reviewList || reviewList.size() == 0) {
                loadMyReviewList(4);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; the presenter is detached so late results
        // do not reach this fragment.
        EventBusHelper.unregister(this);
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // A new login refreshes the list from the start.
        refreshMyReviewList2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logging out empties the list locally without any request.
        reviewList.clear();
        notifyAdapterChanged();
        showEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        for (YingSiMainReviewEntity entity : reviewList) {
            YingSiMainEntity contentData = entity.contentData;
            if (null == contentData) {
                continue;
            }
            List<UserInfoEntity> userList = contentData.userList;
            if (null == userList) {
                continue;
            }
            for (UserInfoEntity userInfoEntity : userList) {
                if (event.uId == userInfoEntity.getUId()) {
                    userInfoEntity.setNickName(event.nickName);
                    userInfoEntity.setAvatar(event.avatar);
                }
            }
        }
        notifyAdapterChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the user-visible hint is set, then resumes registration and playback if
        // the combined visibility allows.
        if (getUserVisibleHint()) {
            loadIfNeeded();
        }

        if (null != adapter && isYsPageVisible()) {
            Logger.d("2 - onResume()");
            adapter.register();
            adapter.playVisibleVideos();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // EventBus is registered first, cid is read before setupViews, and setupViews must run
        // before reloadReviewList because loading needs the presenter and the list.
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        Bundle arguments = getArguments();
        if (null != arguments) {
            cid = arguments.getLong("b_key_cid");
        }
        setupViews();
        reloadReviewList();

        setOnEmptyRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });

        setOnErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });

    }


    /**
     * The isLoaded flag is consumed: it is reset before refreshing, so one pending request
     * triggers one refresh.
     */
    public void refreshIfDataPending() {
        Logger.d("2 - 0 isLoadDataNoce = " + isLoaded);
        if (isLoaded && (null != presenter)) {
            isLoaded = false;
            refreshMyReviewList2();
        }
    }

    public final void notifyAdapterChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * It does not check or set loading; the refresh result or onRefreshComplete clears that flag.
     */
    public final void refreshMyReviewList2() {
        if (null == presenter) return;
        // Only a load with a cursor answers in onReviewsLoaded; one without comes back as a refresh.
        if (loading && !TextUtils.isEmpty(presenter.next)) {
            ignorePageResult = true;
        }
        notifyReviewListLoading();
        Logger.d("2- 0 - refreshMyReviewList()");
        presenter.refreshReviewList();
    }

    /**
     * The header is inflated without a parent and its text view is kept so updateTipsText can fill
     * it once data arrives.
     */
    public final void addTipsHeader() {
        if (null == adapter) return;
        View tipsView = LayoutInflater.from(getContext())
                .inflate(R.layout.header_view_verif_tips_layout, null);
        tipsTextView = tipsView.findViewById(R.id.tips_text_view);
        adapter.setHeaderView(tipsView);
    }


    /**
     * Unlike setPrimary and setSecondary, registration here follows only isVisibleToUser, not the
     * combined visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.d("2 - 0 isVisibleToUser = " + isVisibleToUser);

        if (isVisibleToUser) loadIfNeeded();

        if (null != adapter) {
            Logger.d("2 - setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
            if (isVisibleToUser) {
                Logger.d("2 - setUserVisibleHint");
                adapter.register();
                adapter.playVisibleVideos();
            } else {
                adapter.unregister();
            }
        }
    }

    /**
     * Passed as the type from the load-more listener; loadMyReviewList only writes it to the log.
     */
    private static final int NEXT_PAGE = 1;

    /**
     * The presenter is told only while the page is visible; callers reach this after setupViews
     * has created the presenter.
     */
    public final void notifyReviewListLoading() {
        if (isYsPageVisible()) {
            Logger.d("2 - 0 木问题审核页面可见");
            presenter.onReviewPageVisible();
        }
    }

    /**
     * Fills the header from the first entry's face score text, using "**" when that text is empty;
     * it does nothing when the list is empty, so the next result that has entries fills it.
     */
    public final void updateTipsText() {
        if (tipsShown) return;
        if (null == tipsTextView) return;
        if (null == reviewList || reviewList.size() == 0) return;
        YingSiMainReviewEntity entity = reviewList.get(0);
        if (null == entity) return;
        String faceScoreText = entity.getFaceScoreText();
        if (TextUtils.isEmpty(faceScoreText)) {
            faceScoreText = "**";
        }
        tipsTextView.setText("颜值分数未达到" + faceScoreText + "分，审核通过后可参与瓜分奖励");
        tipsShown = true;
    }

    public final void showEmptyView() {
        showEmpty(R.drawable.public_img_empty_all, AppUtils.getFormattedString(R.string.ys_weitu_audit_empty_title_txt));
    }


    /**
     * Posts the event for other subscribers.
     */
    public final void postRefreshEvent() {
        EventBusHelper.post(new PostNewsYingSiWaitRefreshEvent());
    }
}
