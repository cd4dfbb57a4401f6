/*
 * Declares the view fields of a page with a toolbar, app bar, tab strip, pager, search container
 * and image tab list. All of them are filled from the fragment_home_found layout through
 * ButterKnife annotations, and clicks on the search container are routed to onViewClicks.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;
import unnamed.HomeFoundView;

public class HomeFoundFragment extends BaseFragment implements HomeFoundView {
    @BindView(R.id.toolbar)
    public CustomToolbar mCustomToolbar;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.smart_tab_layout)
    public SmartTabLayout mSmartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    /**
     * 搜索模块外层
     */
    @BindView(R.id.found_search_container)
    public View mSearchContainer;
    /**
     * 图片分类
     */
    @BindView(R.id.image_tabs_recycler_view)
    public CustomRecyclerView mImageTabRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_found;
    }

    /**
     * The companion binding attaches this handler to found_search_container through a debouncing
     * click listener.
     */
    @OnClick({R.id.found_search_container})
    public void onViewClicks(View view) {
        throw null;
    }
}
