/*
 * Fragment with only a layout and one bound recycler view for recommended users; this code sets no
 * adapter or data.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;

/**
 * 推荐关注
 */

public class HomeFoundRecommendUserFragment extends BaseFragment {
    @BindView(R.id.recycler_view) public CustomRecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_found_recommend_user;
    }
}
