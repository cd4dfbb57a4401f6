/*
 * Shows the participation floors for one item, identified by the cid from the intent, in a
 * vertical list with pull-to-refresh and load-more. The activity acts as the presenter's view: it
 * calls loadPage or refresh, gets results back through onMoreLoaded, onRefreshed and the failure
 * callbacks, and gives the presenter the cid. The floors list is shared with the adapter. The
 * nextCursor from each result decides when load-more ends and when the title's count is replaced
 * by the number of floors actually loaded. The presenter is attached in setupRecycler and detached
 * in onDestroy.
 */
package com.bramelix.yingsi.ui.activitys.home;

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
import com.bramelix.yingsi.core.bo.home.WeiTuJoinFloorEntity;
import com.bramelix.yingsi.ui.adapters.home.WeiTuJoinDetailsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeiTuJoinDetailsPresenter;
import unnamed.WeiTuJoinDetailsView;

public class WeiTuJoinDetailsActivity extends BaseLayoutActivity implements WeiTuJoinDetailsView {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    private WeiTuJoinDetailsAdapter adapter;
    /**
     * The same instance is passed to the adapter and is only changed in place, so the adapter sees
     * every change without being given a new list.
     */
    public List<WeiTuJoinFloorEntity> floors;
    private String nextCursor;
    private WeiTuJoinDetailsPresenter presenter;
    public long cid;
    public int participationNumber;

    /**
     * These extra keys must match the ones read back in onCreate.
     */
    public static void start(Context context, long cid, int participationNumber) {
        Intent i = new Intent(context, WeiTuJoinDetailsActivity.class);
        i.putExtra("b_key_cid", cid);
        i.putExtra("b_key_participation_number", participationNumber);
        context.startActivity(i);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_weitu_join_details_layout;
    }

    public void reload() {
        fetchFirstPage();
    }

    public void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new WeiTuJoinDetailsPresenter();
        // Attached before reload runs, because fetchFirstPage calls the presenter.
        presenter.attachView(this);

        floors = new ArrayList<>();
        adapter = new WeiTuJoinDetailsAdapter(this, floors);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新
                presenter.refresh();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no cursor left, the load-more footer is ended without asking the presenter.
                if (TextUtils.isEmpty(nextCursor)) {
                    adapter.loadMoreEnd();
                } else {
                    // 加载下一页
                    presenter.loadPage();
                }
            }
        }, recyclerView);
    }

    public final void updateEmptyState() {
        if (floors == null || floors.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private void fetchFirstPage() {
        showLoadingState();
        presenter.loadPage();
    }

    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showParticipationNumber() {
        setStyledTitle(R.string.ys_in_floor_join_numner_x_txt, String.valueOf(participationNumber));
    }

    @Override
    public void onMoreLoaded(List<WeiTuJoinFloorEntity> entities, String nextCursor) {
        // The cursor is stored even when the page is empty, which can end load-more.
        this.nextCursor = nextCursor;
        if (entities != null && entities.size() > 0) {
            floors.addAll(entities);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        updateEmptyState();
        syncParticipationNumber();
    }

    @Override
    public void onRefreshed(List<WeiTuJoinFloorEntity> entities, String nextCursor) {
        this.nextCursor = nextCursor;
        // A refresh replaces the loaded floors instead of appending to them.
        floors.clear();
        if (entities != null && entities.size() > 0) {
            floors.addAll(entities);
        }
        notifyAdapterChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateEmptyState();
        syncParticipationNumber();
    }

    /**
     * Only after the last page has loaded does the loaded floor count replace the number from the
     * intent. For example, starting with 12 and loading 10 floors in total, the title changes to
     * 10. Until then it keeps the intent value.
     */
    public final void syncParticipationNumber() {
        // 参加总人数
        if (TextUtils.isEmpty(nextCursor)) {
            participationNumber = floors.size();
            showParticipationNumber();
        }
    }

    public final void updateLoadMoreState() {
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFailed() {
        // With nothing shown, the full error screen and its retry are used; otherwise the list
        // stays and only the load-more footer shows the failure.
        if (floors == null || floors.size() == 0) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefreshFailed() {
        // With data already shown, a failed refresh only stops the spinner and keeps the old
        // floors.
        if (floors == null || floors.size() == 0) {
            showErrorState();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // Both extras default to 0 when missing.
        cid = i.getLongExtra("b_key_cid", 0);
        participationNumber = i.getIntExtra("b_key_participation_number", 0);
        showParticipationNumber();
        // Must come before reload, which needs the presenter and adapter created here.
        setupRecycler();
        reload();

        setEmptyClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fetchFirstPage();
            }
        });
        setErrorClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fetchFirstPage();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where setupRecycler never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
