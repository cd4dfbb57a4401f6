/*
 * Shows a list of tag rows for the user id given to newInstance, with a search box, and adds
 * recommended tags and a "more tags" footer when that user is the signed-in one. onViewCreated
 * reads the uid, registers for events and runs initViews, which wraps the shared tagList in the
 * adapter and attaches a TagListPresenter. Only then does reloadAll ask the presenter for data.
 * The presenter answers through showTags, appendTags or replaceTags, which change tagList and then
 * refresh the adapter, the load-more state, the status page and the search views. FollowTagEvent
 * updates the follow flag on the matching rows.
 */
package com.bramelix.yingsi.ui.activitys.mine.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.ClosedMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.events.OpenHomeTabFoundEvent;
import com.bramelix.yingsi.core.events.user.FollowTagEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseListFragment;
import unnamed.BoxLoadMoreView;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.SimpleTextWatcher;
import unnamed.SingleClickListener;
import unnamed.TagListPresenter;
import unnamed.TagListView2;

public class FollowersTagsFragment extends BaseListFragment implements TagListView2 {

    /**
     * Stores uid under "b_key_uid". onViewCreated reads it back with -1 as the default when the
     * key is absent.
     */
    public static FollowersTagsFragment newInstance(long uid) {
        FollowersTagsFragment fragment = new FollowersTagsFragment();

        Bundle args = new Bundle();
        args.putLong("b_key_uid", uid);
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;

    @BindView(R.id.search_user_root_layout) public RelativeLayout searchUserRootLayout;
    @BindView(R.id.search_layout) public FrameLayout searchLayout;
    @BindView(R.id.search_edit_view) public ClearableEditText searchEditView;
    @BindView(R.id.search_show_view) public TextView searchShowView;
    @BindView(R.id.search_result_empty_layout) public LinearLayout searchResultEmptyLayout;
    @BindView(R.id.btn_cancel) public TextView btnCancel;
    @BindView(R.id.search_user_empty_result_title_view) public TextView searchUserEmptyResultTitleView;

    /**
     * isSelf compares this with the signed-in uid. That check gates the recommended rows, the
     * footer, the search bar visibility and setEnableLoadMore.
     */
    public long uid;

    public FollowersMultiAdapter adapter;
    public TagListPresenter presenter;
    /**
     * An empty cursor means the main list has no further page. searchCursor is set only by
     * replaceTags. A non-empty keyword puts the status and empty-view logic into search mode.
     */
    public String cursor, keyword, searchCursor;
    /**
     * The adapter is built over this same list instance, so every change here needs a notify call.
     * Rows mix TagInfoEntity items with a type-7 placeholder and a type-3 header.
     */
    public List<BaseMultiItemEntity> tagList = new ArrayList<>();
    /**
     * A placeholder row (type 7) that tryAddRecommendTags adds when the list is empty.
     * onTagFollowed removes it once a followed tag exists.
     */
    public BaseMultiItemEntity moreEntity;
    /**
     * checkMoreTagsFooter sets this false when the footer is shown, and appendTags sets it back to
     * true. updateLoadMoreState applies it only to the signed-in user's own list.
     */
    public boolean enableLoadMore = true;

    // 是否为搜索结果
    public boolean isSearching = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_followers_list_layout;
    }

    @Override
    public void replaceTags(List<TagInfoEntity> tagList, String cursor) {
        this.searchCursor = cursor;

        if (tagList != null && tagList.size() > 0) {
            this.tagList.addAll(tagList);
        }

        adapter.notifyDataSetChanged();

        updateSearchLoadMoreState();
        loadInitialData();
    }

    @Override
    public void appendTags(List<TagInfoEntity> tagList, String cursor) {
        enableLoadMore = true;
        this.cursor = cursor;

        this.tagList.clear();

        adapter.removeAllFooterView();

        if (tagList != null && tagList.size() > 0) {
            this.tagList.addAll(0, tagList);
        }

        updateUserRootVisibility();
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);

        tryAddRecommendTags();

        checkMoreTagsFooter();

        updateLoadMoreState();
        loadInitialData();

        updateSearchEmptyView();
    }

    /**
     * The layout is visible only when a keyword is set and the list is empty. For example, keyword
     * "a" with zero rows gives VISIBLE, and an empty keyword always gives GONE.
     */
    public final void updateSearchEmptyView() {
        int visibility = View.GONE;

        if (!TextUtils.isEmpty(keyword)) {
            if (tagList == null || tagList.size() == 0) {
                visibility = View.VISIBLE;
            }
        }

        searchResultEmptyLayout.setVisibility(visibility);
    }

    @Override
    public void appendTagsError() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showTags(List<TagInfoEntity> tagList, String cursor) {
        this.cursor = cursor;

        if (tagList != null && tagList.size() > 0) {
            this.tagList.addAll(tagList);
        }

        updateUserRootVisibility();
        adapter.notifyDataSetChanged();

        tryAddRecommendTags();

        checkMoreTagsFooter();

        updateLoadMoreState();
        loadInitialData();

        updateSearchEmptyView();
    }

    @Override
    public void showTagsError() {
        if (CollectionUtils.isEmpty(tagList)) {
            showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    public void onTagFollowed(TagInfoEntity entity) {
        if (entity == null) return;

        // Removes the current occurrence first so that re-inserting it at the top leaves a single
        // copy.
        tagList.remove(entity);

        // 5: followed tag item
        entity.setItemType(5);
        tagList.add(0, entity);

        // Once a followed tag is listed, the empty-state placeholder no longer applies.
        if (moreEntity != null) {
            tagList.remove(moreEntity);
            moreEntity = null;
        }

        adapter.notifyDataSetChanged();

        updateUserRootVisibility();
    }

    public void loadInitialData() {
        // While a keyword is set, the status page is left alone and updateSearchEmptyView handles
        // the empty case.
        if (!TextUtils.isEmpty(keyword)) {
            return;
        }

        if (tagList == null || tagList.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * Adds the footer only for the user's own list with at least 8 followed rows and no further
     * page. For example, 8 rows with an empty cursor gives a footer and disables load-more, while
     * 7 rows go to tryAddRecommendTags instead.
     */
    public final void checkMoreTagsFooter() {
        if (!isSelf()) return;
        if (tagList == null) return;

        if (countTagItems() < 8) return;

        if (!TextUtils.isEmpty(cursor)) return;

        enableLoadMore = false;

        addMoreTagsFooter();
    }

    public void addMoreTagsFooter() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_follow_footer_more_tags_layout, null);
        TextView actionBtn = footerView.findViewById(R.id.search_more_user_follow_btn);
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting activity before posting OpenHomeTabFoundEvent for subscribers
                // elsewhere.
                getActivity().finish();

                EventBusHelper.post(new OpenHomeTabFoundEvent());
            }
        });

        adapter.setFooterView(footerView);
    }

    /**
     * Runs only for the user's own list, on its last page, outside a search, with at most 7
     * followed rows. An empty list first gets the placeholder. Then the recommend header is
     * appended after the followed rows, and presenter.loadRecommend fetches the recommended tags.
     */
    public final void tryAddRecommendTags() {
        if (!isSelf()) return;
        if (!TextUtils.isEmpty(cursor)) return;

        if (isSearching) return;

        if (countTagItems() > 7) {
            return;
        }

        if (tagList == null || tagList.size() == 0) {
            moreEntity = new BaseMultiItemEntity();
            moreEntity.setItemType(7);

            tagList.add(moreEntity);
        }

        tagList.add(new ClosedMultiItemEntity(3, R.string.ys_recommend_tag_title_txt));

        adapter.loadMoreComplete();
        presenter.loadRecommend();

        showContent();
    }

    // Counts the followed tag items (item type 5).
    public final int countTagItems() {
        if (tagList == null) return 0;

        int count = 0;

        for (int i = 0; i < tagList.size(); i++) {
            BaseMultiItemEntity entity = tagList.get(i);

            if (entity.getItemType() == 5) {
                count++;
            }
        }

        return count;
    }

    public final void setLoadMoreView() {
        if (adapter == null) return;

        final BoxLoadMoreView moreView = new BoxLoadMoreView();
        adapter.setLoadMoreView(moreView);
    }

    public final void updateSearchLoadMoreState() {
        // An empty searchCursor calls loadMoreEnd, so no further request is made. Otherwise
        // loadMoreComplete lets the adapter request again.
        if (TextUtils.isEmpty(searchCursor)) {
            finishLoadMore();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public final void updateLoadMoreState() {
        // For the user's own list, this applies the enableLoadMore flag, so a list showing the
        // footer stops paging. The cursor then decides between end and complete.
        if (isSelf()) {
            adapter.setEnableLoadMore(enableLoadMore);
        }

        if (TextUtils.isEmpty(cursor)) {
            finishLoadMore();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public final void finishLoadMore() {
        if (adapter == null) return;

        adapter.loadMoreEnd();
    }

    /**
     * Used by both retry listeners. It shows the loading page before asking the presenter to
     * refresh.
     */
    public final void refreshData() {
        showLoading();
        presenter.refresh();
    }

    public final void openTagDetail(TagInfoEntity entity) {
        if (entity == null) return;

        TagDetailActivity.startByTagText(getActivity(), entity.getName());
    }

    public final void updateUserRootVisibility() {
        if (!isSelf()) {
            return;
        }

        // While a keyword is set, the visibility is left unchanged, so the search bar stays on
        // screen even when no rows match.
        if (!TextUtils.isEmpty(keyword)) {
            return;
        }

        searchUserRootLayout.setVisibility(countTagItems() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on every text change. isSearching follows whether the keyword is empty, the adapter
     * receives the keyword, and presenter.loadMore issues the request, reading the keyword back
     * through getKeyword.
     */
    public final void startSearch() {
        isSearching = !TextUtils.isEmpty(keyword);

        adapter.onStringEvent(keyword);
        presenter.loadMore();
    }

    public void reloadAll() {
        showLoading();
        presenter.refresh();
    }

    @Override
    public long getTagId() {
        return uid;
    }

    /**
     * Must run before reloadAll, because it creates the adapter and the presenter that reloadAll
     * uses.
     */
    public void initViews() {
        CustomToolbar toolbar = getToolbar();

        if (toolbar != null) {
            toolbar.setDrawBottomLine(false);
        }

        setEmptyLayoutId(R.layout.m_status_follows_empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FollowersMultiAdapter(this, tagList);
        recyclerView.setAdapter(adapter);

        setLoadMoreView();

        presenter = new TagListPresenter();
        presenter.attachView(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into tagList, the list backing
                // the adapter.
                BaseMultiItemEntity entity = tagList.get(position);
                if (entity == null) return;

                // Placeholder and header rows are plain BaseMultiItemEntity objects, so clicks on
                // them do nothing.
                if (entity instanceof TagInfoEntity) {
                    openTagDetail((TagInfoEntity) entity);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A non-empty cursor calls presenter.refresh. With no cursor, a non-empty
                // searchCursor calls loadRecommend, and with neither, paging is ended.
                if (TextUtils.isEmpty(cursor)) {
                    if (TextUtils.isEmpty(searchCursor)) {
                        finishLoadMore();
                    } else {
                        presenter.loadRecommend();
                    }
                } else {
                    presenter.refresh();
                }
            }
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture is wired to presenter.loadMore, the same call startSearch uses.
                presenter.loadMore();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditView.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                searchShowView.setVisibility(View.GONE);
                KeyboardUtils.showSoftInput(searchEditView);
            }
        });

        btnCancel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchEditView.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                searchShowView.setVisibility(View.VISIBLE);
                // Clearing the text fires afterTextChanged with an empty keyword. That reruns
                // startSearch and sets isSearching back to false.
                searchEditView.setText("");
                KeyboardUtils.hideSoftInput(searchEditView);
            }
        });

        searchEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                startSearch();
            }
        });

        setErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        setEmptyRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        searchUserEmptyResultTitleView.setText(R.string.ys_search_tag_result_title_txt);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onViewCreated, and detachView pairs with attachView in
        // initViews.
        EventBusHelper.unregister(this);

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open after the fragment pauses.
        KeyboardUtils.hideSoftInput(searchEditView);
    }

    public final boolean isSelf() {
        return uid == UserInfoSp.getInstance().getUid();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers before the views and data load, so follow events arriving during the first
        // load are handled.
        EventBusHelper.register(this);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, uid keeps its default of 0 instead of -1.
            uid = args.getLong("b_key_uid", -1);
        }

        initViews();

        reloadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowTagEvent(FollowTagEvent event) {
        // Events with page 1 or 2 are ignored here. Otherwise the first TagInfoEntity whose tlId
        // matches has its follow flag updated.
        if (event.page == 1 || event.page == 2) {
            return;
        }

        TagInfoEntity updateEntity = null;

        for (BaseMultiItemEntity item : tagList) {
            if (!(item instanceof TagInfoEntity)) {
                continue;
            }

            TagInfoEntity entity = (TagInfoEntity) item;
            if (event.tlId != entity.getTlId()) {
                continue;
            }

            entity.setIsFollow(event.isFollow);

            // A matching type-6 row is moved to the top as a followed row by onTagFollowed. Any
            // other match, or no match, only triggers a redraw.
            if (entity.getItemType() == 6) {
                updateEntity = entity;
            }

            break;
        }

        if (updateEntity != null) {
            onTagFollowed(updateEntity);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
