/*
 * Shows a paged list of followers for a user, and lets the viewer open a follower's profile or
 * filter the list by keyword. The uid comes from the "b_key_uid" intent extra and defaults to the
 * signed-in user; the presenter reads it through getUid5 and reads the current search text through
 * getKeyword. Typing updates searchKeyword and triggers a presenter refresh, and results arrive
 * through replaceFans or appendFans with a page cursor. The general empty view applies only when
 * no keyword is set, and searchResultEmptyLayout applies only when one is set. EventBus events
 * received from onCreate until onDestroy remove rows, update follow state and update remarks.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserRemarkInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FansEntity;
import com.bramelix.yingsi.core.events.letter.UserRemarkChangeEvent;
import com.bramelix.yingsi.core.events.user.FollowDisabledEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.mine.FansAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.SingleClickListener;
import unnamed.CollectionUtils;
import unnamed.KeyboardUtils;
import unnamed.FansPresenter;
import unnamed.SimpleTextWatcher;
import unnamed.FansView;
import unnamed.ToastUtils;
import unnamed.AppUtils;

/**
 * 粉丝列表
 */
public class FansListActivity extends BaseLayoutActivity implements FansView {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.search_layout)
    public FrameLayout searchLayout;
    @BindView(R.id.search_edit_view)
    public ClearableEditText searchEditView;
    @BindView(R.id.search_show_view)
    public TextView searchShowView;
    @BindView(R.id.search_result_empty_layout)
    public LinearLayout searchResultEmptyLayout;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;

    /**
     * Created at declaration and shared with the adapter, so mutations here followed by
     * notifyDataSetChanged are what redraw the rows.
     */
    public List<FansEntity> fansList = new ArrayList<>();
    public FansAdapter adapter;
    /**
     * Comes from the last page result, and a null or empty value means paging is finished.
     */
    public String pageCursor;


    /**
     * Set in onCreate from the intent and returned to the presenter by getUid5.
     */
    public long targetUid;
    public FansPresenter presenter;
    /**
     * Stays null until the first text change, and it becomes "" after cancel clears the field.
     */
    public String searchKeyword;

    /**
     * Ensures the too-short keyword toast appears only once for the life of this activity
     * instance.
     */
    public boolean minLengthToastShown = false;

    /**
     * Opens the signed-in user's own follower list.
     */
    public static void start(Context context) {
        FansListActivity.startForUid(context, UserInfoSp.getInstance().getUid());
    }

    public static void startForUid(Context context, long targetUid) {
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("b_key_uid", targetUid);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_fans_list_layout;
    }

    /**
     * Used by the retry taps on the error and empty views, and it shows the loading state before
     * asking for a page.
     */
    public final void loadFans() {
        this.showLoadingState();
        this.presenter.loadMore();
    }

    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(pageCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void loadInitialData() {
        this.showLoadingState();
        this.presenter.loadMore();
    }

    /**
     * The custom empty layout is set before any data can arrive, and the presenter is attached
     * before loadInitialData uses it.
     */
    public void initViews() {
        CustomToolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setDrawBottomLine(false);
        }

        setEmptyView(R.layout.m_status_fans_empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansAdapter(this, fansList);
        recyclerView.setAdapter(adapter);

        presenter = new FansPresenter();
        presenter.attachView(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansEntity fansEntity = fansList.get(position);

                PersonalHomepageDetailsActivity.startWithUser(getActivity(), fansEntity.userInfo);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(pageCursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        // Tapping the search bar swaps the static label for the edit field and its cancel button,
        // and then focuses the keyboard on the field.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditView.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                searchShowView.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(searchEditView);
            }
        });
        // Clearing the text fires afterTextChanged, so cancelling also resets searchKeyword to ""
        // and reloads the unfiltered list.
        btnCancel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchEditView.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                searchShowView.setVisibility(View.VISIBLE);
                searchEditView.setText("");
                KeyboardUtils.hideKeyboard(searchEditView);
            }
        });
        // Runs on every edit, so each keystroke may start a new refresh.
        searchEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
                performSearch();
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFans();
            }
        });
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFans();
            }
        });
    }


    /**
     * While a keyword is set this leaves the base empty/content state alone, and
     * updateSearchEmptyView handles the empty case instead.
     */
    public void updateEmptyView() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            return;
        }

        if (fansList == null || fansList.size() == 0) {
            this.showEmpty();
        } else {
            this.showContent();
        }
    }

    /**
     * The adapter receives every keyword, including one that is too short. Example: "a" does not
     * refresh and shows the toast the first time only; "ab" refreshes with that keyword; ""
     * refreshes the full list.
     */
    public final void performSearch() {
        adapter.onInputText(searchKeyword);
        if (TextUtils.isEmpty(searchKeyword) || searchKeyword.length() > 1) {
            this.presenter.refresh();
        } else {
            if (!minLengthToastShown) {
                minLengthToastShown = true;
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_search_user_key_min_2_toast_txt, new Object[0]));
            }
        }
    }

    /**
     * Shows the "no results" layout only when a keyword is set and the list is empty, and hides it
     * in every other case.
     */
    public final void updateSearchEmptyView() {
        int status = View.GONE;
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (fansList == null || fansList.size() == 0) {
                status = View.VISIBLE;
            }
        }
        searchResultEmptyLayout.setVisibility(status);
    }

    /**
     * The cursor is replaced even when the page brings no rows, so an empty last page still ends
     * paging.
     */
    @Override
    public void appendFans(List<FansEntity> fans, String cursor) {
        this.pageCursor = cursor;
        if (fans != null && fans.size() > 0) {
            this.fansList.addAll(fans);
        }
        adapter.notifyDataSetChanged();

        this.updateLoadMoreState();
        this.updateEmptyView();
        updateSearchEmptyView();
    }

    /**
     * Shows the full error view only when nothing is listed; otherwise the rows stay and the
     * footer shows the failure.
     */
    @Override
    public void onLoadFailed() {
        if (CollectionUtils.isEmpty(fansList)) {
            this.showErrorState();
        } else {
            this.adapter.loadMoreFail();
        }
    }

    /**
     * Only stops the spinner, and existing rows and the empty state are left unchanged.
     */
    @Override
    public void onRefreshFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public long getUid5() {
        return targetUid;
    }

    @Override
    public String getKeyword() {
        return searchKeyword;
    }

    /**
     * Replaces all rows with the new page, which is how search results and pull-to-refresh land in
     * the list, and then stops the spinner.
     */
    @Override
    public void replaceFans(List<FansEntity> fans, String cursor) {
        this.pageCursor = cursor;
        fansList.clear();
        if (fans != null && fans.size() > 0) {
            this.fansList.addAll(fans);
        }
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);

        this.updateLoadMoreState();
        this.updateEmptyView();

        updateSearchEmptyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);

        // If the extra is absent, the signed-in user's uid read at this moment is used.
        this.targetUid = getIntent().getLongExtra("b_key_uid", UserInfoSp.getInstance().getUid());

        this.initViews();
        this.loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);

        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Negative uids are ignored, and only the first row whose follower uid matches is removed; the
     * empty states are not recomputed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDisabledEvent(FollowDisabledEvent event) {
        long uId = event.uId;
        if (uId < 0) {
            return;
        }
        Iterator<FansEntity> iterator = fansList.iterator();
        while (iterator.hasNext()) {
            FansEntity entity = iterator.next();
            if (entity.uIdFans == uId) {
                iterator.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Every row with the matching follower uid gets the new follow flag, not only the first one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        for (FansEntity entity : fansList) {
            if (event.uId == entity.uIdFans) {
                entity.setIsFollow(event.isFollow);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        KeyboardUtils.hideKeyboard(searchEditView);
    }

    /**
     * Does nothing when the list is empty or the event lacks a user or a remark, and otherwise
     * updates only the first matching follower.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemarkChangeEvent(UserRemarkChangeEvent event) {
        if (this.fansList == null || this.fansList.size() == 0) {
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

        long _uid = userInfo.getUId();
        for (FansEntity fansEntity : this.fansList) {
            if (_uid == fansEntity.uIdFans) {
                fansEntity.setUserRemark(userRemark);
                break;
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
