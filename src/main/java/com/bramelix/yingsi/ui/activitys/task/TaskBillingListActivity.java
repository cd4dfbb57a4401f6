/*
 * Shows two billing history pages in a ViewPager, switched by tabs placed in the toolbar. onCreate
 * calls setupTabLayout, which inflates the tab strip into the toolbar, fills the titles and the
 * fragment list, and attaches the pager adapter. The adapter reads those same two fields, so they
 * must be filled before it is set. The start intent's is_rmb flag opens the second page on a fresh
 * launch.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.ui.activitys.task.fragments.TaskBillingListFragment;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.CustomTabView;

public class TaskBillingListActivity extends BasePostActivity {

    /**
     * With showRmb true the activity opens on the second tab, unless it is restoring saved state.
     */
    public static void start(Context context, boolean showRmb) {
        Intent intent = new Intent(context, TaskBillingListActivity.class);
        intent.putExtra("is_rmb", showRmb);
        context.startActivity(intent);
    }

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public List<BaseFragment> fragments = new ArrayList<>();
    public String[] titles;
    public BoxSmartTabLayout tabLayout;
    public BillingPagerAdapter pagerAdapter = null;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_task_billing_list;
    }

    public final void setupTabLayout() {
        ViewGroup toolbar = getToolbar();
        View tabView = getLayoutInflater().inflate(R.layout.task_billing_title_tabs, toolbar, false);
        toolbar.addView(tabView);

        tabLayout = (BoxSmartTabLayout) tabView.findViewById(R.id.smart_tab_layout);
        // 17 is used for the custom tab view and for both selected and normal text, so tab text
        // keeps one size when selected.
        tabLayout.setCustomTabView(new CustomTabView(getActivity(), 17));
        tabLayout.setSelectedTextSize(17);
        tabLayout.setNormalTextSize(17);

        titles = new String[]{"矿石明细", "红包明细"};
        // Clearing first keeps exactly two pages if setup runs again.
        fragments.clear();
        // Page 0 is a TaskBillingListFragment of type 1 and page 1 one of type 2, in the same
        // order as titles.
        fragments.add(TaskBillingListFragment.newInstance(1));
        fragments.add(TaskBillingListFragment.newInstance(2));

        pagerAdapter = new BillingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTabLayout();

        // Only on a fresh start; after recreation the ViewPager restores the page the user was on.
        if (savedInstanceState == null) {
            boolean isRmb = getIntent().getBooleanExtra("is_rmb", false);
            if (isRmb) {
                mViewPager.setCurrentItem(1);
            }
        }
    }

    public class BillingPagerAdapter extends FragmentPagerAdapter {

        public BillingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the activity's fragment list, so the count is two once setupTabLayout has run.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and fragments share indexes, so both arrays must keep the same length and
            // order.
            return titles[position];
        }
    }
}
