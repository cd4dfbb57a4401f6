/*
 * Lists the users related to one user, identified by uid, which the presenter reads through
 * getUid, with pull-to-refresh and load-more. A caller can pass a first page and its cursor in the
 * intent, and then the screen opens with those rows and skips the initial request; otherwise it
 * fetches the first page itself. onCreate binds the views, reads the extras, builds the presenter
 * and adapter, then loads, and this order matters because initViews copies nextPage into the
 * presenter's cursor and loadData needs the presenter. users is the list the adapter shows, and
 * every callback changes it in place.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseActivity;
import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.mine.RelatedUsersAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.RelatedUsersPresenter;
import unnamed.RelatedUsersView;

public class RelatedUsersActivity extends BaseActivity implements RelatedUsersView {

    /**
     * users is cast to Serializable, so the list passed must implement it or the cast throws; next
     * is the cursor for the page after those users, and nickName fills the header.
     */
    public static void launch(Context context, long uid, String nickName, String next, List<FoundRecommendUserEntity> users) {
        Intent intent = new Intent(context, RelatedUsersActivity.class);
        intent.putExtra("b_key_uid", uid);
        intent.putExtra("b_key_nick_name", nickName);
        intent.putExtra("b_key_next", next);
        intent.putExtra("b_key_data", (Serializable) users);
        context.startActivity(intent);
    }

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    public MultiStateView mMultiStateView;
    @BindView(R.id.related_user_name_view)
    public TextView relatedUserNameView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public String nickName;
    public long uid;
    public RelatedUsersAdapter adapter;
    public List<FoundRecommendUserEntity> users;
    public String nextPage;
    public RelatedUsersPresenter presenter;

    /**
     * A missing uid gives -1, and missing data leaves users null, which initViews then replaces
     * with an empty list.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        nickName = intent.getStringExtra("b_key_nick_name");
        uid = intent.getLongExtra("b_key_uid", -1L);
        nextPage = intent.getStringExtra("b_key_next");
        Serializable serializable = intent.getSerializableExtra("b_key_data");
        users = (List<FoundRecommendUserEntity>) serializable;
    }

    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(nextPage)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Only fetches when no rows came with the intent. When rows did come, the next request waits
     * until load-more fires with a non-empty nextPage.
     */
    public void loadData() {
        if (users == null || users.size() == 0) {
            showLoadingState();
            presenter.loadMore();
        }
    }

    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new RelatedUsersPresenter();
        presenter.attachView(this);
        // Seeds the presenter's cursor from the intent's next value so its first loadMore
        // continues after the rows that were passed in; null becomes "".
        presenter.cursor = nextPage == null ? "" : nextPage;
        relatedUserNameView.setText(nickName);

        setErrorViewClickListener();
        setEmptyViewClickListener();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // Must come before the adapter is built, because the adapter, the click handler and the
        // callbacks all share this one list.
        if (users == null) {
            users = new ArrayList<>();
        }
        adapter = new RelatedUsersAdapter(this, users);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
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
                // The position is used as an index into users; a null entry or a row with no user
                // info makes the click do nothing.
                FoundRecommendUserEntity entity = users.get(position);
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
    }

    public final void checkEmptyState() {
        if (users == null || users.size() == 0) {
            showEmptyState();
        } else {
            showContentState();
        }
    }

    public void setEmptyViewClickListener() {
        if (mMultiStateView == null) {
            return;
        }
        if (mMultiStateView.getEmptyView() == null) {
            return;
        }
        mMultiStateView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setErrorViewClickListener() {
        if (mMultiStateView == null) {
            return;
        }
        if (mMultiStateView.getErrorView() == null) {
            return;
        }

        mMultiStateView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * These four state methods return quietly while mMultiStateView is null.
     */
    public void showContentState() {
        if (mMultiStateView == null) {
            return;
        }
        mMultiStateView.showContentView();
    }

    public void showEmptyState() {
        if (mMultiStateView == null) {
            return;
        }
        mMultiStateView.showEmptyView();
    }

    public void showErrorState() {
        if (mMultiStateView == null) {
            return;
        }
        mMultiStateView.showErrorView();
    }

    public void showLoadingState() {
        if (mMultiStateView == null) {
            return;
        }
        mMultiStateView.showLoadingView();
    }

    @Override
    public void onDataLoaded(List<FoundRecommendUserEntity> data, String next) {
        nextPage = next;

        if (data != null && data.size() > 0) {
            users.addAll(data);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        checkEmptyState();
    }

    @Override
    public void onDataRefreshed(List<FoundRecommendUserEntity> data, String next) {
        nextPage = next;

        users.clear();
        if (data != null && data.size() > 0) {
            users.addAll(data);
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
    public void onLoadFailed() {
        if (users == null || users.size() == 0) {
            showErrorState();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            adapter.loadMoreFail();
        }

    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_user_layout);
        // Must follow setContentView, since the bindings look up views in the layout that call
        // just set.
        ButterKnife.bind(this);

        EventBusHelper.register(this);

        readIntentExtras();

        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);

        if (null != presenter) {
            presenter.detachView();
        }
    }

    @OnClick({R.id.back_btn})
    public void onViewClicked(View view) {
        // back_btn is the only id bound to this handler; it closes the screen.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Events whose page is 13 are skipped; events with any other page update this list.
        if (event.page == 13) {
            return;
        }
        if (users == null || users.size() == 0) {
            return;
        }
        // Every row whose user id matches gets the new follow flag, and a single notify after the
        // loop redraws them.
        for (FoundRecommendUserEntity recommend : users) {
            UserInfoEntity info = recommend.getUserInfo();
            if (info != null && info.getUId() == event.uId) {
                info.setIsFollow(event.isFollow);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
