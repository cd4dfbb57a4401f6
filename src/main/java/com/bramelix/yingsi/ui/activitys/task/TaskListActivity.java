/*
 * Shows the signed-in user's task list under a floating total-assets title, and runs each task's
 * action button. onCreate calls initViews, which sets the adapter with only a header row, builds
 * the title view, then starts the first refresh. loadTaskList replaces the adapter items with a
 * header plus the fetched tasks, marking expandable ones and recording seen task keys. Button
 * clicks and asset changes arrive as EventBus events on the main thread; a click opens the task
 * URL, claims its reward or shares it as an image. The title is refreshed on each resume and
 * asset-change event, and scrolling shrinks it and slides it into the toolbar.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.task.TaskAssetsBo;
import com.bramelix.yingsi.core.bo.task.TaskBo;
import com.bramelix.yingsi.core.bo.task.TaskBtn;
import com.bramelix.yingsi.core.bo.task.TaskData;
import com.bramelix.yingsi.core.bo.task.TaskListBo;
import com.bramelix.yingsi.core.bo.task.TaskRewardsBo;
import com.bramelix.yingsi.core.events.task.TaskActionBtnClickEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.TaskHistorySp;
import com.bramelix.yingsi.ui.dialogs.TaskTimelineImageShareDialog;
import com.weitu666.weitu.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;

import unnamed.AssetBalance;
import unnamed.TaskApi;
import rx.functions.Func1;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import unnamed.ScreenUtils;
import unnamed.SimpleSubscriber;
import unnamed.TaskAssetTitle;
import unnamed.TaskListAdapter;
import unnamed.AppNavigator;
import rx.Observable;

public class TaskListActivity extends BasePostActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    private TextView titleView;
    /**
     * Vertical distance in pixels over which the title collapses; 0 means not yet measured, so the
     * scroll listener computes it on the first scroll, once the toolbar has been laid out.
     */
    private int scrollRange = 0;
    private TaskListAdapter adapter;

    /**
     * Opens the list only for a signed-in user; otherwise it calls reloadConfig() instead.
     */
    public static void start(Context context) {
        if (AssetBalance.isLoggedIn()) {
            Intent intent = new Intent(context, TaskListActivity.class);
            // CLEAR_TOP finishes any activities above an existing instance of this list and
            // returns to it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            AppNavigator.reloadConfig();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_task_list_toolbar_container;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_task_list;
    }

    /**
     * Rewrites the floating title from the stored total; a total of 0 or below shows the string
     * resource instead of a formatted amount. The list is also redrawn so rows rebind, and the
     * null check covers calls made before initViews creates the adapter.
     */
    private void refreshAssets() {
        int totalAssets = AssetBalance.getTotalAssets();
        if (totalAssets > 0) {
            String money = MoneyFormatter.format(totalAssets);
            titleView.setText(String.format("总资产≈%s元", money));
        } else {
            titleView.setText(R.string.ys_property_info_0_txt);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a plain TextView over the root FrameLayout, 72dp down and 16dp in, and blanks the
     * toolbar title so only this view shows text. Its 24sp size matches the fully expanded state
     * of the scroll listener below.
     */
    private void setupTitleView() {
        titleView = new TextView(this);
        titleView.setTextSize(24);
        titleView.setTextColor(getResources().getColor(R.color.text_333));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dpToPx(this, 72);
        params.leftMargin = DensityUtils.dpToPx(this, 16);
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.task_list_root);
        rootLayout.addView(titleView, params);
        setTitle("");
        titleView.setText("总资产≈0元");

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if 72dp is 216px and the toolbar title's top is 40px, scrollRange is
                // 176px.
                if (scrollRange == 0) {
                    scrollRange = DensityUtils.dpToPx(getApplicationContext(), 72) - getToolbar().getTitleText().getTop();
                }
                int firstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Only the first row drives the effect; once it has scrolled out of view the title
                // stays where the last callback left it.
                if (firstVisibleItemPosition == 0) {
                    View firstVisibleItemView = mRecyclerView.getChildAt(0);
                    // Fraction collapsed, clamped to 0..1. Example: scrollRange 176 and a
                    // first-row top of -88 give 0.5, so the text is 21sp, shifted up 88px and
                    // moved halfway to horizontal centre.
                    float percentScroll = Math.abs(firstVisibleItemView.getTop()) * 1f / scrollRange;
                    if (percentScroll > 1) percentScroll = 1;
                    if (percentScroll < 0) percentScroll = 0;

                    float textSize = 18 + 6 * (1 - percentScroll);
                    int translationY = (int) (scrollRange * percentScroll);
                    titleView.setTextSize(textSize);
                    titleView.setTranslationY(-translationY);
                    int width = titleView.getWidth();
                    // Offset that would centre the title on screen, minus its 16dp left margin; it
                    // is scaled by the fraction so the title reaches centre only when fully
                    // collapsed.
                    int translationX = (ScreenUtils.getScreenWidth() - width) / 2 - DensityUtils.dpToPx(getApplicationContext(), 16);
                    titleView.setTranslationX(translationX * percentScroll);
                }
            }
        });

    }

    /**
     * Starting with a header-only list lets the title row show before the network load returns.
     */
    private void initViews() {
        adapter = new TaskListAdapter();
        mRecyclerView.setAdapter(adapter);
        Items items = new Items();
        items.add(new TaskAssetTitle());
        adapter.setItems(items);

        setupTitleView();

        mRefreshLayout.setOnRefreshListener(this);
        // Posting defers showing the spinner and the first load by 20ms; pull-to-refresh later
        // runs the same load through onRefresh.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                loadTaskList();
            }
        }, 20);
    }

    private void loadTaskList() {
        Logger.debug("loadTaskList");
        // The response code and message are not checked. Each result rebuilds the list from a new
        // header, so repeated refreshes don't duplicate rows.
        addSubscription(TaskApi.getTaskList(new ResultCallback2<TaskListBo>() {
            @Override
            public void onResult(int code, String msg, TaskListBo taskList) {
                Items items = new Items();
                TaskAssetTitle headerItem = new TaskAssetTitle();
                items.add(headerItem);

                List<TaskBo> list = taskList.getList();
                if (!CollectionUtils.isEmpty(list)) {
                    items.addAll(list);
                    // markExpanded and saveHistory run before setItems, so the adapter already has
                    // the expand flags and history keys when it binds the new items.
                    markExpanded(list);
                    saveHistory(list);
                }

                adapter.setItems(items);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                mRefreshLayout.setRefreshing(false);
                // On failure the previous items stay in place; only the spinner is stopped.
                showToast(throwable.getMessage());
            }
        }));
    }

    /**
     * Loads the task's background image as a 660x984 bitmap and opens the timeline share dialog
     * with it. Any exception during the load makes the mapper return null, which onNext reports as
     * a share-failure toast. Glide's get() waits for the image, on whatever thread
     * Schedulers3.applySchedulers picks.
     */
    private void shareTask(TaskBo task) {
        String bgImgUrl = task.getData().getBgImgUrl();
        showLoading();
        Observable.just(bgImgUrl).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String url) {
                try {
                    return Glide.with(getActivity())
                            .load(url)
                            .asBitmap()
                            .into(660, 984)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).compose(Schedulers3.applySchedulers()).subscribe(new SimpleSubscriber<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                dismissProgress();
                if (bitmap == null) {
                    showToast("分享失败");
                } else {
                    TaskTimelineImageShareDialog dialog = new TaskTimelineImageShareDialog(getActivity(), task, bitmap);
                    dialog.show();
                }
            }
        });
    }

    private void claimReward(TaskBo task) {
        showLoading();
        // On a result, the task's text is cleared and isDoGet is set, then the list is redrawn so
        // that row shows the claimed state. A newly built TaskAssetsBo is stored through LoginSp.
        // The code and message are not inspected.
        TaskApi.claimReward(task.getKey(), new ResultCallback2<TaskRewardsBo>() {
            @Override
            public void onResult(int code, String msg, TaskRewardsBo taskRewards) {
                dismissProgress();
                showToast("领取成功");
                task.setText("");
                task.isDoGet = true;
                LoginSp.getInstance().saveAssets(new TaskAssetsBo());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                dismissProgress();
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Records the keys of tasks not yet in stored history, writing only when at least one key is
     * new, and hands the adapter the set that was read before any keys were added.
     */
    private void saveHistory(List<TaskBo> list) {
        TaskHistorySp taskHistorySp = TaskHistorySp.getInstance();
        Set<String> historyTaskList = taskHistorySp.getHistoryTaskList();
        Set<String> newTaskKeys = new HashSet<>();
        for (TaskBo task : list) {
            if (!historyTaskList.contains(task.getKey())) {
                newTaskKeys.add(task.getKey());
            }
        }
        if (!CollectionUtils.isEmpty(newTaskKeys)) {
            taskHistorySp.addHistoryTask(newTaskKeys);
        }
        adapter.setHistoryKeys(historyTaskList);
    }

    /**
     * Only button type 1, which onEventMainThread handles as open-URL, expands a task. Flags that
     * are already true are never cleared here.
     */
    private void markExpanded(List<TaskBo> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (TaskBo task : list) {
                TaskBtn btn = task.getBtn();
                if (btn != null && btn.getType() == 1) {
                    task.isExpand = true;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event) {
        refreshAssets();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskActionBtnClickEvent event) {
        // Both the log and the switch read getBtn(), so the event's task must have a button. A
        // task with isGet 0 is routed by its button type; any other isGet value goes straight to
        // claiming. Example: isGet 1 with button type 3 claims rather than shares. Types other
        // than 1, 2 and 3 do nothing.
        Logger.debug("action: " + event.taskBo.getBtn().getType());
        switch (event.taskBo.getIsGet() == 0 ?
                event.taskBo.getBtn().getType() : 2) {
            case 1: {
                TaskData taskData = event.taskBo.getData();
                // The URL opens only when the data and a non-empty URL are present; otherwise the
                // click is ignored.
                if (taskData != null && !TextUtils.isEmpty(taskData.getUrl())) {
                    AppNavigator.navigateToUrl(this, taskData.getUrl());
                }
            }
            break;
            case 2: {
                claimReward(event.taskBo);
            }
            break;
            case 3: {
                shareTask(event.taskBo);
            }
            break;
        }
    }

    @Override
    public void onRefresh() {
        loadTaskList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAssets();
    }
}
