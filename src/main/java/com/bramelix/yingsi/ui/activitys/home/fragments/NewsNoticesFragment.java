/*
 * Shows a notice feed in a swipe-to-refresh list whose single backing list holds notices first
 * and, once notices run out, a recommended-users section after them. A NoticePresenter is attached
 * with this fragment as its view and is asked to load, refresh or fetch recommended users. Results
 * come back through the NoticeView callbacks, which merge data into items, set the adapter's
 * load-more state and switch between content, empty and error pages. Two cursors drive paging: an
 * empty notice cursor ends notice paging and brings in the recommended section, and an empty
 * recommend cursor ends paging altogether. EventBus events refresh the list on login, clear it on
 * logout and update follow state on follow changes.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.ClosedMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.question.QuestionInfoEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.common.WeiTuStoryDetailsImageActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.publish.ReplyAskActivity;
import com.bramelix.yingsi.ui.adapters.home.notice.NewsNoticesMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.NoticePresenter;
import unnamed.NoticeView;
import unnamed.TabPageFragment;

public class NewsNoticesFragment extends TabPageFragment implements NoticeView {
    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Mirrors onHiddenChanged; true blocks reporting notices as read.
     */
    public boolean hidden;
    /**
     * Last value passed to setUserVisibleHint; it must be true for notices to be reported read.
     */
    public boolean visibleToUser;
    /**
     * Created in initViews from onViewCreated. Until then, the null checks in the load and refresh
     * methods skip all work; onDestroy detaches it.
     */
    public NoticePresenter presenter;
    public NewsNoticesMultiAdapter adapter;
    /**
     * Shared with the adapter, so each change here is followed by notifyDataSetChanged. Order is
     * notices first, then any placeholder, the type-3 row and recommended users.
     */
    public List<BaseMultiItemEntity> items;
    /**
     * Cursor from the last notice response; empty or null means no more notice pages, which
     * switches load-more over to recommended users.
     */
    public String noticeCursor;
    /**
     * Cursor for recommended users; when empty and notices are exhausted, load-more ends.
     */
    public String recommendCursor;
    public LinearLayoutManager layoutManager;
    /**
     * Set only by removeRecommendItems; once true, the recommended section is neither appended
     * again nor paged.
     */
    public boolean noMoreNotices;
    /**
     * Type-4 row added by appendEndPlaceholder only when the list was empty;
     * removeEmptyPlaceholder drops it once other rows exist.
     */
    public BaseMultiItemEntity placeholderItem;


    public static NewsNoticesFragment newInstance() {
        return new NewsNoticesFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_notices_layout;
    }

    @Override
    public void onRetryClick() {
        showLoading();
        loadNoticePage();
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.m_status_notice_empty_layout;
    }

    @Override
    public void onPageRefresh() {
        refreshNoticeList();
    }

    /**
     * Reports notices read first if the page is shown, then asks the presenter for a fresh first
     * page.
     */
    public final void refreshNoticeList() {
        if (presenter == null) {
            return;
        }
        markNoticesRead();
        Logger.log("1 - refreshMyNoticeList()");
        presenter.refresh();
    }

    public final void reloadData() {
        showLoading();
        loadNoticePage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration and initViews run in the same main-thread call, so MAIN-mode handlers such
        // as onLogoutEvent, which use items and adapter without null checks, run only after both
        // exist.
        EventBusHelper.register(this);
        initViews();
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        if (presenter == null) {
            return;
        }
        refreshNoticeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        items.clear();
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    public final void markNoticesRead() {
        if (canMarkRead()) {
            Logger.log("1 - setMyRead() - 通知页面可见");
            presenter.reportNoticeRead();
        }
    }

    /**
     * All three must hold: not hidden, visible hint true and getCurrentItem() equal to 1. For
     * example, hidden true with visibleToUser true gives false.
     */
    public final boolean canMarkRead() {
        Logger.log("1 - !mHidden = " + !hidden + ", isVisibleToUser = " + visibleToUser
                + ", getCurrentItem() == 1 - " + (getCurrentItem() == 1));
        return !hidden && visibleToUser && getCurrentItem() == 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page that is currently visible loads on resume; otherwise setUserVisibleHint
        // triggers the load later.
        if (getUserVisibleHint()) {
            loadDataOnVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        Logger.log("1 - setUserVisibleHint() - isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            loadDataOnVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * An empty list means nothing has loaded yet, so a page is requested; with rows present,
     * becoming visible only reports notices read.
     */
    public final void loadDataOnVisible() {
        if (presenter == null) {
            return;
        }
        Logger.log("1 - loadDataByNoticeNum() - 1");
        if (items == null || items.size() == 0) {
            Logger.log("1 - loadDataByNoticeNum() - 3");
            loadNoticePage();
        } else {
            markNoticesRead();
        }
    }

    /**
     * Reports notices read, when shown, before each request, including load-more pages triggered
     * by scrolling.
     */
    public final void loadNoticePage() {
        if (presenter == null) {
            return;
        }
        markNoticesRead();
        presenter.loadMore();
    }

    public void initViews() {
        presenter = new NoticePresenter();
        presenter.attachView(this);

        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        items = new ArrayList<>();
        adapter = new NewsNoticesMultiAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Notice pages come first: while noticeCursor is set, the next notice page loads.
                // For example, with noticeCursor empty, recommendCursor set and noMoreNotices
                // false, more users load; if either of those two fails, load-more ends.
                if (TextUtils.isEmpty(noticeCursor)) {
                    if (TextUtils.isEmpty(recommendCursor) || noMoreNotices) {
                        adapter.loadMoreEnd();
                    } else {
                        presenter.loadRecommendUsers();
                    }
                } else {
                    loadNoticePage();
                }
            }
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNoticeList();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Closing the recommendation card drops every non-notice row.
                    case R.id.close_recommend_friend_view:
                        removeRecommendItems();
                        break;

                    case R.id.comment_root_content_layout:
                    case R.id.contentLayout:
                        // position is used as an index into items, the same list the adapter
                        // displays.
                        BaseMultiItemEntity item = items.get(position);
                        if (item == null) {
                            return;
                        }

                        if (item instanceof NewsNoticesEntity) {
                            openNoticeTarget((NewsNoticesEntity) item);
                        } else if (item instanceof FoundRecommendUserEntity) {
                            FoundRecommendUserEntity user = (FoundRecommendUserEntity) item;
                            openRecommendUserProfile(user);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same routing as the child clicks above: notices open their target, recommended
                // users open their profile, and other types are ignored.
                BaseMultiItemEntity item = items.get(position);
                if (item == null) {
                    return;
                }

                if (item instanceof NewsNoticesEntity) {
                    openNoticeTarget((NewsNoticesEntity) item);
                } else if (item instanceof FoundRecommendUserEntity) {
                    FoundRecommendUserEntity user = (FoundRecommendUserEntity) item;
                    openRecommendUserProfile(user);
                }
            }
        });
    }

    // Keeps only notice items (item type 1) and stops loading recommended users
    public final void removeRecommendItems() {
        // Iterator removal filters the shared list in place without a
        // ConcurrentModificationException.
        for (Iterator<BaseMultiItemEntity> iterator = items.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getItemType() != 1) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        updateNoticeLoadMore();
        updateEmptyState();
        // Set last. From now on appendEndPlaceholder returns early, and load-more ends instead of
        // fetching recommended users.
        noMoreNotices = true;
    }

    public final void updateEmptyState() {
        if (items == null || items.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * Does nothing on an empty list, so a placeholder is removed only once other rows have been
     * added around it.
     */
    public final void removeEmptyPlaceholder() {
        if (items == null || items.size() == 0) {
            return;
        }
        if (placeholderItem != null) {
            items.remove(placeholderItem);
            placeholderItem = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-empty url always wins and is opened as a Uri; otherwise the notice type picks the
     * screen, and unknown types do nothing.
     */
    public final void openNoticeTarget(NewsNoticesEntity data) {
        if (data == null) {
            return;
        }

        String url = data.getUrl();
        if (!TextUtils.isEmpty(url)) {
            AppNavigator.openUri(getActivity(), Uri.parse(url));
            return;
        }

        switch (data.type) {
            case 1:
                // Opens the operator's profile only when getUIdInfoListSize() is below 1; with one
                // or more entries, the click is ignored.
                if (data.getUIdInfoListSize() >= 1) {
                    return;
                }

                UserInfoEntity userInfoEntity = data.uIdInfoOperator;
                if (userInfoEntity != null) {
                    PersonalHomepageDetailsActivity.startWithUser(getContext(), userInfoEntity);
                }
                break;

            // These types open the media details screen with the media's cId and cmId plus the
            // notice's mediaKey; a null mediaInfo does nothing.
            case 2:
            case 3:
            case 4:
            case 6:
                YingSiMainMediaEntity ygcMediaEntity = data.mediaInfo;
                if (ygcMediaEntity != null) {
                    YingSiDetailsActivity.launch(getContext(), ygcMediaEntity.cId, data.mediaKey, ygcMediaEntity.cmId);
                }
                break;

            // Takes the same arguments as the cases above but opens the story image details
            // screen.
            case 33:
                ygcMediaEntity = data.mediaInfo;
                if (ygcMediaEntity != null) {
                    WeiTuStoryDetailsImageActivity.launchStoryDetails(getActivity(), ygcMediaEntity.cId,
                            data.mediaKey, ygcMediaEntity.cmId);
                }
                break;

            case 31:
                // The reply screen for the notice's question; without one, no question is preselected.
                QuestionInfoEntity question = data.getQuestionInfo();
                ReplyAskActivity.start(getActivity(), question != null ? question.getQtrId() : 0L,
                        question != null ? question.getText() : "");
                break;

            default:
                break;
        }
    }

    /**
     * Ignores a null entry or one without user info; otherwise it opens that user's profile.
     */
    public final void openRecommendUserProfile(FoundRecommendUserEntity user) {
        if (user == null) {
            return;
        }

        UserInfoEntity userInfo = user.getUserInfo();
        if (userInfo == null) {
            return;
        }
        PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfo);
    }

    public void loadInitialData() {
        reloadData();
    }

    @Override
    public void onNoticesLoaded(List<NewsNoticesEntity> data, String cursor) {
        // The cursor is stored even for an empty page, so an empty response with an empty cursor
        // ends notice paging.
        noticeCursor = cursor;
        if (data != null && data.size() > 0) {
            // If the list already starts with a non-notice row, new notices go to the front. For
            // example, [placeholder, type 3] plus two notices becomes [n1, n2, placeholder, type
            // 3], and then the placeholder is removed.
            if (items.size() > 0 && !(items.get(0) instanceof NewsNoticesEntity)) {
                items.addAll(0, data);
            } else {
                items.addAll(data);
            }
            removeEmptyPlaceholder();
        }
        adapter.notifyDataSetChanged();
        // Order matters: appendEndPlaceholder may add rows and request users, and only after that
        // are load-more and the empty or content page decided from the final list.
        appendEndPlaceholder();
        updateNoticeLoadMore();
        updateEmptyState();
    }

    @Override
    public void onNoticesRefreshed(List<NewsNoticesEntity> data, String cursor) {
        noticeCursor = cursor;
        // Replaces rather than merges: the old rows, including any recommended section, are
        // dropped before the first page is added.
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(0, data);
            removeEmptyPlaceholder();
        }
        adapter.notifyDataSetChanged();
        appendEndPlaceholder();
        updateNoticeLoadMore();
        updateEmptyState();
        // Stops the spinner started by a pull or by onTabReselected.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadFailed() {
        // With nothing shown, the whole page switches to the error view; otherwise only the
        // load-more footer reports failure and existing rows stay.
        if (items == null || items.size() == 0) {
            showError();
            return;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onRefreshFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTabReselected(boolean isSelected) {
        // Ignores the call when not selected, before the view is bound or while a refresh is
        // already running, so repeated taps don't start a second refresh.
        if (!isSelected) {
            return;
        }
        if (swipeRefreshLayout == null) {
            return;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        // Scrolls to the top only when there are rows, then shows the spinner and refreshes.
        if (items != null && items.size() > 0) {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        refreshNoticeList();
    }

    @Override
    public void onNoNetwork() {
        showNoNetwork();
    }

    // Once all notices are loaded, appends the recommended-users section
    public final void appendEndPlaceholder() {
        // Runs only once notices are exhausted and the section hasn't been closed. For example, an
        // empty list becomes [placeholder, type 3] before users are requested; a list with notices
        // only gets the type-3 row.
        if (noMoreNotices) {
            return;
        }
        if (!TextUtils.isEmpty(noticeCursor)) {
            return;
        }
        if (items == null || items.size() == 0) {
            placeholderItem = new BaseMultiItemEntity();
            placeholderItem.setItemType(4);
            items.add(placeholderItem);
        }
        items.add(new ClosedMultiItemEntity(3));
        // Ends the notice footer's loading state before users are requested; showContent replaces
        // an empty page because the list now has rows.
        adapter.loadMoreComplete();
        presenter.loadRecommendUsers();
        showContent();
    }

    /**
     * An empty noticeCursor ends load-more; otherwise the footer resets so the next notice page
     * can load.
     */
    public final void updateNoticeLoadMore() {
        if (TextUtils.isEmpty(noticeCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRecommendUsersLoaded(List<FoundRecommendUserEntity> data, String cursor) {
        // Users are always appended at the end, after the type-3 row.
        recommendCursor = cursor;
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        updateRecommendLoadMore();
        updateEmptyState();
    }

    /**
     * Same rule as updateNoticeLoadMore, applied to recommendCursor after users arrive.
     */
    public final void updateRecommendLoadMore() {
        if (TextUtils.isEmpty(recommendCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        if (items == null || items.size() == 0) {
            return;
        }

        // Updates every notice whose operator matches uId, but the break at the first matching
        // recommended user ends the whole scan, so later items are not checked.
        for (BaseMultiItemEntity itemEntity : items) {
            if (itemEntity instanceof NewsNoticesEntity) {
                NewsNoticesEntity notice = (NewsNoticesEntity) itemEntity;
                UserInfoEntity userInfo = notice.uIdInfoOperator;
                if (userInfo != null && userInfo.getUId() == event.uId) {
                    userInfo.setIsFollow(event.isFollow);
                }
            } else if (itemEntity instanceof FoundRecommendUserEntity) {
                FoundRecommendUserEntity user = (FoundRecommendUserEntity) itemEntity;
                UserInfoEntity userInfo = user.getUserInfo();
                if (userInfo != null && event.uId == userInfo.getUId()) {
                    userInfo.setIsFollow(event.isFollow);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
