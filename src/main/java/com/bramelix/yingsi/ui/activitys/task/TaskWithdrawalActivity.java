/*
 * Shows two withdrawal pages, ore and red packet, as fragments in a ViewPager driven by a tab
 * strip placed inside the toolbar. onCreate adds a toolbar button that opens the withdrawal
 * records, then calls setupTabs. setupTabs fills the titles and fragments before attaching the
 * pager adapter, which reads both fields from the outer activity. The is_rmb extra set by start
 * selects the red-packet page.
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

import com.bramelix.yingsi.ui.activitys.task.fragments.TaskWithdrawalIntegralFragment;
import com.bramelix.yingsi.ui.activitys.task.fragments.TaskWithdrawalRedpacketFragment;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.CustomTabView;

public class TaskWithdrawalActivity extends BasePostActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    BoxSmartTabLayout tabLayout;
    /**
     * Indexed in step with fragments: titles[i] labels fragments.get(i).
     */
    String[] titles;
    private List<BaseFragment> fragments = new ArrayList<>();
    private TaskWithdrawalPagerAdapter pagerAdapter = null;

    public static void start(Context context, boolean isRMB) {
        Intent intent = new Intent(context, TaskWithdrawalActivity.class);
        intent.putExtra("is_rmb", isRMB);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_task_withdrawal;
    }

    private void setupTabs() {
        ViewGroup parent = getToolbar();
        View view = getLayoutInflater().inflate(R.layout.task_billing_title_tabs, parent, false);
        parent.addView(view);

        tabLayout = (BoxSmartTabLayout) view.findViewById(R.id.smart_tab_layout);
        CustomTabView customTabView = new CustomTabView(getActivity(), 17);
        tabLayout.setCustomTabView(customTabView);
        tabLayout.setSelectedTextSize(17);
        tabLayout.setNormalTextSize(17);

        titles = new String[]{"矿石提现", "红包提现"};
        // Clearing first stops a repeat call from adding a second pair of pages. The order here
        // fixes the page indexes: 0 for ore and 1 for red packet.
        fragments.clear();
        fragments.add(new TaskWithdrawalIntegralFragment());
        fragments.add(new TaskWithdrawalRedpacketFragment());

        pagerAdapter = new TaskWithdrawalPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbar().addRightTextMenu("记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskWithdrawalRecordListActivity.launch(v.getContext());
            }
        });

        setupTabs();

        // The extra applies only on first creation; after a restore the pager keeps the page it
        // saved instead of being forced back to the extra's choice.
        if (savedInstanceState == null) {
            boolean isRmb = getIntent().getBooleanExtra("is_rmb", false);
            if (isRmb) {
                mViewPager.setCurrentItem(1);
            }
        }
    }

    public class TaskWithdrawalPagerAdapter extends FragmentPagerAdapter {

        public TaskWithdrawalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * fragments is assigned where it is declared, so this returns the list size, which is 2
         * after setupTabs.
         */
        @Override
        public int getCount() {
            return null != fragments ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
