/*
 * Shows one tag list as a three-column grid that pages through results from TagApi, using the new
 * or the hot listing depending on the is_new argument. onViewCreated reads the arguments,
 * setupRecyclerView builds the adapter, spacing and listeners, and fetchFirstPage sends the first
 * request. The refresh callback replaces the adapter's items and the load-more callback appends to
 * them. Both store the response in tagList, whose next cursor feeds fetchNextPage and, through
 * updateLoadMoreState, decides whether loading more stays enabled. The retry action and the first
 * load share fetchFirstPage.
 */
package com.bramelix.yingsi.ui.activitys.tag.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.home.TagYingSiList;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.BaseFragment;
import unnamed.CollectionUtils;
import unnamed.GridSpacingDecoration2;
import unnamed.LoadMoreHelper;
import unnamed.LoadMoreItem;
import unnamed.MainItemRegistry;
import unnamed.ResultCallback2;
import unnamed.TagApi;

public class TagCategoryFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    /**
     * The keys tlid and is_new must match the ones onViewCreated reads back.
     */
    public static Bundle createArguments(long tagListId, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putLong("tlid", tagListId);
        bundle.putBoolean("is_new", isNew);

        return bundle;
    }

    public long tagListId;
    public boolean isNew;
    public TagYingSiList tagList;
    public MainItemRegistry adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag_category;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing keys fall back to -1 and false, and false picks the hot listing; the fragment
        // must still have arguments, since getArguments() is used directly.
        tagListId = getArguments().getLong("tlid", -1);
        isNew = getArguments().getBoolean("is_new", false);

        // setupRecyclerView must run after both fields are read, because the adapter is built from
        // isNew and tagListId.
        setupRecyclerView();
        loadInitialData();
    }

    @NonNull
    public final ResultCallback2<TagYingSiList> createRefreshCallback() {
        return new ResultCallback2<TagYingSiList>() {
            @Override
            public void onSuccess(int code, String msg, TagYingSiList data) {
                tagList = data;

                if (tagList == null || CollectionUtils.isEmpty(tagList.getList())) {
                    showEmpty();
                } else {
                    showContent();

                    // Each entity gets the page's curr value, so every row keeps the value from
                    // the response that delivered it.
                    String curr = data.getCurr();
                    List<YingSiMainEntity> items = tagList.getList();
                    for (YingSiMainEntity itemData : items) {
                        itemData.curr = curr;
                    }

                    Items newItems = new Items(items);
                    // setItems replaces the list, so a reload starts the grid over instead of
                    // adding to it.
                    adapter.setItems(newItems);
                }

                // Runs on empty results too, so an empty first page with no next cursor turns
                // load-more off.
                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable ex) {
                // When nothing is on screen, the error view with its retry action is shown;
                // otherwise the loaded rows stay and only a toast appears.
                if (adapter.getItems().size() == 0) {
                    showError();
                } else {
                    showToast(ex.getMessage());
                }
            }
        };
    }

    @NonNull
    public final ResultCallback2<TagYingSiList> createLoadMoreCallback() {
        return new ResultCallback2<TagYingSiList>() {
            @Override
            public void onSuccess(int code, String msg, TagYingSiList data) {
                // tagList is overwritten even for an empty page, so an empty page without a next
                // cursor ends paging.
                tagList = data;
                if (tagList != null && !CollectionUtils.isEmpty(tagList.getList())) {
                    List<YingSiMainEntity> items = tagList.getList();
                    for (YingSiMainEntity itemData : items) {
                        itemData.curr = data.getCurr();
                    }

                    Items newItems = new Items(items);
                    adapter.addItems(newItems);
                }

                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable ex) {
                // A failed page leaves tagList as it was, so load-more stays enabled with the same
                // next cursor.
                updateLoadMoreState();
            }
        };
    }

    public final boolean hasMorePages() {
        // A null or empty next cursor means the last page was reached; before the first response
        // tagList is null and this returns false.
        return tagList != null && !TextUtils.isEmpty(tagList.getNext());
    }

    public final void loadInitialData() {
        fetchFirstPage();
    }

    public final void setupRecyclerView() {

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        adapter = new MainItemRegistry(isNew ? 1 : 2, tagListId);
        mRecyclerView.setAdapter(adapter);

        int spacing = getResources().getDimensionPixelSize(R.dimen.tag_detail_item_divider);
        SparseArray<GridSpacingDecoration2.ItemSpacing> itemSpacingMap = new SparseArray<>();
        GridSpacingDecoration2.ItemSpacing itemSpacing;

        // Main item spacing
        itemSpacing = new GridSpacingDecoration2.ItemSpacing(spacing, spacing, false, false);
        // Spacing is keyed by view type, found by asking the adapter for the type of a blank
        // sample of each item class; the two entries differ only in their third flag.
        itemSpacingMap.put(adapter.getItemViewTypeFor(new YingSiMainEntity()), itemSpacing);

        // Loading item spacing
        itemSpacing = new GridSpacingDecoration2.ItemSpacing(spacing, spacing, true, false);
        itemSpacingMap.put(adapter.getItemViewTypeFor(new LoadMoreItem()), itemSpacing);

        GridSpacingDecoration2 itemDecoration = new GridSpacingDecoration2(itemSpacingMap);
        mRecyclerView.addItemDecoration(itemDecoration);

        // fetchNextPage reads tagList, so this listener relies on load-more being enabled only
        // after a response has set tagList.
        adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchNextPage();
            }
        });

        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchFirstPage();
            }
        });
    }

    public final void fetchFirstPage() {
        // The loading view appears only over an empty list, so a reload keeps existing rows
        // visible while the request runs.
        if (adapter.getItems().size() == 0) {
            showLoading();
        }

        if (isNew) {
            // An empty cursor asks for the first page; the same callback factory is used for both
            // listings.
            TagApi.getNewTags(tagListId, "", createRefreshCallback());
        } else {
            TagApi.getHotTags(tagListId, "", createRefreshCallback());
        }
    }

    public final void fetchNextPage() {
        // tagList must be non-null here, which holds once a response has enabled load-more through
        // hasMorePages.
        String next = tagList.getNext();

        if (isNew) {
            TagApi.getNewTags(tagListId, next, createLoadMoreCallback());
        } else {
            TagApi.getHotTags(tagListId, next, createLoadMoreCallback());
        }
    }

    public final void updateLoadMoreState() {
        // Called after every successful or failed page, so load-more follows the latest next
        // cursor.
        adapter.setLoadEnabled(hasMorePages());
    }
}
