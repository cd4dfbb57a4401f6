/*
 * Shows the discovery feed in a two-column grid. loadListData fetches a FoundPageData through
 * FoundPageCache, buildFoundItems turns it into this-week and last-week sections plus a
 * recommended list, and showFoundPage swaps the adapter's items on the main thread. When the list
 * nears its end, the adapter calls loadNextPage, which requests the next page with the nextPage
 * cursor and appends the results through showMainData; an empty cursor turns load-more off.
 * nextPage and the adapter's items are state shared by all of these paths. Praise events update
 * the like counts of the entities the adapter holds, and player callbacks are received from lazy
 * view creation until onDestroyView.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.FoundPageData;
import com.bramelix.yingsi.core.bo.ListEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekDataEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendLeftBigEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendRightBigEntity;
import com.bramelix.yingsi.core.events.FoundLikeEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.ui.activitys.home.WeekSuperStoryListActivity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.CurrWeekListItem;
import unnamed.EventBusHelper;
import unnamed.FoundAdapter;
import unnamed.FoundPageCache;
import unnamed.FoundSpacerEntity;
import rx.functions.Func1;
import unnamed.GridSpacingDecoration2;
import unnamed.LastWeekListItem;
import unnamed.LazyFragment;
import unnamed.LoadMoreHelper;
import unnamed.Logger;
import rx.Observable;
import unnamed.PlayerEventListener;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import unnamed.SectionHeaderItem;
import unnamed.SimpleSubscriber;
import unnamed.StoryMediaHelper;
import unnamed.VibrateUtils;
import unnamed.VideoPlayerManager;
import unnamed.WeiTuApi;

public class HomeNewFoundListFragment extends LazyFragment implements PlayerEventListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    public List<YingSiMainEntity> mainEntities = new ArrayList<>();
    public FoundAdapter adapter;
    /**
     * Cursor returned by the last response. Null or empty means there is nothing more to load, and
     * every setLoadEnabled call here derives from it.
     */
    public String nextPage;
    /**
     * Overwritten only when the page carries week data; otherwise it keeps the value from an
     * earlier load.
     */
    public List<SuperWeekEntity> superWeekList;

    /**
     * Becomes true after the first successful load and never goes back, so later loadData calls do
     * nothing; pull-to-refresh and refreshPage call loadListData directly.
     */
    public boolean dataLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_found_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void loadData() {
        if (!dataLoaded) {
            mSwipeRefreshLayout.setRefreshing(true);
            loadListData();
        }
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
    }

    @Override
    public void onLazyViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initRecycler();

        Logger.log("doInitViews " + this);
        VideoPlayerManager.getInstance().addPlayerListener(this);
        // A load also starts here, so the first loadData can send a second request if this
        // one has not finished.
        loadListData();
    }

    /**
     * Items are built inside map() and put on the main thread in place of what the adapter holds.
     */
    public final void showFoundPage(FoundPageData foundPageData) {
        // No subscribeOn is set, so map runs on the calling thread, and buildFoundItems also
        // writes nextPage and superWeekList there; observeOn moves only onNext to the main thread.
        Observable.just(foundPageData).map(new Func1<FoundPageData, Items>() {
            @Override
            public Items call(FoundPageData foundPageData) {
                return buildFoundItems(foundPageData);
            }
        }).observeOn(Schedulers3.mainThread()).subscribe(new SimpleSubscriber<Items>() {
            @Override
            public void onNext(Items items) {

                adapter.setItems(items);
                // nextPage was just set inside buildFoundItems, so this uses the cursor of the
                // page that was built.
                adapter.setLoadEnabled(!TextUtils.isEmpty(nextPage));

                playFixPositionVideo();
            }
        });

    }

    /**
     * Handles a load-more page. The caller ensures the list is non-null and non-empty. Each entity
     * is wrapped as a YingsiRecommendEntity, and the list is appended with addItems.
     */
    public final void showMainData(YingSiMainDataEntity mainData) {
        List<YingSiMainEntity> list = mainData.getList();
        // The cursor is replaced before the items are appended, so the next load-more asks for the
        // page after this one.
        nextPage = mainData.getNext();

        List<YingsiRecommendEntity> entities = new ArrayList<>();
        for (YingSiMainEntity entity : list) {
            YingsiRecommendEntity recommendEntity = new YingsiRecommendEntity(entity);
            entities.add(recommendEntity);
        }
        List<Object> objects = copyAsObjects(entities);

        Items items = new Items(objects);
        adapter.addItems(items);
        adapter.setLoadEnabled(!TextUtils.isEmpty(nextPage));

        playFixPositionVideo();
    }

    public final void applyPraise(YingSiMainEntity ysEntity, PraiseEvent event) {
        // Called once for each entity by onEventMainThread; any matching against the event happens
        // inside PraiseEvent.checkUpdateLikeNum.
        event.checkUpdateLikeNum(ysEntity);
    }


    @Override
    public void markInvisible() {
        super.markInvisible();
    }

    /**
     * Items come in this order: the current-week header and CurrWeekListItem, then the last-week
     * header (its click opens WeekSuperStoryListActivity) and LastWeekListItem, then a header and
     * one YingsiRecommendEntity per main-list entity. A section is added only when its list is
     * non-empty; for example, data with no weeks and three main entries gives four items: the
     * header and three recommendations.
     */
    public final Items buildFoundItems(FoundPageData foundPageData) {
        Items items = new Items();

        if (!foundPageData.isWeekDataEmpty()) {
            SuperWeekDataEntity weekData = foundPageData.weekData;
            superWeekList = weekData.getCurrWeekList();
            List<SuperWeekEntity> lastWeekList = weekData.getLastWeekList();
            if (!CollectionUtils.isEmpty(superWeekList)) {
                items.add(new SectionHeaderItem(weekData.getCurrWeekText()));

                for (SuperWeekEntity superWeek : superWeekList) {
                    YingSiMainEntity content = superWeek.getContent();
                    if (content != null) {
                        // Each entry's media story list and selected index are computed before
                        // display. Entries with null content stay in the list but are not
                        // prepared.
                        content.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(content.participationList, content.mediaList, content.isStoryType());
                        content.index = StoryMediaHelper.findSelectedIndex(content.mediaStoryList);
                    }
                }

                items.add(new CurrWeekListItem(superWeekList));
            }
            if (!CollectionUtils.isEmpty(lastWeekList)) {
                items.add(new SectionHeaderItem(weekData.getLastWeekText(), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeekSuperStoryListActivity.start(getActivity());
                    }
                }));
                // Same preparation as the current-week loop, applied to last week's entries.
                for (SuperWeekEntity superWeek : lastWeekList) {
                    YingSiMainEntity content = superWeek.getContent();
                    if (content != null) {
                        content.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(content.participationList, content.mediaList, content.isStoryType());
                        content.index = StoryMediaHelper.findSelectedIndex(content.mediaStoryList);
                    }
                }
                items.add(new LastWeekListItem(lastWeekList));
            }
        }

        if (!foundPageData.isYingsiMainDataEmpty()) {
            ListEntity yingsiMainData = foundPageData.yingsiMainData;
            List<YingSiMainEntity> list = yingsiMainData.getList();
            // Sets nextPage as a side effect. When the main data is empty, nextPage keeps the
            // empty string that loadListData set before calling showFoundPage.
            nextPage = yingsiMainData.getNext();

            List<YingsiRecommendEntity> entities = new ArrayList<>();
            for (YingSiMainEntity entity : list) {
                YingsiRecommendEntity recommendEntity = new YingsiRecommendEntity(entity);
                entities.add(recommendEntity);
            }
            List<Object> objects = copyAsObjects(entities);

            if (!CollectionUtils.isEmpty(objects)) {
                items.add(new SectionHeaderItem("发现精彩"));
                items.addAll(objects);
            }
        }

        return items;
    }

    /**
     * Widens the type to List<Object> so the list can go into Items; the entries are the same
     * instances, only the list is new.
     */
    public final List<Object> copyAsObjects(List<YingsiRecommendEntity> entities) {
        List<Object> objects = new ArrayList<>();
        objects.addAll(entities);
        return objects;
    }

    /**
     * Rebuilds the adapter each time the view is created. Items held by a previous adapter are
     * copied first and added back at the end, so a recreated view shows its old content without
     * waiting for a load.
     */
    public final void initRecycler() {
        Items originItems = new Items();
        if (adapter != null) {
            originItems = new Items(adapter.getItems());
        }

        adapter = new FoundAdapter(getActivity(), mRecyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        int divider = getResources().getDimensionPixelSize(R.dimen.found_recommend_divider);
        Logger.log("divider=%d", divider);

        // Item spacing per view type
        SparseArray<GridSpacingDecoration2.ItemSpacing> sparseArray = new SparseArray<>();

        // These throwaway instances only ask the adapter which view type each class maps to; that
        // view type becomes the key for the class's spacing in sparseArray.
        YingsiRecommendEntity recommendEntity = new YingsiRecommendEntity((String) null);
        int viewType = adapter.getItemViewTypeFor(recommendEntity);
        GridSpacingDecoration2.ItemSpacing itemSpacing = new GridSpacingDecoration2.ItemSpacing(divider, divider, false, true);
        sparseArray.put(viewType, itemSpacing);

        YingsiRecommendLeftBigEntity leftBigEntity = new YingsiRecommendLeftBigEntity(null);
        viewType = adapter.getItemViewTypeFor(leftBigEntity);
        itemSpacing = new GridSpacingDecoration2.ItemSpacing(divider, divider, true, false);
        sparseArray.put(viewType, itemSpacing);

        YingsiRecommendRightBigEntity rightBigEntity = new YingsiRecommendRightBigEntity(null);
        viewType = adapter.getItemViewTypeFor(rightBigEntity);
        itemSpacing = new GridSpacingDecoration2.ItemSpacing(divider, divider, true, false);
        sparseArray.put(viewType, itemSpacing);

        FoundSpacerEntity spacerEntity = new FoundSpacerEntity();
        viewType = adapter.getItemViewTypeFor(spacerEntity);
        itemSpacing = new GridSpacingDecoration2.ItemSpacing(divider, divider, true, false);
        sparseArray.put(viewType, itemSpacing);

        CurrWeekListItem currWeekListItem = new CurrWeekListItem();
        viewType = adapter.getItemViewTypeFor(currWeekListItem);
        itemSpacing = new GridSpacingDecoration2.ItemSpacing(divider, divider, false, false);
        sparseArray.put(viewType, itemSpacing);

        SectionHeaderItem sectionHeaderItem = new SectionHeaderItem(null);
        viewType = adapter.getItemViewTypeFor(sectionHeaderItem);
        itemSpacing = new GridSpacingDecoration2.ItemSpacing(divider, divider, false, false);
        sparseArray.put(viewType, itemSpacing);

        mRecyclerView.addItemDecoration(new GridSpacingDecoration2(sparseArray));
        mRecyclerView.setAdapter(adapter);
        // Load-more from the adapter goes to loadNextPage, which appends to the list instead of
        // replacing it.
        adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.setRecyclerViewWithThreshold(mRecyclerView, 10);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The error view and the empty view both retry with a full reload of the page.
        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData();
            }
        });
        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData();
            }
        });

        // Added after the adapter is attached, so restored items show at once.
        adapter.addItems(originItems);
    }

    /**
     * Checked by playFixPositionVideo, its delayed runnable and onPause; while it returns false,
     * those playback branches do not run.
     */
    public final boolean isVideoPlaybackAllowed() {
        return false;
    }

    /**
     * The full-screen loading view appears only when the list is empty; with content on screen,
     * the swipe spinner is the only indicator. The same flag is passed on to
     * FoundPageCache.loadFoundPage.
     */
    public final void loadListData() {
        Logger.log("loadListData");
        boolean showRefresh = adapter.getItems().size() == 0;
        if (showRefresh) showLoadingView();
        FoundPageCache.loadFoundPage(showRefresh, new ResultCallback2<FoundPageData>() {
            @Override
            public void onSuccess(int code, String message, FoundPageData foundPageData) {
                dataLoaded = true;
                mSwipeRefreshLayout.setRefreshing(false);
                // The cursor is reset before showFoundPage rebuilds the page, so a cursor left
                // from an earlier load-more is not reused against the new data.
                mainEntities.clear();
                nextPage = "";
                if (foundPageData.isDataEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                    showFoundPage(foundPageData);
                }
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // On error, whatever is shown stays in place; the error view replaces it only when
                // the list is empty.
                if (adapter.getItems().size() == 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Uses the cursor left by the last load. nextPage is not checked here; the adapter's load-more
     * is turned off whenever the cursor is empty.
     */
    public final void loadNextPage() {
        Logger.log("loadListDataNext");
        if (adapter.getItems().size() == 0) showLoadingView();
        WeiTuApi.getYsMainList(nextPage, new ResultCallback2<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int code, String message, YingSiMainDataEntity mainData) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mainData != null) {
                    Logger.log("loadListDataNext success: " + CollectionUtils.size(mainData.getList()) + "; next: " + mainData.getNext());
                    // An empty page ends paging: the cursor is cleared and load-more is switched
                    // off.
                    if (CollectionUtils.isEmpty(mainData.getList())) {
                        nextPage = "";
                        adapter.setLoadEnabled(!TextUtils.isEmpty(nextPage));
                    } else {
                        showMainData(mainData);
                    }
                } else {
                    Logger.log("loadListDataNext success: data empty");
                    // Null data turns off load-more, and shows the empty view only when nothing
                    // is on screen yet.
                    if (adapter.getItems().size() == 0) {
                        showEmptyView();
                    }
                    nextPage = "";
                    adapter.setLoadEnabled(!TextUtils.isEmpty(nextPage));
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("loadListDataNext error: " + e.getMessage());
                // The cursor is left unchanged on error, so load-more stays enabled and the same
                // page can be requested again.
                adapter.setLoadEnabled(!TextUtils.isEmpty(nextPage));
            }
        });
    }

    /**
     * When allowed, resumes the player, then after 100 ms stops it and asks the adapter to start
     * autoplay. The runnable checks the adapter and the gate again because both can change during
     * the delay.
     */
    public final void playFixPositionVideo() {
        Logger.log("playFixPositionVideo");
        if (isVideoPlaybackAllowed()) {
            VideoPlayerManager.getInstance().resume();
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && HomeNewFoundListFragment.this.isVideoPlaybackAllowed()) {
                        VideoPlayerManager.getInstance().stop();
                        adapter.startAutoPlay();
                    }
                }
            }, 100);
        }
    }

    public void refreshPage() {
        // Prevents a second load from starting while the spinner shows one is already under way.
        if (mSwipeRefreshLayout.isRefreshing()) return;
        Logger.log("refreshPage");
        mRecyclerView.smoothScrollToPosition(0);
        mSwipeRefreshLayout.setRefreshing(true);
        loadListData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with addPlayerListener in onLazyViewCreated, so the player never calls back into a
        // destroyed view.
        VideoPlayerManager.getInstance().removePlayerListener(this);
        super.onDestroyView();
    }

    /**
     * Walks every adapter item: standalone recommendations, and each entry inside the current-week
     * and last-week carousels, are passed to applyPraise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PraiseEvent event) {
        Logger.log("onEventMainThread PraiseEvent: " + event.toString());
        if (adapter == null) return;
        for (Object item : adapter.getItems()) {
            if (item instanceof YingsiRecommendEntity) {
                YingsiRecommendEntity recommendEntity = (YingsiRecommendEntity) item;
                applyPraise(recommendEntity.getContentEntity(), event);
            } else if (item instanceof LastWeekListItem) {
                LastWeekListItem lastWeekListItem = (LastWeekListItem) item;
                List<SuperWeekEntity> weekList = lastWeekListItem.items;
                if (!CollectionUtils.isEmpty(weekList)) {
                    for (SuperWeekEntity superWeekEntity : weekList) {
                        YingSiMainEntity content = superWeekEntity.getContent();
                        applyPraise(content, event);
                    }
                }
            } else if (item instanceof CurrWeekListItem) {
                CurrWeekListItem currWeekListItem = (CurrWeekListItem) item;
                List<SuperWeekEntity> weekList = currWeekListItem.pages;
                if (!CollectionUtils.isEmpty(weekList)) {
                    for (SuperWeekEntity superWeekEntity : weekList) {
                        YingSiMainEntity content = superWeekEntity.getContent();
                        applyPraise(content, event);
                    }
                }
            }
        }
        // Praise raised on other pages redraws the whole list here; praise raised on this page
        // posts a FoundLikeEvent instead of redrawing.
        if (event.page != PraiseEvent.PAGE_13_FOUND) {
            adapter.notifyDataSetChanged();
        } else {
            EventBusHelper.post(new FoundLikeEvent());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVideoPlaybackAllowed()) {
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only this event code is handled; all other player events are ignored.
        if (eventCode == -99015) {
            Logger.log("onPlayerEvent start");
            adapter.onVideoStarted();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh gives a short vibration and reloads the whole page; SwipeRefreshLayout
        // is already showing its spinner at this point.
        VibrateUtils.vibrateTick();
        loadListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        playFixPositionVideo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
