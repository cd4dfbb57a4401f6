/*
 * Lists fun programs in a two-column grid under a header whose texts come from stored config. On a
 * tap it decides whether the user may open the face-change screen for that program. The activity
 * is the view of FaceMergeListPresenter. reloadPrograms and the empty and error retries ask it for
 * the plain list, while pull-to-refresh asks for loadFaceMerge, and results come back through the
 * onList and onFaceMergeStat callbacks. A success event from the face-change flow closes this
 * screen.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.FaceMergeTplEntity;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLStatEntity;
import com.bramelix.yingsi.core.bo.home.FunProgramEntity;
import com.bramelix.yingsi.core.events.FunProgramOneKeyChangeFaceSuccessEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.adapters.home.NewYearFunProgramAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ConfirmDialog;
import unnamed.EventBusHelper;
import unnamed.FaceMergeListPresenter;
import unnamed.FaceMergeView;
import unnamed.Logger;
import unnamed.SingleClickListener;

public class NewYearFunProgramActivity extends BaseLayoutActivity implements FaceMergeView {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public NewYearFunProgramAdapter adapter;

    /**
     * Handed to the adapter when it is built. updatePrograms refills this same instance instead of
     * assigning a new list.
     */
    public List<FunProgramEntity> funProgramList;

    public FaceMergeListPresenter presenter;

    /**
     * Starts true, so taps open programs until a stat result says otherwise. Together with
     * joinNumberDone it picks which refusal dialog to show.
     */
    public boolean canJoinProgram = true;

    public boolean joinNumberDone = false;

    /**
     * Time of the last accepted tap in milliseconds. It starts at 0, so the first tap always
     * passes.
     */
    public long lastClickTime;

    public String navTitle;

    public String showTitle;

    public String showDesc;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewYearFunProgramActivity.class));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_new_year_fun_program_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initTitle. It creates the presenter that reloadPrograms uses
        // and fills navTitle, which initTitle reads.
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        initView();
        initTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void initTitle() {
        CustomToolbar customToolbar = getToolbar();
        if (!TextUtils.isEmpty(navTitle)) {
            customToolbar.setTitle(navTitle);
        }
        reloadPrograms();
    }

    public void initView() {

        // Config is read before the header is built, because addHeaderView copies showTitle and
        // showDesc at that moment. With null config, all three stay null and the header keeps its
        // layout texts.
        FaceMergeTplEntity faceMergeTplEntity = SystemConfigSp.getInstance().getFaceMergeTplData();
        if (faceMergeTplEntity != null) {
            navTitle = faceMergeTplEntity.getTextNavTitle();
            showTitle = faceMergeTplEntity.getTextShowTitle();
            showDesc = faceMergeTplEntity.getTextShowDesc();
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        presenter = new FaceMergeListPresenter();
        presenter.attachView(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through loadFaceMerge with no loading state. The spinner is stopped
                // in onListRefreshed or onRefreshStopped.
                presenter.loadFaceMerge();
            }
        });

        funProgramList = new ArrayList<>();
        adapter = new NewYearFunProgramAdapter(funProgramList);
        recyclerView.setAdapter(adapter);
        // Must follow adapter creation, since addHeaderView attaches nothing while the adapter is
        // null.
        addHeaderView();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //避免快速点击
                if (checkClickInterval()) {
                    onProgramClicked(funProgramList.get(position));
                } else {
                    Logger.log("短时间内重复点击");
                }
            }
        });

        setEmptyClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reloadPrograms();
            }
        });
        setErrorClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reloadPrograms();
            }
        });
    }

    /**
     * Accepts a tap only when at least 600 ms have passed since the last accepted one, and refused
     * taps do not move the mark. Example: after a tap accepted at 1000, a tap at 1400 is refused
     * (400 < 600), and one at 1600 passes and becomes the new mark.
     */
    public final boolean checkClickInterval() {
        long current = System.currentTimeMillis();
        boolean interval = false;
        if (current - lastClickTime >= 600) {
            interval = true;
            lastClickTime = current;
        }
        return interval;
    }

    public final void reloadPrograms() {
        showLoadingState();
        presenter.loadPlain();
    }

    public final void addHeaderView() {
        //给定制化字段赋值
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_view_choice_fun_program_title_layout, null);
        TextView showTitleView = (TextView) headerView.findViewById(R.id.text_show_title_view);
        TextView showDescView = (TextView) headerView.findViewById(R.id.text_show_desc_view);
        if (!TextUtils.isEmpty(showTitle)) {
            showTitleView.setText(showTitle);
        }
        if (!TextUtils.isEmpty(showDesc)) {
            showDescView.setText(showDesc);
        }
        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
    }

    public final void showCannotJoinDialog() {
        ConfirmDialog dialog = new ConfirmDialog(NewYearFunProgramActivity.this);
        dialog.setColorRes(R.color.color415CE7);
        dialog.setTitleRes(R.string.ys_new_year_fun_program_tips_title_txt);
        dialog.setContentRes(R.string.ys_choice_fun_program_can_not_join_tips_content_txt);
        dialog.setButtonTextRes(R.string.ys_i_got_it_txt);
        dialog.show();
    }

    public final void showNumberDoneDialog() {
        ConfirmDialog dialog = new ConfirmDialog(NewYearFunProgramActivity.this);
        dialog.setContentRes(R.string.ys_new_year_fun_program_number_is_done_txt);
        dialog.setButtonTextRes(R.string.ys_i_got_it_txt);
        dialog.show();
    }

    @Override
    public void onFaceMergeStatLoaded(FaceMergeTPLStatEntity faceMergeTPLStatEntity) {
        // A null stat keeps both flags as they were, but the shadow setting and any dialog below
        // still follow them.
        if (faceMergeTPLStatEntity != null) {
            this.canJoinProgram = faceMergeTPLStatEntity.isCanJoinProgram();
            this.joinNumberDone = faceMergeTPLStatEntity.isJoinNumberDone();
        }
        if (adapter != null) {
            adapter.setNoShadow(canJoinProgram);
        }
        Logger.log("isCanJoinProgram = " + canJoinProgram);
        // When joining is closed, joinNumberDone picks the dialog: true gives the number-done
        // notice, and false gives the titled cannot-join notice.
        if (!canJoinProgram) {
            if (joinNumberDone) {
                showNumberDoneDialog();
            } else {
                showCannotJoinDialog();
            }
        }
    }

    public final void onProgramClicked(FunProgramEntity entity) {
        if (entity == null) {
            return;
        }
        // Same rule as after a stat load: open the face-change screen only while joining is
        // allowed, otherwise show the matching dialog again.
        if (canJoinProgram) {
            FunProgramOneKeyChangeFaceActivity.start(getActivity(), entity);
        } else {
            if (joinNumberDone) {
                showNumberDoneDialog();
            } else {
                showCannotJoinDialog();
            }
        }
    }

    @Override
    public void onListLoaded(List<FunProgramEntity> data) {
        // Content is shown first, and updatePrograms may then switch to the empty state.
        showContent();
        updatePrograms(data);
    }

    @Override
    public void onListRefreshed(List<FunProgramEntity> data) {
        swipeRefreshLayout.setRefreshing(false);
        updatePrograms(data);
    }

    @Override
    public void onRefreshStopped() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        showErrorState();
    }

    /**
     * Refills the shared list in place and redraws the whole grid. Null or empty data clears every
     * program and shows the empty state.
     */
    public final void updatePrograms(List<FunProgramEntity> data) {
        funProgramList.clear();
        if (!CollectionUtils.isEmpty(data)) {
            funProgramList.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(funProgramList)) {
            showEmpty();
        }
    }

    /**
     * Runs on the main thread and closes this picker once a one-key face change succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunProgramOneKeyChangeFaceSuccessEvent(FunProgramOneKeyChangeFaceSuccessEvent eventData) {
        finish();
    }

}
