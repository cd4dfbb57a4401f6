/*
 * Abstract fragment base that exposes a swipe-to-refresh layout and a custom recycler view, both
 * filled in by view binding, and is typed as a swipe refresh listener.
 */
package com.bramelix.yingsi.common.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;

public abstract class BaseRefreshableRecyclerFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
}
