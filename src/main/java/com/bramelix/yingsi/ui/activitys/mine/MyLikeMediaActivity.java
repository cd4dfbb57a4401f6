/*
 * Lists the user's liked media in a three-column grid, paging through MyLikePresenter, which
 * reports back via appendMediaList, replaceMediaList and the two failure callbacks. The shared
 * pageCursor decides whether the footer asks for more pages or shows the end. Pull-to-refresh
 * replaces the list, and the empty and error views reload it. Tapping an item opens
 * YingSiDetailsActivity. A PraiseEvent of any type other than 1 removes the matching items without
 * a reload.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.mine.MyLikeMediaEntity;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.adapters.mine.MyLikeMediaAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.CollectionUtils;
import unnamed.GridSpacingDecoration2;
import unnamed.MyLikePresenter;
import unnamed.MyLikeView;

public class MyLikeMediaActivity extends BaseLayoutActivity implements MyLikeView {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public MyLikeMediaAdapter adapter;
    public List<MyLikeMediaEntity> mediaList = new ArrayList<>();

    public MyLikePresenter presenter;
    /**
     * Replaced by every append or replace; null or empty means there are no more pages.
     */
    public String pageCursor;

    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_my_like_media_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyView(R.layout.m_collect_empty_layout);
        EventBusHelper.register(this);
        // initRecyclerView creates and attaches the presenter, so it must run before initData.
        initRecyclerView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and detaching stop events and presenter callbacks from reaching a
        // destroyed activity.
        EventBusHelper.unregister(this);

        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void initData() {
        showLoadingState();
        presenter.loadMore();
    }

    public void initRecyclerView() {
        presenter = new MyLikePresenter();
        presenter.attachView(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        int divider = getResources().getDimensionPixelSize(R.dimen.personal_home_page_image_divider);
        SparseArray<GridSpacingDecoration2.ItemSpacing> decorationValues = new SparseArray<>();
        decorationValues.put(0, new GridSpacingDecoration2.ItemSpacing(divider, divider, false, false));

        recyclerView.addItemDecoration(new GridSpacingDecoration2(decorationValues));

        adapter = new MyLikeMediaAdapter(this, mediaList);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no cursor the footer is ended at once instead of issuing another request.
                if (!TextUtils.isEmpty(pageCursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mediaList, the list the adapter was built with; a null
                // entry or one without mediaInfo is ignored.
                MyLikeMediaEntity mediaEntity = mediaList.get(position);
                if (mediaEntity == null) {
                    return;
                }

                YingSiMainMediaEntity yingSiMainMediaEntity = mediaEntity.mediaInfo;
                if (yingSiMainMediaEntity == null) {
                    return;
                }

                YingSiDetailsActivity.launch(getActivity(), yingSiMainMediaEntity.cId, mediaEntity.mediaKey, yingSiMainMediaEntity.cmId);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The result comes back through replaceMediaList or onRefreshFailed, which both
                // stop the spinner.
                presenter.refresh();
            }
        });

        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view and the error view share the same reload path.
                reloadFirstPage();
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
    }

    public final void reloadFirstPage() {
        showLoadingState();
        presenter.loadMore();
    }

    public final void finishLoadMore() {
        // For example, a last page with a null cursor ends the footer, while a non-empty cursor
        // re-arms it for the next request.
        if (TextUtils.isEmpty(pageCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public final void updateEmptyState() {
        // Decided from this activity's list alone, so it must run after each change to mediaList.
        if (mediaList != null && mediaList.size() > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    public void appendMediaList(List<MyLikeMediaEntity> mediaList, String nextCursor) {
        // The cursor and footer update even for an empty page; a first empty page with no cursor
        // ends loading and shows the empty view.
        this.pageCursor = nextCursor;

        if (mediaList != null && mediaList.size() > 0) {
            this.mediaList.addAll(mediaList);
        }

        adapter.notifyDataSetChanged();

        finishLoadMore();
        updateEmptyState();
    }

    @Override
    public void replaceMediaList(List<MyLikeMediaEntity> mediaList, String nextCursor) {
        this.pageCursor = nextCursor;

        // The list is cleared first, so a null or empty refresh result leaves the empty view.
        this.mediaList.clear();
        if (mediaList != null && mediaList.size() > 0) {
            this.mediaList.addAll(mediaList);
        }
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);
        finishLoadMore();
        updateEmptyState();
    }

    @Override
    public void onLoadMoreFailed() {
        // Items already loaded stay visible; the full error state appears only when nothing has
        // loaded.
        adapter.loadMoreFail();

        if (CollectionUtils.isEmpty(this.mediaList)) {
            showErrorState();
        }
    }

    @Override
    public void onRefreshFailed() {
        swipeRefreshLayout.setRefreshing(false);

        if (CollectionUtils.isEmpty(this.mediaList)) {
            showErrorState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        if (mediaList == null || mediaList.size() == 0) {
            return;
        }

        // Type 1 events leave the list untouched; any other type removes every entry whose
        // mediaInfo cId equals the event's.
        if (event.type == 1) {
            return;
        }

        // Removing through the iterator avoids a ConcurrentModificationException while looping
        // over the list.
        Iterator<MyLikeMediaEntity> iterator = mediaList.iterator();
        while (iterator.hasNext()) {
            MyLikeMediaEntity history = iterator.next();
            if (history != null && history.mediaInfo != null && history.mediaInfo.cId == event.cId) {
                iterator.remove();
            }
        }

        adapter.notifyDataSetChanged();

        updateEmptyState();
    }
}
