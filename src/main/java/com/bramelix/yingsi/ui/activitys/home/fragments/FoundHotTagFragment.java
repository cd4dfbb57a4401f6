/*
 * Shows hot tag categories in a paged, pull-to-refresh list and overlays keyword search results on
 * top of it. TagApi.fetchTagCategories loads the first page with an empty cursor and later pages
 * with the cursor from the last response. That response is kept in tagCategoryList and also
 * decides whether load-more stays enabled. Search keywords arrive through SearchListener and go to
 * TagSearchPresenter, whose results come back through showTags or showError. The presenter is
 * created and attached in onViewCreated before initViews starts the first load, and detached in
 * onDestroyView.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.search.TagCategoryList;
import com.bramelix.yingsi.ui.activitys.home.FoundSearchActivity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.BaseFragment;
import unnamed.CollectionUtils;
import unnamed.LoadMoreHelper;
import unnamed.Logger;
import unnamed.ResultCallback2;
import unnamed.SearchTagAdapter;
import unnamed.TagAdapter;
import unnamed.TagApi;
import unnamed.TagHeaderItem;
import unnamed.TagListView;
import unnamed.TagSearchPresenter;
import unnamed.ToastUtils;
import unnamed.VibrateUtils;

public class FoundHotTagFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        FoundSearchActivity.SearchListener, TagListView {
    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    @BindView(R.id.search_result_layout)
    public FrameLayout mSearchResultLayout;
    @BindView(R.id.recycler_view_search)
    public CustomRecyclerView mRecyclerViewSearch;
    @BindView(R.id.empty_layout)
    public View mEmptyLayout;
    @BindView(R.id.empty_text)
    public TextView mEmptyTextView;
    public TagAdapter tagAdapter;
    public SearchTagAdapter searchAdapter;
    /**
     * Last page response; its next cursor drives loadNextPage and updateLoadMoreState.
     */
    public TagCategoryList tagCategoryList;
    /**
     * Last keyword from search; an empty or null value means the plain tag list is showing.
     */
    public String searchKeyword;
    public TagSearchPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_hot_tag;
    }

    public final void initViews() {
        tagAdapter = new TagAdapter();
        tagAdapter.setLoadMoreThreshold(8);
        mRecyclerView.setAdapter(tagAdapter);

        // The adapter's load-more callback appends the next page.
        tagAdapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        mRefreshLayout.setOnRefreshListener(this);

        loadTagList();

        // Tapping the error view retries the first-page load.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTagList();
            }
        });

        // Consumes every touch so the overlay keeps taps and scrolls from reaching the list
        // beneath it.
        mSearchResultLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        searchAdapter = new SearchTagAdapter();
        mRecyclerViewSearch.setAdapter(searchAdapter);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyTextView.setText("未找到该标签");
    }

    public final void loadNextPage() {
        Logger.info("loadNextPopularTagList");
        // Continues from the cursor of the last response; the new response replaces it, so each
        // call moves one page on.
        TagApi.fetchTagCategories(tagCategoryList.getNext(), new ResultCallback2<TagCategoryList>() {
            @Override
            public void onSuccess(int i, String s, TagCategoryList categoryList) {
                tagCategoryList = categoryList;

                if (!CollectionUtils.isEmpty(categoryList.getList())) {
                    Items items = new Items();
                    items.addAll(categoryList.getList());

                    tagAdapter.addItems(items);
                }

                // Runs on both success and failure, so load-more is re-enabled or turned off from
                // the latest cursor.
                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(throwable.getMessage());

                updateLoadMoreState();
            }
        });
    }

    public final void loadTagList() {
        // The loading view is shown only for the first load; a refresh over existing items keeps
        // them visible while the spinner runs.
        if (CollectionUtils.isEmpty(tagAdapter.getItems())) {
            showLoading();
        }

        // An empty cursor asks for the first page; the result replaces all items.
        TagApi.fetchTagCategories("", new ResultCallback2<TagCategoryList>() {
            @Override
            public void onSuccess(int i, String s, TagCategoryList categoryList) {
                mRefreshLayout.setRefreshing(false);

                tagCategoryList = categoryList;

                if (CollectionUtils.isEmpty(categoryList.getList())) {
                    // With a search keyword set, the overlay covers the list, so content is shown
                    // instead of the empty view.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        showEmptyView();
                    } else {
                        showContent();
                    }
                } else {
                    Items items = new Items();
                    // The header item goes only at the top of the first page; later pages are
                    // appended without it.
                    items.add(new TagHeaderItem());
                    items.addAll(categoryList.getList());

                    tagAdapter.setItems(items);

                    showContent();
                }

                updateLoadMoreState();
            }

            @Override
            public void onError(Throwable throwable) {
                mRefreshLayout.setRefreshing(false);

                // The error view appears only when there is nothing to show and no search is
                // active; existing items stay and the message is toasted instead.
                if (CollectionUtils.isEmpty(tagAdapter.getItems())) {
                    if (TextUtils.isEmpty(searchKeyword)) {
                        showErrorView();
                    } else {
                        showContent();
                    }
                } else {
                    ToastUtils.show(throwable.getMessage());
                }
            }
        });
    }

    public final void updateLoadMoreState() {
        if (tagAdapter != null && tagCategoryList != null) {
            Logger.info("next: " + tagCategoryList.getNext());
            // Load-more stays on while the response has a non-empty next cursor; a missing cursor
            // marks the last page.
            tagAdapter.setLoadEnabled(!TextUtils.isEmpty(tagCategoryList.getNext()));
        }
    }

    @Override
    public void search(String keyword, boolean force) {
        this.searchKeyword = keyword;

        if (TextUtils.isEmpty(keyword)) {
            mSearchResultLayout.setVisibility(View.GONE);

            // Clearing the search reloads tags only when the list is still empty, for example
            // after an earlier failed load.
            if (tagAdapter.getItems().size() == 0) {
                loadTagList();
            }
        } else {
            showContent();
            mSearchResultLayout.setVisibility(View.VISIBLE);
        }

        // The keyword, even an empty one, goes to the presenter, whose answer arrives through
        // showTags or showError.
        if (presenter != null) {
            presenter.query(keyword);
        }
    }

    @Override
    public void showError(Throwable error, String keyword) {
        Logger.info("onSearchFail: " + error.getMessage() + "--" + keyword);
    }

    @Override
    public void showTags(List<TagInfoEntity> tagInfoEntityList, String keyword) {
        Logger.info("showSearchResult: " + CollectionUtils.size(tagInfoEntityList) + "--" + keyword);

        searchAdapter.setKeyword(keyword);

        if (CollectionUtils.isEmpty(tagInfoEntityList)) {
            searchAdapter.addItems(new Items());
        } else {
            searchAdapter.addItems(new Items(tagInfoEntityList));
        }

        // The not-found message shows only for a non-empty keyword with no results, so clearing
        // the search hides it.
        if (!TextUtils.isEmpty(keyword) && CollectionUtils.isEmpty(tagInfoEntityList)) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.detach();

        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Gives tactile feedback, then reloads the first page; the spinner is stopped in the load
        // callbacks.
        VibrateUtils.vibrateTick();

        loadTagList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new TagSearchPresenter();
        presenter.attach(this);

        initViews();
    }
}
