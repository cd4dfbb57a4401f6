/*
 * Shows one page of the home discovery feed as a three-column grid of recommendations, and plays
 * video while the page is visible. loadData, a swipe refresh, or a tap on the error or empty view
 * calls loadList, which replaces the stored entities with the first page from HomeFoundApi. The
 * adapter's load-more listener calls loadMoreList, which appends the page named by the next
 * cursor. Both paths go through appendEntities, which regroups all stored entities with
 * buildItems, hands them to the adapter and then calls schedulePlay. Playback and the adapter's
 * hidden flag follow the ViewPager position, the parent fragment's visibility and the lifecycle
 * callbacks.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendLeftBigEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendRightBigEntity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.CollectionUtils;
import unnamed.FoundListAdapter;
import unnamed.FoundLoadingEntity;
import unnamed.GridSpacingDecoration2;
import unnamed.HomeFoundApi;
import unnamed.LazyFragment;
import unnamed.LoadMoreHelper;
import unnamed.Logger;
import unnamed.PlayerEventListener;
import unnamed.ResultCallback2;
import unnamed.VideoPlayerManager;

/**
 * 发现推荐
 */

public class HomeFoundListFragment extends LazyFragment implements PlayerEventListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) public CustomRecyclerView mRecyclerView;

    public FoundListAdapter adapter;
    /**
     * Holds every entity received since the last successful first-page load, in arrival order;
     * loadList clears it and each page is appended to it.
     */
    public List<YingSiMainEntity> entities = new ArrayList<>();
    /**
     * Cursor passed to getNextList for the following page; an empty value means there are no more
     * pages, which turns load-more off.
     */
    public String next;
    /**
     * Set from the fragment view's parent in onLazyViewCreated; isCurrentPage and the log calls
     * need it to be set first.
     */
    public ViewPager viewPager;
    /**
     * position is this page's index, compared with the pager's current item; ccid is sent with
     * every list request. Both come from the arguments and default to 0.
     */
    public int position, ccid;
    /**
     * Set only after a first load succeeds, so loadData does not request the list again.
     */
    public boolean loaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_found_list;
    }

    public boolean isNeedLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        if (!loaded) {
            mSwipeRefreshLayout.setRefreshing(true);
            loadList();
        }
    }

    @Override
    public void readArguments(@Nullable Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        // getArguments() must not be null here; a missing key gives 0.
        int position = getArguments().getInt("position", 0);
        int ccid = getArguments().getInt("ccid", 0);
        this.position = position;
        this.ccid = ccid;
    }

    @Override
    public void onLazyViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.debug("position: " + position);
        // The cast assumes the fragment's view is added directly to a ViewPager.
        viewPager = (ViewPager) view.getParent();
        initRecyclerView();
        VideoPlayerManager.getInstance().addPlayerListener(this);
    }

    /**
     * Adds one page to entities, then rebuilds the adapter's whole item list from all stored
     * entities, not just the new ones. This keeps the grouping in buildItems aligned with each
     * entity's absolute index. Load-more stays on only while the response gave a non-empty next
     * cursor.
     */
    public final void appendEntities(YingSiMainDataEntity result) {
        List<YingSiMainEntity> entityList = result.getList();
        entities.addAll(entityList);
        next = result.getNext();

        List<YingsiRecommendEntity> recommendEntities = new ArrayList<>();
        for (YingSiMainEntity entity : entities) {
            recommendEntities.add(new YingsiRecommendEntity(entity));
        }

        List<Object> buildItems = buildItems(recommendEntities);
        adapter.setItems(new Items(buildItems));
        adapter.setLoadEnabled(!TextUtils.isEmpty(next));

        // Runs after every update so that newly shown items can start playing if this page is
        // visible.
        schedulePlay();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 构建item列表
     *
     * @param list
     */
    public final List<Object> buildItems(List<YingsiRecommendEntity> list) {
        // Walks the list in blocks of nine. Indices 0-2 of each block (i / 3 % 3 == 0) are
        // gathered into innerList, and indices 3-8 are added as single items. When a single item
        // follows a gathered run, the run is wrapped first: RightBig in even blocks (i / 3 / 3
        // even), LeftBig in odd ones. For 10 entities this gives RightBig(0,1,2), 3, 4, 5, 6, 7,
        // 8, LeftBig(9). An empty list gives an empty result.
        List<Object> items = new ArrayList<>();
        List<YingsiRecommendEntity> innerList = null;

        int i, size = list.size();
        for (i = 0; i < size; i++) {
            YingsiRecommendEntity entity = list.get(i);
            if (i / 3 % 3 == 0) {//每隔2个
                if (innerList == null) {
                    innerList = new ArrayList<>();
                }
                innerList.add(entity);
            } else {
                if (innerList != null && innerList.size() > 0) {
                    Object itemEntity;
                    if (i / 3 / 3 % 2 == 0) {
                        itemEntity = new YingsiRecommendRightBigEntity(innerList);
                    } else {
                        itemEntity = new YingsiRecommendLeftBigEntity(innerList);
                    }
                    items.add(itemEntity);
                    innerList = null;
                }
                items.add(entity);
            }
        }

        // A run still open at the end is wrapped using i == size, which lies in the same block of
        // nine as the run. For size 10 that is 10 / 3 / 3 = 1, which is odd, so LeftBig.
        if (innerList != null && innerList.size() > 0) {
            Object itemEntity;
            if (i / 3 / 3 % 2 == 0) {
                itemEntity = new YingsiRecommendRightBigEntity(innerList);
            } else {
                itemEntity = new YingsiRecommendLeftBigEntity(innerList);
            }
            items.add(itemEntity);
        }

        return items;
    }

    public final void initRecyclerView() {
        // Reuses an existing adapter when the view is rebuilt and points it at the new
        // RecyclerView, so its items are kept.
        if (adapter == null) {
            adapter = new FoundListAdapter(getActivity(), mRecyclerView);
        } else {
            adapter.setRecyclerView(mRecyclerView);
        }
        // Three spans per row; this method sets no span size lookup.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

        final int divider = getResources().getDimensionPixelSize(R.dimen.found_recommend_divider);
        Logger.debug("divider=%d", divider);

        // Spacing is looked up by view type. Each key is the type the adapter returns for a
        // placeholder entity with no data. The plain item passes false as the third argument,
        // where the other three types pass true.
        final SparseArray<GridSpacingDecoration2.ItemSpacing> spacingSparseArray = new SparseArray<>();

        final GridSpacingDecoration2.ItemSpacing itemSpacing1 = new GridSpacingDecoration2.ItemSpacing(divider, divider, false, false);
        spacingSparseArray.put(adapter.getItemViewTypeFor(new YingsiRecommendEntity((String) null)), itemSpacing1);
        final GridSpacingDecoration2.ItemSpacing itemSpacing2 = new GridSpacingDecoration2.ItemSpacing(divider, divider, true, false);
        spacingSparseArray.put(adapter.getItemViewTypeFor(new YingsiRecommendLeftBigEntity(null)), itemSpacing2);
        final GridSpacingDecoration2.ItemSpacing itemSpacing3 = new GridSpacingDecoration2.ItemSpacing(divider, divider, true, false);
        spacingSparseArray.put(adapter.getItemViewTypeFor(new YingsiRecommendRightBigEntity(null)), itemSpacing3);
        final GridSpacingDecoration2.ItemSpacing itemSpacing4 = new GridSpacingDecoration2.ItemSpacing(divider, divider, true, false);
        spacingSparseArray.put(adapter.getItemViewTypeFor(new FoundLoadingEntity()), itemSpacing4);

        GridSpacingDecoration2 itemDecoration = new GridSpacingDecoration2(spacingSparseArray);
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setAdapter(adapter);
        // Reaching the end of the list through the adapter's load-more helper calls loadMoreList;
        // 9 is then passed as the adapter's threshold.
        adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreList();
            }
        });
        adapter.setRecyclerViewWithThreshold(mRecyclerView, 9);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The error view and the empty view both retry through loadList.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });

        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });
    }

    /**
     * Needs viewPager to be set and a parent fragment to exist. It is true only when this page is
     * the pager's current item and the parent fragment is not hidden.
     */
    public final boolean isCurrentPage() {
        return viewPager.getCurrentItem() == position && !getParentFragment().isHidden();
    }

    /**
     * 加载列表数据
     */
    public final void loadList() {
        // The full-page loading view appears only when the adapter has no items; otherwise the
        // swipe indicator is the only feedback.
        if (adapter.getItems().size() == 0) showLoading();
        HomeFoundApi.getList(ccid, new ResultCallback2<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, @Nullable YingSiMainDataEntity result) {
                // mSwipeRefreshLayout is null once the view bindings are cleared, so a response
                // arriving after that is dropped.
                if (mSwipeRefreshLayout == null) return;
                // Set even when the result is empty, so loadData does not ask again; only a
                // failure leaves it false.
                loaded = true;
                mSwipeRefreshLayout.setRefreshing(false);
                // A successful first-page load replaces the list and clears the cursor;
                // appendEntities sets the cursor again from the response.
                entities.clear();
                next = "";

                if (result != null) {
                    Logger.debug("loadListData success: " + CollectionUtils.size(result.getList()) + "; next: " + result.getNext());
                    if (!CollectionUtils.isEmpty(result.getList())) {
                        showContent();
                        appendEntities(result);
                        return;
                    }
                } else {
                    Logger.debug("loadListData success: data empty");
                }
                // Reached for a null result or for an empty list.
                showEmpty();
            }

            @Override
            public void onFailure(Throwable exc) {
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                Logger.debug("loadListData error: " + exc.getMessage());
                showError();
            }
        });
    }

    /**
     * 加载更多数据
     */
    public final void loadMoreList() {
        if (adapter.getItems().size() == 0) showLoading();
        // Requests the page that follows the current cursor, for the same ccid.
        HomeFoundApi.getNextList(ccid, next, new ResultCallback2<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, @Nullable YingSiMainDataEntity result) {
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                if (result != null) {
                    Logger.debug("loadListDataNext success: " + CollectionUtils.size(result.getList()) + "; next: " + result.getNext());
                    if (!CollectionUtils.isEmpty(result.getList())) {
                        appendEntities(result);
                        return;
                    } else {
                        // An empty page ends paging: the cursor is cleared and load-more is turned
                        // off.
                        next = "";
                        adapter.setLoadEnabled(!TextUtils.isEmpty(next));
                    }
                } else {
                    Logger.debug("loadListDataNext success: data empty");
                    // The empty view appears only when nothing has been loaded yet.
                    if (entities.isEmpty()) showEmpty();
                    next = "";
                    adapter.setLoadEnabled(!TextUtils.isEmpty(next));
                }
            }

            @Override
            public void onFailure(Throwable exc) {
                Logger.debug("loadListDataNext error: " + exc.getMessage());
                // The cursor is left as it was, so load-more is re-set from the same next value
                // and a later request asks for the same page.
                adapter.setLoadEnabled(!TextUtils.isEmpty(next));
            }
        });
    }

    /**
     * If this page is current, resumes the player at once. After 100 ms it checks again, since the
     * page may have changed in the meantime, then stops the player and has the adapter play its
     * current item.
     */
    public final void schedulePlay() {
        if (isCurrentPage()) {
            VideoPlayerManager.getInstance().resume();
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && isCurrentPage()) {
                        Logger.debug("play delay: " + position + "; current item: " + viewPager.getCurrentItem() + "--" + isHidden() + "--" + getUserVisibleHint());
                        VideoPlayerManager.getInstance().stop();
                        adapter.playCurrent();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView: " + viewPager.getCurrentItem());
        // Matches addPlayerListener in onLazyViewCreated, so a destroyed view gets no player
        // events.
        VideoPlayerManager.getInstance().removePlayerListener(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("onHiddenChanged: " + hidden + "; position=" + position);
        // The adapter is created in onLazyViewCreated and may not exist yet.
        if (adapter != null) {
            adapter.setHidden(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current page pauses the single VideoPlayerManager instance, so pausing an
        // off-screen page leaves playback alone.
        if (isCurrentPage()) {
            VideoPlayerManager.getInstance().pause();
        }

        Logger.debug("onPause " + position + "; isCurrentPage: " + isCurrentPage());
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // Event -99015 makes the adapter retry; every other event is ignored.
        if (event == -99015) {
            adapter.retry();
        }
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this page may restart playback.
        schedulePlay();

        Logger.debug("onResume " + position + "; isCurrentPage: " + isCurrentPage());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("setUserVisibleHint: " + getUserVisibleHint() + "; position=" + position);
        // The adapter's hidden flag follows the visibility hint; before the view exists there is
        // no adapter to update.
        if (adapter != null) {
            adapter.setHidden(!getUserVisibleHint());
        }
    }
}
