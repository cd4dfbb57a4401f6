/*
 * Shows a paged billing list for one category, loaded through TaskApi into a BillingListAdapter.
 * onViewCreated reads the category argument, attaches an empty adapter and starts the first load.
 * refreshList sets the adapter's items, while loadMore adds the next page using the cursor from
 * the last response. That response, held in billingListBo, is the state both paths share. Its next
 * value decides whether the adapter keeps offering load-more, and loadMore does nothing until a
 * first page has arrived.
 */
package com.bramelix.yingsi.ui.activitys.task.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.task.TaskBillingBo;
import com.bramelix.yingsi.core.bo.task.TaskBillingListBo;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.BaseFragment;
import unnamed.BillingListAdapter;
import unnamed.CollectionUtils;
import unnamed.LoadMoreHelper;
import unnamed.ResultCallback2;
import unnamed.TaskApi;

public class TaskBillingListFragment extends BaseFragment {

  @BindView(R.id.recycler_view) public CustomRecyclerView mRecyclerView;

  public BillingListAdapter adapter;
  public int category;
  public TaskBillingListBo billingListBo;

  /**
   * Category travels in the arguments bundle so the fragment can read it back in onViewCreated,
   * including after recreation.
   */
  public static TaskBillingListFragment newInstance(int category) {
    TaskBillingListFragment fragment = new TaskBillingListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("category", category);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_task_billing_list;
  }

  public final boolean isAdapterEmpty() {
    return adapter.getItems().isEmpty();
  }

  public final void refreshList() {
    // The full-screen loading state appears only when nothing is listed yet; a refresh over
    // existing rows keeps them visible.
    if (isAdapterEmpty()) {
      showLoading();
    }

    // An empty cursor is passed here, where loadMore passes the previous response's next value.
    TaskApi.loadBillingList("", category, new ResultCallback2<TaskBillingListBo>() {
      @Override
      public void onSuccess(int code, String message, TaskBillingListBo data) {
        billingListBo = data;
        Items items = new Items();
        List<TaskBillingBo> list = billingListBo.getList();
        if (!CollectionUtils.isEmpty(list)) {
          items.addAll(list);
          showContent();
        } else {
          showEmpty(R.drawable.public_img_emptywithdraw, "暂无明细");
        }
        // Items are set here but added in loadMore, so a refresh starts the list over from this
        // response.
        adapter.setItems(items);
        updateLoadMoreEnabled();
      }

      @Override
      public void onError(Throwable e) {
        // The error screen is shown only when there is nothing to display; otherwise the old rows
        // stay on screen.
        if (isAdapterEmpty()) {
          showError();
        }
      }
    });
  }

  public final void loadMore() {
    // Without a first response there is no cursor to continue from.
    if (billingListBo == null) {
      return;
    }

    ResultCallback2<TaskBillingListBo> resultCallback2 = new ResultCallback2<TaskBillingListBo>() {
      @Override
      public void onSuccess(int code, String message, TaskBillingListBo data) {
        billingListBo = data;
        Items items = new Items();
        List<TaskBillingBo> list = billingListBo.getList();
        // An empty page adds nothing and leaves the current view state as it was.
        if (!CollectionUtils.isEmpty(list)) {
          items.addAll(list);
          showContent();
        }
        adapter.addItems(items);
        updateLoadMoreEnabled();
      }

      @Override
      public void onError(Throwable e) {
        if (isAdapterEmpty()) {
          showError();
        }
        // Called on failure too, so load-more is set again from the last stored cursor.
        updateLoadMoreEnabled();
      }
    };

    TaskApi.loadBillingList(billingListBo.getNext(), category, resultCallback2);
  }

  public final void updateLoadMoreEnabled() {
    if (billingListBo == null) {
      return;
    }
    // A next of "" or null disables load-more; any non-empty next keeps it on.
    adapter.setLoadEnabled(!TextUtils.isEmpty(billingListBo.getNext()));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    category = getArguments().getInt("category", 1);

    adapter = new BillingListAdapter();
    mRecyclerView.setAdapter(adapter);
    Items items = new Items();
    // Starting with an empty list makes isAdapterEmpty true, so the first refreshList shows the
    // loading state.
    adapter.setItems(items);

    refreshList();

    // Tapping the empty view runs the first-page load again.
    setEmptyClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        refreshList();
      }
    });

    adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMore();
      }
    });
  }
}
