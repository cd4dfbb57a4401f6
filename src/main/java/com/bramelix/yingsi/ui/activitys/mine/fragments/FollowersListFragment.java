/*
 * Shows the follow list for the user whose uid arrives in the fragment arguments, with paging,
 * pull-to-refresh and keyword search. FollowersPresenter does the loading and calls back into the
 * FollowersView methods here, which append to or replace the shared items list behind
 * FollowersMultiAdapter. When the viewer's own list has no further page, a list of at most seven
 * followers gets a closed section and recommended users below it. A list of eight or more gets a
 * footer button instead, and load-more is switched off. EventBus events keep follow state and
 * remarks in the list up to date.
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
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserRemarkInfoEntity;
import com.bramelix.yingsi.core.bo.home.ClosedMultiItemEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.core.events.OpenHomeTabFoundEvent;
import com.bramelix.yingsi.core.events.letter.UserRemarkChangeEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BoxLoadMoreView;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.FollowersPresenter;
import unnamed.FollowersView;
import unnamed.BaseListFragment;
import unnamed.KeyboardUtils;
import unnamed.SimpleTextWatcher;
import unnamed.SingleClickListener;

public class FollowersListFragment extends BaseListFragment implements FollowersView {


    @BindView(R.id.search_user_root_layout)
    public RelativeLayout searchUserRootLayout;
    @BindView(R.id.search_layout)
    public FrameLayout searchLayout;
    @BindView(R.id.search_edit_view)
    public ClearableEditText searchEditView;
    @BindView(R.id.search_show_view)
    public TextView searchShowView;
    @BindView(R.id.search_result_empty_layout)
    public LinearLayout searchResultEmptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;
    public FollowersMultiAdapter adapter;
    public FollowersPresenter presenter;
    /**
     * Paging cursor for followers; an empty value means there is no further follower page, which
     * is what appendClosedFooter, maybeAddFooter, updateLoadMoreState and the load-more listener
     * all test.
     */
    public String followersCursor;
    /**
     * The same list instance is handed to the adapter in initViews, so every change is made in
     * place and followed by notifyDataSetChanged.
     */
    public List<BaseMultiItemEntity> items = new ArrayList<>();
    /**
     * Reset to true on refresh and set to false by maybeAddFooter; updateLoadMoreState passes it
     * to the adapter only for the viewer's own list.
     */
    public boolean enableLoadMore = true;
    public long uid;
    /**
     * Paging cursor for recommended users; it is consulted only once followersCursor is empty.
     */
    public String recommendCursor;
    public String searchKeyword;
    /**
     * True while the search box holds text; appendClosedFooter skips the recommendation section
     * during a search.
     */
    public boolean searching = false;

    /**
     * The uid is stored under "b_key_uid" and read back in onViewCreated, so the fragment survives
     * recreation with the same target user.
     */
    public static FollowersListFragment newInstance(long uid) {
        FollowersListFragment fragment = new FollowersListFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("b_key_uid", uid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_followers_list_layout;
    }

    @Override
    public void updateEmptyState() {
        // During a search the status view is left alone, and updateSearchEmptyView shows the
        // search-specific empty layout instead.
        if (!TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        if (items == null || items.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public void addFollowFooter() {
        // The footer is inflated with no parent, so it gets no layout params from a container
        // until the adapter attaches it.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_follow_footer_more_users_layout, null);
        TextView followBtn = footerView.findViewById(R.id.search_more_user_follow_btn);
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is closed first and OpenHomeTabFoundEvent is then posted for
                // whoever handles it.
                getActivity().finish();
                EventBusHelper.post(new OpenHomeTabFoundEvent());
            }
        });
        adapter.setFooterView(footerView);
    }

    /**
     * Used by the error and empty views; it shows the loading state before asking the presenter to
     * reload from the start.
     */
    public final void refreshData() {
        showLoading();
        presenter.refresh();
    }

    /**
     * Placeholder row of item type 4 that appendClosedFooter adds when the list has no followers;
     * replaceRecommendWithFollower removes it once a real follower is inserted.
     */
    public BaseMultiItemEntity emptyEntity;

    // For the own short follow list, appends the closed section and loads recommended users below it
    public final void appendClosedFooter() {
        if (!isSelf()) {
            return;
        }
        // Only the last follower page qualifies: while a cursor remains, more followers may still
        // arrive.
        if (!TextUtils.isEmpty(followersCursor)) {
            return;
        }
        if (searching) {
            return;
        }
        int size = countFollowers();
        // The threshold is complementary to maybeAddFooter: 5 followers with no cursor gives the
        // closed section and recommendations, while 8 or more gives the footer.
        if (size > 7) {
            return;
        }
        // Without the placeholder an empty own list would be followed directly by the closed
        // section; the placeholder also makes items non-empty, so updateEmptyState shows content
        // rather than the empty view.
        if (items == null || items.size() == 0) {
            emptyEntity = new BaseMultiItemEntity();
            emptyEntity.setItemType(4);
           items.add(emptyEntity);
        }
        items.add(new ClosedMultiItemEntity(3));
        // Ends the current load-more cycle before the recommendation request starts its own paging
        // through recommendCursor.
        adapter.loadMoreComplete();

        presenter.loadRecommendUsers();

        showContent();

    }

    /**
     * Counts only type-1 entries, so placeholders, the closed section and recommended users are
     * excluded; a null list counts as 0.
     */
    public final int countFollowers() {
        if (items == null) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < items.size(); i++) {
            BaseMultiItemEntity itemEntity = items.get(i);
            if (itemEntity.getItemType() == 1) {
                size++;
            }
        }
        return size;
    }

    @Override
    public void replaceRecommendWithFollower(FoundRecommendUserEntity followerUser) {
        if (followerUser == null) {
            return;
        }
        // The recommended entry is always removed, but a follower row is inserted only when it
        // carries user info.
        items.remove(followerUser);
        UserInfoEntity userInfo = followerUser.getUserInfo();
        FollowersEntity followersEntity = new FollowersEntity();
        if (userInfo != null) {
            followersEntity.uIdFollow = userInfo.getUId();
            followersEntity.userInfo = userInfo;
            followersEntity.setItemType(1);
            // Inserted at index 0, so the newly followed user appears above the existing
            // followers.
            items.add(0, followersEntity);
        }
        // With at least one real follower in the list, the empty placeholder is no longer needed.
        if (emptyEntity != null) {
            items.remove(emptyEntity);
            emptyEntity = null;
        }
        adapter.notifyDataSetChanged();
        updateSearchRootVisibility();
    }

    public final void openFollowerHomepage(FollowersEntity entity) {
        if (entity == null) {
            return;
        }
        PersonalHomepageDetailsActivity.startWithUser(getActivity(), entity.userInfo);
    }

    @Override
    public void onFollowersLoaded(List<FollowersEntity> followersList, String cursor) {
        this.followersCursor = cursor;
        if (followersList != null && followersList.size() > 0) {
            items.addAll(followersList);
        }
        updateSearchRootVisibility();
        adapter.notifyDataSetChanged();
        appendClosedFooter();
        maybeAddFooter();
        updateLoadMoreState();
        updateEmptyState();
        updateSearchEmptyView();
    }

    public final void updateLoadMoreState() {
        // For other users' lists the adapter's load-more enablement is left unchanged, and only
        // the end or complete state is set.
        if (isSelf()) {
            adapter.setEnableLoadMore(enableLoadMore);
        }
        if (TextUtils.isEmpty(followersCursor)) {
            showLoadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public final void openRecommendHomepage(FoundRecommendUserEntity multi) {
        if (multi == null) {
            return;
        }
        UserInfoEntity userInfo = multi.getUserInfo();
        if (userInfo == null) {
            return;
        }
        PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfo);
    }

    @Override
    public void onLoadFailed() {
        // With nothing on screen a full error view is shown; otherwise only the load-more row
        // reports the failure, so the loaded rows stay visible.
        if (CollectionUtils.isEmpty(items)) {
            showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onFollowersRefreshed(List<FollowersEntity> followersList, String cursor) {
        // Undoes the false that maybeAddFooter may have set on an earlier load, because the new
        // data decides again.
        enableLoadMore = true;
        this.followersCursor = cursor;

        items.clear();
        // Drops any footer from addFollowFooter, so it comes back only if maybeAddFooter's
        // conditions still hold for the fresh data.
        adapter.removeAllFooterView();
        if (followersList != null && followersList.size() > 0) {
            items.addAll(0, followersList);
        }
        updateSearchRootVisibility();

        adapter.notifyDataSetChanged();
        // Stops the swipe spinner for refreshes started by pull-to-refresh, applySearch or
        // refreshData.
        swipeRefreshLayout.setRefreshing(false);

        appendClosedFooter();

        maybeAddFooter();

        updateLoadMoreState();

        updateEmptyState();

        updateSearchEmptyView();
    }

    /**
     * Same end-or-complete decision as updateLoadMoreState, but driven by the recommendation
     * cursor.
     */
    public final void updateRecommendLoadState() {
        if (TextUtils.isEmpty(recommendCursor)) {
            showLoadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRecommendLoaded(List<FoundRecommendUserEntity> users, String cursor) {
        // Recommended users are appended after the closed section added by appendClosedFooter.
        this.recommendCursor = cursor;
        if (users != null && users.size() > 0) {
            items.addAll(users);
        }
        adapter.notifyDataSetChanged();
        updateRecommendLoadState();

        updateEmptyState();
    }

    public void loadInitialData() {
        showLoading();
        presenter.loadFollowers();
    }

    @Override
    public long getUid() {
        return uid;
    }

    /**
     * The adapter must exist before setupLoadMoreView, which returns early on a null adapter, and
     * the presenter must be attached before any listener can call it.
     */
    public void initViews() {
        CustomToolbar customToolbar = getToolbar();
        if (customToolbar != null) {
            customToolbar.setDrawBottomLine(false);
        }
        setEmptyLayout(R.layout.m_status_follows_empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FollowersMultiAdapter(FollowersListFragment.this, items);
        recyclerView.setAdapter(adapter);

        setupLoadMoreView();

        presenter = new FollowersPresenter();
        presenter.attachView(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseMultiItemEntity itemEntity = items.get(position);
                if (itemEntity == null) {
                    return;
                }
                if (itemEntity instanceof FollowersEntity) {
                    openFollowerHomepage((FollowersEntity) itemEntity);
                } else if (itemEntity instanceof FoundRecommendUserEntity) {
                    openRecommendHomepage((FoundRecommendUserEntity) itemEntity);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more pages through followers first, then through recommended users, and
                // reports the end once both cursors are empty.
                if (TextUtils.isEmpty(followersCursor)) {
                    if (TextUtils.isEmpty(recommendCursor)) {
                        showLoadMoreEnd();
                    } else {
                        presenter.loadRecommendUsers();
                    }
                } else {
                    presenter.loadFollowers();
                }
            }
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches from the static search label to the editable field and its cancel
                // button.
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
                // Clearing the text fires afterTextChanged, so applySearch runs with an empty
                // keyword and reloads the unfiltered list.
                searchEditView.setText("");
                KeyboardUtils.hideSoftInput(searchEditView);
            }
        });
        searchEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search, because applySearch refreshes through the
                // presenter.
                searchKeyword = s.toString();

                applySearch();
            }
        });

        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

    }

    @Override
    public String getSearchKeyword() {
        return searchKeyword;
    }

    public final boolean isSelf() {
        // Compares the target uid with the uid stored in UserInfoSp; the own-list features (closed
        // section, footer, search bar visibility) depend on it.
        return uid == UserInfoSp.getInstance().getUid();
    }

    public final void showLoadMoreEnd() {
        if (adapter == null) {
            return;
        }
        adapter.loadMoreEnd();
    }

    public final void applySearch() {
        // The keyword is also given to the adapter, and the presenter refresh replaces items
        // through onFollowersRefreshed.
        searching = !TextUtils.isEmpty(searchKeyword);
        adapter.onStringEvent(searchKeyword);
        presenter.refresh();
    }

    public final void setupLoadMoreView() {
        if (adapter == null) {
            return;
        }
        adapter.setLoadMoreView(new BoxLoadMoreView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBusHelper.unregister(FollowersListFragment.this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    // A followed recommended user is moved into the follow list; other changes only refresh the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Set only when the matching entry is a recommended user; a match among followers leaves
        // it null.
        FoundRecommendUserEntity recommendUser = null;
        for (BaseMultiItemEntity itemEntity : items) {
            if (itemEntity instanceof FollowersEntity) {
                FollowersEntity followersEntity = (FollowersEntity) itemEntity;
                // Only the first entry with the event's uid is updated.
                if (event.uId == followersEntity.uIdFollow) {
                    followersEntity.setIsFollow(event.isFollow);
                    break;
                }
            } else if (itemEntity instanceof FoundRecommendUserEntity) {
                FoundRecommendUserEntity recommendUserEntity = (FoundRecommendUserEntity) itemEntity;
                UserInfoEntity userInfo = recommendUserEntity.getUserInfo();
                if ((userInfo != null) && event.uId == userInfo.getUId()) {
                    userInfo.setIsFollow(event.isFollow);
                    recommendUser = recommendUserEntity;
                    break;
                }
            }
        }
        // A matched recommended user is moved into the follower rows, and that method notifies the
        // adapter itself; other cases only redraw.
        if (recommendUser != null) {
            replaceRecommendWithFollower(recommendUser);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(searchEditView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemarkChangeEvent(UserRemarkChangeEvent event) {
        // Skips events that cannot be applied: no rows, no user info, or no remark on the user.
        if (items == null || items.size() == 0) {
            return;
        }
        UserInfoEntity userInfo = event.userInfo;
        if (userInfo == null) {
            return;
        }
        UserRemarkInfoEntity userRemark = userInfo.getUserRemark();
        if (userRemark == null) {
            return;
        }
        // This local uid is the remarked user's id and hides the fragment's target-user field
        // inside this method.
        long uid = userInfo.getUId();
        for (BaseMultiItemEntity itemEntity : items) {
            if (itemEntity instanceof FollowersEntity) {
                FollowersEntity followersEntity = (FollowersEntity) itemEntity;
                if (uid == followersEntity.uIdFollow) {
                    followersEntity.setUserRemark(userRemark);
                    break;
                }
            } else if (itemEntity instanceof FoundRecommendUserEntity) {
                FoundRecommendUserEntity fr = (FoundRecommendUserEntity) itemEntity;
                UserInfoEntity remarkUserInfo = fr.getUserInfo();
                if (remarkUserInfo == null) {
                    continue;
                }
                if (uid == remarkUserInfo.getUId()) {
                    remarkUserInfo.setUserRemark(userRemark);
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before any loading, so follow and remark events that arrive during the first
        // load still reach the list.
        EventBusHelper.register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives -1; with no arguments at all, uid stays 0.
            uid = arguments.getLong("b_key_uid", -1L);
        }

        // initViews creates the presenter that loadInitialData calls, so this order is required.
        initViews();
        loadInitialData();
    }

    public final void maybeAddFooter() {
        if (!isSelf()) {
            return;
        }
        if (items == null) {
            return;
        }
        // The footer applies only to own lists of eight or more followers whose last page has been
        // loaded.
        if (countFollowers() < 8) {
            return;
        }
        if (!TextUtils.isEmpty(followersCursor)) {
            return;
        }
        // Turns off further load-more requests while the footer button is shown.
        enableLoadMore = false;
        addFollowFooter();
    }

    public final void updateSearchEmptyView() {
        // The search empty layout shows only when a keyword is set and no rows came back; in every
        // other case it is hidden.
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (items == null || items.size() == 0) {
                searchResultEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        searchResultEmptyLayout.setVisibility(View.GONE);
    }

    public final void updateSearchRootVisibility() {
        if (!isSelf()) {
            return;
        }
        // While searching, the search bar stays as it is, so a search with no results does not
        // hide the search field itself.
        if (!TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        int size = countFollowers();
        if (size > 0) {
            searchUserRootLayout.setVisibility(View.VISIBLE);
        } else {
            searchUserRootLayout.setVisibility(View.GONE);
        }
    }
}
