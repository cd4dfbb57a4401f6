/*
 * Shows the users who liked one piece of content, paged by a server cursor, and lets the viewer
 * filter that list by keyword. The intent extras and the search box set the content id, media key
 * and keyword, which the view-interface getters return. Loading goes through the attached
 * presenter, whose results arrive in onAppend (next page) or onReplace (refresh). Those callbacks
 * mutate the shared entity list, notify the adapter, and then recompute the load-more footer, the
 * page-level empty state and the search-empty layout. A follow-user event on the main thread
 * updates follow flags in the loaded rows.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YsLikeEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.home.YsPraiseAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.SingleClickListener;
import unnamed.LikeListView;
import unnamed.CollectionUtils;
import unnamed.KeyboardUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.LikeListPresenter;
import unnamed.AppUtils;

public class PraiseYsListActivity extends BaseLayoutActivity implements LikeListView {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.search_layout)
    public FrameLayout searchLayout;
    @BindView(R.id.search_edit_view)
    public EditText searchEditView;
    @BindView(R.id.search_show_view)
    public TextView searchShowView;
    @BindView(R.id.search_result_empty_layout)
    public LinearLayout searchResultEmptyLayout;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;

    /**
     * Read from the intent in onCreate; -1 when the extra is absent.
     */
    public long contentId;
    public String mediaKey;

    /**
     * Current search text, written by the text watcher; null or empty means the unfiltered list.
     */
    public String keyword;

    public YsPraiseAdapter adapter;
    public List<YsLikeEntity> entities = new ArrayList<>();

    /**
     * Paging cursor from the last response; null or empty means no further page exists.
     */
    public String cursor;
    public LikeListPresenter presenter;
    /**
     * Limits the too-short-keyword toast to the first occurrence in this activity instance.
     */
    public boolean minLengthToastShown = false;

    /**
     * Requires login: a logged-out caller is sent to the login screen and this activity is not
     * started.
     */
    public static void start(Context context, long contentId, String mediaKey) {
        if (!LoginSp.getInstance().isLogin()) {
            LoginActivity.launchLogin(context);
        } else {
            Intent intent = new Intent(context, PraiseYsListActivity.class);
            intent.putExtra("b_key_cid", contentId);
            intent.putExtra("b_key_media_key", mediaKey);
            context.startActivity(intent);
        }
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_praise_ys_list_layout;
    }

    /**
     * Shared by the error and empty retry buttons: it shows the loading state and requests the
     * next page again with the current cursor.
     */
    public final void retryLoad() {
        showLoadingState();
        presenter.loadMore();
    }

    /**
     * An empty cursor marks the list as finished so the adapter stops asking for more; otherwise
     * the footer resets and waits for the next scroll.
     */
    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(cursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Initial load started from onCreate once the views and presenter exist.
     */
    public void loadData() {
        showLoadingState();
        presenter.loadMore();
    }

    /**
     * Builds the presenter, list, search bar and retry handlers; it must run before any load,
     * because every later step uses the presenter and adapter created here.
     */
    public void initView() {
        CustomToolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setDrawBottomLine(false);
        }

        setEmptyView(R.layout.m_status_likes_empty_layout);
        presenter = new LikeListPresenter();
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from this list, and later loads change the list in place rather
        // than replacing it before calling notifyDataSetChanged.
        entities = new ArrayList<>();
        adapter = new YsPraiseAdapter(this, entities);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is an index into entities, so it relies on the adapter showing
                // exactly that list in the same order.
                YsLikeEntity ysLikeEntity = entities.get(position);
                if (ysLikeEntity == null) {
                    return;
                }
                UserInfoEntity userInfo = ysLikeEntity.userInfo;
                if (userInfo == null) {
                    return;
                }
                PersonalHomepageDetailsActivity.startWithUser(getActivityContext(), userInfo);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no cursor the footer is closed without a request; otherwise the presenter
                // fetches the page after the cursor.
                if (!TextUtils.isEmpty(cursor)) {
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

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditView.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                searchShowView.setVisibility(View.GONE);
                KeyboardUtils.showSoftInput(searchEditView);
            }
        });

        btnCancel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View views) {
                searchEditView.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                searchShowView.setVisibility(View.VISIBLE);
                // Clearing the text fires the watcher with an empty keyword, which triggers a
                // refresh that restores the full list.
                searchEditView.setText("");
                KeyboardUtils.hideSoftInput(searchEditView);
            }
        });

        searchEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the search, so typing "ab" calls searchKeyword twice, once
                // for "a" and once for "ab".
                keyword = editable.toString();
                searchKeyword();
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });

        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    /**
     * While a keyword is active the page-level empty/content switch is skipped, so search results
     * never flip the whole page to the likes-empty view; updateEmptyView handles that case
     * instead.
     */
    public final void updateState() {
        if (!TextUtils.isEmpty(keyword)) {
            return;
        }

        if (entities == null || entities.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * The adapter gets the keyword first, whatever its length. An empty keyword or one of two or
     * more characters triggers a refresh. A single character triggers no request: "a" only shows
     * the minimum-length toast, and only the first time.
     */
    public final void searchKeyword() {
        adapter.onKeywordChanged(keyword);
        if (TextUtils.isEmpty(keyword)) {
            presenter.refresh();
        } else if (keyword.length() > 1) {
            presenter.refresh();
        } else {
            if (!minLengthToastShown) {
                minLengthToastShown = true;
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_search_user_key_min_2_toast_txt));
            }
        }
    }

    /**
     * The search-empty layout appears only when a keyword is set and the list is empty; for
     * example, a keyword of "xy" with zero results shows it.
     */
    public final void updateEmptyView() {
        if (TextUtils.isEmpty(keyword)) {
            searchResultEmptyLayout.setVisibility(View.GONE);
        } else {
            if (entities == null || entities.size() == 0) {
                searchResultEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                searchResultEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAppend(List<YsLikeEntity> list, String cursor) {
        this.cursor = cursor;
        if (list != null && list.size() > 0) {
            entities.addAll(list);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();

        updateState();
        updateEmptyView();
    }

    @Override
    public void onReplace(List<YsLikeEntity> list, String cursor) {
        this.cursor = cursor;
        entities.clear();
        if (list != null && list.size() > 0) {
            entities.addAll(list);
        }
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();

        updateState();
        updateEmptyView();
    }

    @Override
    public void onLoadFailed() {
        if (CollectionUtils.isEmpty(entities)) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefreshFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public long getContentId() {
        return contentId;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public String getMediaKey() {
        return mediaKey;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so follow events reach this screen only
        // while it exists.
        EventBusHelper.register(this);
        Intent intent = getIntent();
        contentId = intent.getLongExtra("b_key_cid", -1);
        mediaKey = intent.getStringExtra("b_key_media_key");
        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter != null) {
            // Detaching the presenter after destruction stops later results from reaching this
            // activity.
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Rows without user info are skipped. Every row whose user id equals the event's id takes
        // the new follow flag, so one user listed twice is updated in both rows.
        if (entities == null || entities.size() == 0) {
            return;
        }
        for (YsLikeEntity entity : entities) {
            if (entity.userInfo == null) {
                continue;
            }
            if (event.uId == entity.userInfo.getUId()) {
                entity.userInfo.setIsFollow(event.isFollow);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus so it does not stay open over the next
        // screen.
        KeyboardUtils.hideSoftInput(searchEditView);
    }
}
