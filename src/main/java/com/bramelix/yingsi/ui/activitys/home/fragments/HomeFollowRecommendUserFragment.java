/*
 * Shows recommended users in a RecyclerView with pull-to-refresh and load-more, plus header views
 * for an empty hint and a horizontal strip of recommended user groups. FollowRecommendPresenter
 * does the loading and reports back through the FollowRecommendView callbacks. Page results go
 * into bindRecommendUsers, and errors go to the status pages or the spinner. onViewCreated fixes
 * the order: register on EventBus, build views, adapters and presenter in initViews, then request
 * the first page. EventBus subscribers keep follow flags in step with other screens, reload on
 * login and clear on logout, while onDestroy unregisters and detaches the presenter.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.ys.FollowYingSiShowEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.mine.RecommendFriendsActivity;
import com.bramelix.yingsi.ui.adapters.home.RecommentUserAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.FollowRecommendPresenter;
import unnamed.FollowRecommendView;
import unnamed.HomeTabPage;
import unnamed.RecommendGroupAdapter;
import unnamed.VibrateUtils;

/**
 * 推荐用户列表
 */
public class HomeFollowRecommendUserFragment extends HomeTabPage implements FollowRecommendView {
    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Created in initViews; onHostHidden checks it for null before scrolling.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Null until initViews runs, which is why onDestroy guards the detach.
     */
    public FollowRecommendPresenter presenter;
    public RecommentUserAdapter recommentUserAdapter;
    /**
     * The list handed to the user adapter; the click handler reads it by position, and follow sync
     * and logout change it in place.
     */
    public List<FoundRecommendUserEntity> userEntities;
    /**
     * When true, onHostHidden returns without starting a reload.
     */
    public boolean isLoading;
    public View moreRecommendView;
    public RecyclerView followGroupRecyclerView;
    public RecommendGroupAdapter groupAdapter;
    public TextView recommendTitleView;

    public static HomeFollowRecommendUserFragment newInstance() {
        return new HomeFollowRecommendUserFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_follow_recomment_user_layout;
    }

    @Override
    public void onLoadFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 添加空数据提示
     */
    public void addEmptyHeaderView() {
        // Inflated with no parent, so layout_* attributes on the XML root are not applied before
        // the adapter takes it as a header.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_follow_list_content_empty_layout, null);
        recommentUserAdapter.addHeaderView(emptyView);
    }

    /**
     * 刷新推荐用户信息
     */
    public final void refreshRecommendData() {
        // Shows the loading status page before asking the presenter for a page; this is the retry
        // action of the error page.
        showLoading();
        presenter.loadPage();
    }

    @Override
    public void onFollowResult(int currentFollowState) {
        // For state 0 the fragment only posts FollowYingSiShowEvent and stops the spinner; any
        // other value, such as 1 or -1, reloads the recommendations through the presenter.
        if (currentFollowState == 0) {
            EventBusHelper.post(new FollowYingSiShowEvent());
            swipeRefreshLayout.setRefreshing(false);
        } else {
            presenter.reload();
        }
    }

    /**
     * 添加推荐用户标题
     */
    public void addRecommendHeaderView() {
        // Builds the header holding the title, the more-recommendations link and the horizontal
        // group list. groupAdapter and recommendTitleView exist only after this runs, and
        // bindRecommendUsers needs both.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_view_home_follow_recommend_user, null);
        moreRecommendView = view.findViewById(R.id.more_recommend_friend_view);
        followGroupRecyclerView = view.findViewById(R.id.follow_group_recycler_view);
        recommendTitleView = view.findViewById(R.id.recommend_user_title_view);
        moreRecommendView.setOnClickListener(view1 -> RecommendFriendsActivity.launch(view1.getContext()));
        followGroupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        groupAdapter = new RecommendGroupAdapter();
        followGroupRecyclerView.setAdapter(groupAdapter);
        recommentUserAdapter.addHeaderView(view);
    }

    @Override
    public void onRecommendUsersLoaded(RecommendUserGroupEntity recommendUserGroupEntity) {
        bindRecommendUsers(recommendUserGroupEntity);
    }

    public void loadInitialData() {
        presenter.loadPage();
    }

    @Override
    public void onMoreRecommendUsersLoaded(RecommendUserGroupEntity recommendUserGroupEntity) {
        bindRecommendUsers(recommendUserGroupEntity);
    }

    @Override
    public void onLoadMoreError() {
        // With nothing loaded yet, the whole page switches to the error status; once rows exist,
        // only the adapter's load-more footer is marked failed, so the list stays visible.
        if (userEntities == null || userEntities.size() == 0) {
            showError();
        } else {
            recommentUserAdapter.loadMoreFail();
        }
    }

    /**
     * Handles both first-page and more-page results. The spinner is stopped and load-more ended
     * first, so even a null or empty result leaves the list idle. A null group or empty list shows
     * the empty page; otherwise the entries go to the horizontal group adapter and the title comes
     * from the group.
     */
    public final void bindRecommendUsers(RecommendUserGroupEntity recommendUserGroupEntity) {
        recommentUserAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        recommentUserAdapter.loadMoreEnd();
        if (recommendUserGroupEntity == null || CollectionUtils.isEmpty(recommendUserGroupEntity.getList())) {
            showEmpty();
        } else {
            List<RecommendUserItemEntity> entityList = recommendUserGroupEntity.getList();
            Items items = new Items(entityList);
            groupAdapter.setItems(items);
            recommendTitleView.setText(recommendUserGroupEntity.getTitle());
        }
    }

    @Override
    public void onRefreshError() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Order matters here: the user adapter must exist before either header is added.
     * addRecommendHeaderView must also run before any presenter result arrives, because
     * bindRecommendUsers uses groupAdapter and recommendTitleView. The presenter is attached here,
     * before onViewCreated asks for the first page.
     */
    public void initViews() {
        setEmptyLayout(R.layout.m_status_main_follow_user_empty_layout);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        presenter = new FollowRecommendPresenter();
        presenter.attachView(this);
        userEntities = new ArrayList<>();
        recommentUserAdapter = new RecommentUserAdapter(getActivity(), userEntities);
        recyclerView.setAdapter(recommentUserAdapter);
        // 没有数据是显示
        addEmptyHeaderView();
        // 推荐用户列表显示
        addRecommendHeaderView();
        // Reaching the end of the list asks for the next page through the same loadPage used at
        // start.
        recommentUserAdapter.setOnLoadMoreListener(() -> presenter.loadPage(), recyclerView);
        recommentUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position is used directly as an index into userEntities; a null entry, or
            // one without user info, is ignored.
            FoundRecommendUserEntity item = userEntities.get(position);
            if (item == null) return;
            UserInfoEntity userInfo = item.getUserInfo();
            if (userInfo == null) return;
            PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfo);
        });
        // A pull gives a short vibration, then asks the presenter to refresh; onLoadFinished,
        // bindRecommendUsers, onRefreshError or onFollowResult can then stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            VibrateUtils.vibrateTick();
            presenter.refresh();
        });
        setOnRetryClickListener(view -> HomeFollowRecommendUserFragment.this.refreshRecommendData());
    }

    @Override
    public void onHostHidden(boolean visible) {
        // Acts only when the host shows this page and the view exists. It skips while a load or
        // refresh is running, so two reloads do not overlap. With rows present, it scrolls to the
        // top before showing the spinner and reloading.
        if (visible) {
            if (null != swipeRefreshLayout) {
                if (isLoading) {
                    return;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }

                if (userEntities != null && userEntities.size() > 0 && null != layoutManager) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                swipeRefreshLayout.setRefreshing(true);
                presenter.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoading = false;
        EventBusHelper.unregister(this);
        // presenter is still null if onViewCreated never ran, hence the guard.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 同步数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        if (event.page == 10) return;
        if (userEntities == null || userEntities.size() == 0) return;
        UserInfoEntity userInfoEntity;
        // Every entity whose user has the event's uId gets the new follow flag, not only the first
        // match, and a single notifyDataSetChanged then redraws the list.
        for (FoundRecommendUserEntity entity : userEntities) {
            userInfoEntity = entity.getUserInfo();
            if (userInfoEntity != null && userInfoEntity.getUId() == event.uId) {
                userInfoEntity.setIsFollow(event.isFollow);
            }
        }
        recommentUserAdapter.notifyDataSetChanged();
    }

    /**
     * 重新加载推荐用户数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        presenter.reload();
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Clears the list in place, redraws, then shows the empty page.
        userEntities.clear();
        recommentUserAdapter.notifyDataSetChanged();
        showEmpty();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // EventBus registration comes before initViews, and initViews before loadInitialData. The
        // presenter that loadInitialData uses is created in initViews, so swapping the last two
        // calls gives a NullPointerException.
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        initViews();
        loadInitialData();
    }
}
