/*
 * Shows a paged list of recommended users with pull-to-refresh and load-more, driven by a
 * RecommendPresenter that reports back through the FoundRecommendUserView callbacks. onCreate
 * registers for events, then initViews builds the presenter, the list and the adapter before
 * loadData asks for the first page; initViews must run first because loadData uses presenter.
 * recommendUsers is the one list the adapter shows, so every callback changes it in place and then
 * notifies the adapter. nextPage holds the cursor from the last response, and null or empty means
 * there are no more pages. Follow changes posted from elsewhere update the matching rows.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.mine.RecommentFriendsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.FoundRecommendUserView;
import unnamed.RecommendPresenter;

public class RecommendFriendsActivity extends BaseLayoutActivity implements FoundRecommendUserView {

    /**
     * The screen needs no extras, so only the target class goes into the intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RecommendFriendsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public RecommentFriendsAdapter adapter;
    /**
     * Set by each success callback and read by both updateLoadMoreState and the load-more
     * listener, so both agree on whether another page exists.
     */
    public String nextPage;
    public RecommendPresenter presenter;
    /**
     * The adapter holds this same instance, so it is cleared and filled in place and never
     * reassigned after initViews.
     */
    public List<FoundRecommendUserEntity> recommendUsers;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_recommend_friends_layout;
    }

    /**
     * loadMoreEnd marks the footer as finished so scrolling stops requesting pages;
     * loadMoreComplete lets the next scroll to the bottom fire onLoadMoreRequested again.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(nextPage)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void loadData() {
        // The loading page stays until a callback switches to content, empty or error.
        showLoadingState();
        presenter.loadMore();
    }

    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new RecommendPresenter();
        presenter.attachView(this);
        recommendUsers = new ArrayList<>();
        adapter = new RecommentFriendsAdapter(this, recommendUsers);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Checked again here so that a scroll after the last page closes the footer
                // instead of calling the presenter.
                if (TextUtils.isEmpty(nextPage)) {
                    adapter.loadMoreEnd();
                } else {
                    presenter.loadMore();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into recommendUsers; a null entry or a row with
                // no user info makes the click do nothing.
                FoundRecommendUserEntity entity = recommendUsers.get(position);
                if (entity == null) {
                    return;
                }
                UserInfoEntity userInfoEntity = entity.getUserInfo();
                if (userInfoEntity == null) {
                    return;
                }
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfoEntity);
            }
        });
        // The spinner this starts is stopped by onMoreRecommendUsersLoaded or, when rows are
        // already shown, by onRecommendUsersError.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
    }

    /**
     * Called after every successful load, so an empty result replaces the list with the empty page
     * and any rows bring the content back.
     */
    public final void checkEmptyState() {
        if (recommendUsers == null || recommendUsers.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onRecommendUsersLoaded(List<FoundRecommendUserEntity> data, String next) {
        this.nextPage = next;
        if (data != null && data.size() > 0) {
            recommendUsers.addAll(data);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        checkEmptyState();
    }

    @Override
    public void onMoreRecommendUsersLoaded(List<FoundRecommendUserEntity> data, String next) {
        this.nextPage = next;

        recommendUsers.clear();
        if (data != null && data.size() > 0) {
            recommendUsers.addAll(data);
        }
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        checkEmptyState();
    }

    /**
     * With no rows the error page takes over; rows already shown stay, the spinner stops and the
     * footer is marked failed.
     */
    @Override
    public void onRecommendUsersError() {
        if (recommendUsers == null || recommendUsers.size() == 0) {
            showErrorState();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets onFollowUserEvent receive FollowUserEvent posts until onDestroy unregisters.
        EventBusHelper.register(this);

        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);

        // The null check covers a destroy that happens before initViews has assigned presenter.
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Events whose page is 11 are skipped; events with any other page update this list.
        if (event.page == 11) {
            return;
        }
        if (recommendUsers == null || recommendUsers.size() == 0) {
            return;
        }
        // Every row whose user id matches gets the new follow flag, so a user listed twice is
        // updated in both rows, and a single notify after the loop redraws them.
        for (FoundRecommendUserEntity recommend : recommendUsers) {
            UserInfoEntity info = recommend.getUserInfo();
            if (info != null && info.getUId() == event.uId) {
                info.setIsFollow(event.isFollow);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
