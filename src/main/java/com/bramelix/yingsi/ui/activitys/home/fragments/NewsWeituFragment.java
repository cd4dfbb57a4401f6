/*
 * Shows a paged list of review entries in a pull-to-refresh RecyclerView, fed by
 * NewsReviewPresenter through the NewsReviewContract callbacks. onViewCreated registers for
 * EventBus, creates the layout manager, builds the presenter and adapter in initViews, then starts
 * the first load. appendNewsReviews replaces the list after a refresh, while showNewsReviews
 * appends a further page, with nextPageToken deciding whether load-more can fire again. The
 * reviews list is shared with the adapter, so every change is made in place and followed by a
 * notify. EventBus handlers patch counts and packs of matching entries, and visibility changes
 * refresh only when the parent's page index is 2.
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

import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewEntity;
import com.bramelix.yingsi.core.bo.home.NoticeContentNumberDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiPackEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.news.NoticeContentNumberDataEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.ys.ReviewUnReadNumberEvent;
import com.bramelix.yingsi.core.events.ys.YingSiPackEvent;
import com.bramelix.yingsi.ui.activitys.home.NewsWeiTuActivity;
import com.bramelix.yingsi.ui.adapters.home.NewsWeituAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.BaseFragment;
import unnamed.NewsReviewContract;
import unnamed.NewsReviewPresenter;
import unnamed.Logger;
import unnamed.AppUtils;

public class NewsWeituFragment extends BaseFragment implements NewsReviewContract {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the largest position ever passed to setPageStatus; applyScrollPosition hands it to the
     * adapter.
     */
    public int scrollPosition = 0;

    /**
     * While this is null, isVisibleToUser returns false, so visibility changes never trigger a
     * refresh.
     */
    public TabQuestionAnswerFragment homeNewsFragment;

    public static NewsWeituFragment newInstance() {
        NewsWeituFragment fragment = new NewsWeituFragment();
        return fragment;
    }

    // 加载更多的分页标记
    public String nextPageToken;
    /**
     * Null until initViews runs, which is why refreshStatusList and loadIfVisible check it before
     * use.
     */
    public NewsReviewPresenter presenter;

    public NewsWeituAdapter adapter;
    /**
     * The same list instance is given to the adapter in initViews, so updates clear or add to it
     * in place and then notify the adapter.
     */
    public List<NewsWeiTuReviewEntity> reviews;

    /**
     * Created in onViewCreated before initViews, because initViews attaches it to the
     * RecyclerView.
     */
    public LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_weitu_layout;
    }

    /**
     * A null or empty token means there is no further page, so load-more switches to its end
     * state; otherwise it completes and can fire again.
     */
    public final void updateLoadMoreState() {
        if (!TextUtils.isEmpty(nextPageToken)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    // 根据数据id查找列表里面对象
    public NewsWeiTuReviewEntity findReviewById(long cId) {
        // A negative id returns null at once, and entries with negative ids never match; otherwise
        // the first entry with that id is returned, or null if none matches.
        if (cId < 0) {
            return null;
        }
        NewsWeiTuReviewEntity target = null;
        for (NewsWeiTuReviewEntity entity : reviews) {
            long entityId = entity.getCId();
            if (entityId >= 0 && entityId == cId) {
                target = entity;
                break;
            }
        }
        return target;
    }

    /**
     * Adds a further page to the end of the list; the token is stored even when the list is null
     * or empty. If the token comes back empty, updateLoadMoreState overrides the earlier
     * loadMoreComplete with loadMoreEnd.
     */
    @Override
    public void showNewsReviews(List<NewsWeiTuReviewEntity> list, String nextPageToken) {
        this.nextPageToken = nextPageToken;
        adapter.loadMoreComplete();

        if (list != null && list.size() > 0) {
            this.reviews.addAll(list);
        }

        notifyAdapterChanged();
        refreshEmptyState();
        updateLoadMoreState();
    }

    public void reloadData() {
        showLoadingAndLoadData();
    }

    /**
     * Used for the first load and as the retry action of both the error view and the empty view.
     */
    public final void showLoadingAndLoadData() {
        showLoadingView();
        presenter.loadData();
    }

    /**
     * Replaces the whole list rather than appending: with 20 items shown and 5 returned, 5 remain.
     * It also stops the pull-to-refresh spinner.
     */
    @Override
    public void appendNewsReviews(List<NewsWeiTuReviewEntity> list, String nextPageToken) {
        swipeRefreshLayout.setRefreshing(false);

        this.nextPageToken = nextPageToken;
        reviews.clear();

        if (list != null && list.size() > 0) {
            reviews.addAll(list);
        }

        notifyAdapterChanged();
        refreshEmptyState();
        updateLoadMoreState();
    }

    @Override
    public void showLoadMoreError() {
        // Marks load-more as failed so the user can retry it, and switches to the full error view
        // only when nothing is shown.
        adapter.loadMoreFail();

        if (reviews == null || reviews.size() == 0) {
            showErrorView();
        }
    }

    public void initViews() {
        recyclerView.setLayoutManager(layoutManager);
        presenter = new NewsReviewPresenter();
        presenter.attachView(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshData();
            }
        });

        reviews = new ArrayList<>();
        adapter = new NewsWeituAdapter(getActivity(), recyclerView, reviews);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes reviews directly because the adapter is backed by that
                // list; a null item or null content data ignores the click.
                NewsWeiTuReviewEntity item = reviews.get(position);
                if (item == null) {
                    return;
                }

                YingSiMainEntity publishEntity = item.getContentData();
                if (publishEntity == null) {
                    return;
                }

                NewsWeiTuActivity.start(getActivity(), publishEntity.cId);
            }
        });
        // Load-more asks the presenter only while a next-page token exists; otherwise it just
        // marks the end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(nextPageToken)) {
                    // 有下一页，加载更多
                    presenter.loadData();
                } else {
                    // 无下一页，更新状态即可
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // The fragment starts on the empty view; reloadData in onViewCreated replaces it with the
        // loading view right after.
        showEmptyView();
    }

    @Override
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);

        // Keeps existing items on screen after a failed refresh and shows the error view only when
        // the list is empty.
        if (reviews == null || reviews.size() == 0) {
            showErrorView();
        }
    }

    @Override
    public void setPageStatus(int position) {
        // 只保留较大的位置
        if (position < scrollPosition) {
            // Smaller positions leave the stored value unchanged: calls with 5 and then 3 keep
            // scrollPosition at 5. Either way the adapter is notified around it.
            applyScrollPosition();
            return;
        }

        scrollPosition = position;
        applyScrollPosition();
    }

    /**
     * Returns early when no refresh is requested, when the view is not bound, or when a refresh is
     * already running, so requests do not overlap.
     */
    public void scrollToTopAndRefresh(boolean refreshData) {
        if (!refreshData) {
            return;
        }

        if (swipeRefreshLayout == null) {
            return;
        }

        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }

        if (reviews != null && reviews.size() > 0 && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }

        // Setting the spinner from code does not fire the OnRefreshListener, so the refresh is
        // started explicitly on the next line.
        swipeRefreshLayout.setRefreshing(true);

        refreshStatusList();
    }

    public final boolean isVisibleToUser() {
        if (homeNewsFragment == null) {
            return false;
        }

        boolean isVisibleToUserVar = getUserVisibleHint();

        Logger.debug("3 - mHidden = " + hidden + ", mUserVisibleHint = " + isVisibleToUserVar);
        // True only when the parent is set, this fragment is not hidden, its user-visible hint is
        // set and the parent is on page index 2.
        return !hidden && isVisibleToUserVar && homeNewsFragment.getCurrentPageIndex() == 2;
    }

    public final void refreshEmptyState() {
        if (reviews == null || reviews.size() == 0) {
            showEmptyView();
            return;
        }

        showContentView();
    }

    public final void applyScrollPosition() {
        if (adapter != null) {
            adapter.notifyItemsAround(scrollPosition);
        }
    }

    public final void loadIfVisible() {
        if (isVisibleToUser()) {
            Logger.debug("重新加载数据...");

            // setUserVisibleHint can arrive before onViewCreated has built the presenter, hence
            // the null check.
            if (presenter != null) {
                presenter.refreshData();
            }
        }
    }

    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void refreshStatusList() {
        if (presenter == null) {
            return;
        }
        Logger.info("3 - refreshMyStatusList()");
        presenter.refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated, so events are received only while the
        // view exists.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Set only by onHiddenChanged and read by isVisibleToUser.
     */
    public boolean hidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored before loadIfVisible because isVisibleToUser reads this field.
        this.hidden = hidden;

        Logger.debug("3 - 2 - 将要重新加载数据");
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so that getUserVisibleHint already returns the new value when
        // loadIfVisible checks it.
        super.setUserVisibleHint(isVisibleToUser);

        Logger.debug("3 - 1 - 将要重新加载数据");
        loadIfVisible();
    }

    /**
     * =========================== EventBus Start ======================================
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent e) {
        refreshStatusList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent e) {
        // Empties the list and shows the empty view without contacting the presenter.
        reviews.clear();
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent e) {

        YingSiMainEntity yingsi = e.entity;
        if (yingsi == null) {
            return;
        }

        int fooYsEntityStatus0 = yingsi.getPackStatus();
        // A pack status of 0 is ignored; any other status refreshes the list.
        if (fooYsEntityStatus0 == 0) {
            return;
        }

        if (presenter != null) {
            presenter.refreshData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeContentNumberDataEvent(NoticeContentNumberDataEvent e) {
        long cId = e.getcId();
        if (cId < 0) {
            return;
        }
        NoticeContentNumberDataEntity entity = e.getData();
        if (entity == null) {
            return;
        }

        for (NewsWeiTuReviewEntity foo : reviews) {
            if (foo.getCId() != cId) {
                continue;
            }

            // The unread count is the sum of two counts: 3 waiting for review and 2 unread best
            // give 5. Only the first entry with a matching id is updated, but the adapter is
            // notified even when none matches.
            foo.setUnReadNum(entity.getWaitReviewNum() + entity.getWaitBestUnreadNum());
            foo.setJoinNum(entity.getJoinNum());
            foo.setAutoAccessNum(entity.getAutoAccessNum());
            foo.setWaitReviewNum(entity.getWaitReviewNum());
            foo.setWaitBestNum(entity.getWaitBestNum());
            break;
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewUnReadNumberEvent(ReviewUnReadNumberEvent e) {
        if (reviews == null || reviews.size() == 0) {
            return;
        }

        long cId = e.getcId();
        if (cId < 0) {
            return;
        }

        int waitBestNum = e.getWaitBestNum();
        int waitReviewNum = e.getWaitReviewNum();
        // The event is dropped only when both counts are negative, and zero counts are skipped
        // below. When both are positive, the review count is applied last and wins: best 2 and
        // review 4 leave the change count at 4.
        if (waitBestNum < 0 && waitReviewNum < 0) {
            return;
        }

        NewsWeiTuReviewEntity review = findReviewById(cId);
        if (review == null) {
            return;
        }

        if (waitBestNum > 0) {
            review.setChangeUnReadNum(waitBestNum);
        }
        if (waitReviewNum > 0) {
            review.setNewWaitReviewNum(waitReviewNum);
            review.setChangeUnReadNum(waitReviewNum);
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {
        if (reviews == null || reviews.size() == 0) {
            return;
        }

        long cId = event.cId;
        // Unlike the other handlers, id 0 is also rejected here.
        if (cId <= 0) {
            return;
        }

        YingSiPackEntity pack = event.pack;
        if (pack == null) {
            return;
        }

        for (NewsWeiTuReviewEntity entity : reviews) {
            if (entity.getCId() != cId) {
                continue;
            }

            YingSiMainEntity publishEntity = entity.getContentData();
            if (publishEntity != null) {
                // Replaces the pack on the content data of the first matching entry; an entry
                // without content data is left as it is.
                publishEntity.pack = pack;
            }
            break;
        }

        notifyAdapterChanged();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so subscriptions follow the view
        // lifecycle rather than the fragment's.
        EventBusHelper.register(this);
        layoutManager = new LinearLayoutManager(getContext());

        // Must run after the layout manager exists and before reloadData, which needs the
        // presenter.
        initViews();

        // 初始化加载数据
        reloadData();

        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingAndLoadData();
            }
        });
        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingAndLoadData();
            }
        });
    }

    /**
     * ============================ Empty View Start ===================================
     */
    public final void showEmptyView() {
        // The empty-state text comes from a string resource formatted with no arguments.
        String str = AppUtils.getFormattedString(R.string.ys_weitu_audit_empty_title_txt, new Object[0]);
        setEmptyView(R.drawable.public_img_empty_all, str);
    }
    /**
     * ============================ Empty View End ===================================
     */
}
