/*
 * Shows a paged, pull-to-refresh list of recommended users of the type given in the arguments.
 * loadRecommendUsers fetches one page. An empty page string reloads from the start and replaces
 * the items, and any other string appends. The response's next value becomes the cursor for the
 * next load-more, and load-more stays enabled only while that cursor is non-empty. Follow changes
 * made elsewhere arrive as FollowUserEvent and are written into the matching listed user.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.CollectionUtils;
import unnamed.LoadMoreHelper;
import unnamed.WeiTuApi;
import unnamed.RecommendUserAdapter;
import unnamed.ResponseCallback;
import unnamed.VibrateUtils;

public class LoginRecommendUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    public int recommendType;
    public String nextPage;
    public RecommendUserAdapter adapter;

    /**
     * The type travels in the arguments Bundle under recommend_type, so it is available again when
     * the fragment is recreated.
     */
    public static LoginRecommendUserFragment newInstance(int recommendType) {
        LoginRecommendUserFragment fragment = new LoginRecommendUserFragment();

        Bundle args = new Bundle();
        args.putInt("recommend_type", recommendType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_recommend_user;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the argument is missing, type 2 is used.
        recommendType = getArguments().getInt("recommend_type", 2);
        initViews();
    }

    public final void initViews() {
        adapter = new RecommendUserAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

        adapter.setEmptyViewEnabled(false);
        setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRecommendUsers("");
            }
        });

        loadRecommendUsers("");

        adapter.attachLoadMore(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecommendUsers(nextPage);
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
    }

    public final void updateLoadMore() {
        adapter.setLoadMoreEnabled(!TextUtils.isEmpty(nextPage));
    }

    public void loadRecommendUsers(final String page) {
        // The full loading state appears only for an empty list. When items are already shown, a
        // refresh keeps them visible behind the swipe spinner.
        if (adapter.getItems().size() == 0) {
            showLoading();
        }
        WeiTuApi.getRecommendUsers(recommendType, page, new ResponseCallback<RecommendUserListEntity>() {
            @Override
            public void onSuccess(int code, String desc, RecommendUserListEntity data) {
                mRefreshLayout.setRefreshing(false);
                List<FoundRecommendUserEntity> userList = data.getList();
                // Example: a refresh that returns no users shows the empty state and leaves the
                // old items in the adapter untouched. A load-more that returns no users leaves the
                // list as it was.
                if (TextUtils.isEmpty(page)) {  //refresh
                    if (CollectionUtils.isEmpty(userList)) {
                        showEmpty();
                    } else {
                        showContent();
                        adapter.setItems(new Items(userList));
                    }

                } else {  //load more
                    if (!CollectionUtils.isEmpty(userList)) {
                        adapter.addItems(new Items(userList));
                    }
                }

                // A null or empty next turns load-more off, so the list stops growing at its
                // current end.
                nextPage = data.getNext();
                updateLoadMore();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // nextPage is unchanged on failure, so updateLoadMore leaves load-more as it was,
                // and the refresh spinner is stopped either way.
                showError();
                updateLoadMore();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        List<?> items = adapter.getItems();
        for (Object item : items) {
            if (false == item instanceof FoundRecommendUserEntity) {
                continue;
            }

            UserInfoEntity userInfo = ((FoundRecommendUserEntity) item).getUserInfo();
            // Only the first entry with the event's uId is updated, and the list is redrawn only
            // when a match is found.
            if (event.uId != userInfo.getuId()) {
                continue;
            }

            userInfo.setIsFollow(event.isFollow);
            adapter.notifyDataSetChanged();
            break;
        }
    }


    @Override
    public void onRefresh() {
        // A pull always restarts from the first page.
        VibrateUtils.vibrateTick();
        loadRecommendUsers("");
    }
}
