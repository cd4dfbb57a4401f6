/*
 * Shows two tabs under a toolbar, an invite-code share page and an already-invited-friends list,
 * in a ViewPager that a SmartTabLayout drives. A toolbar text menu opens the invite-code entry
 * screen. onCreate fetches the toolbar before addRightMenu uses it, and initViewPager fills the
 * titles and fragments before the adapter is attached, so the tab count and titles agree from the
 * start.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.ui.activitys.account.UserInviteCodeWriteActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.AlreadyInviteFirendsFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.UserInviteCodeShareFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.LoadingDialog;

public class UserInviteCodeActivity extends BaseLayoutActivity {

    @BindView(R.id.smart_tab_layout) public SmartTabLayout mSmartTabLayout;
    @BindView(R.id.invite_code_view_pager) public ViewPager inviteCodePagerView;

    public CustomToolbar toolbar;
    public TabPagerAdapter pagerAdapter;
    /**
     * Index-aligned with fragments, so the title at position i labels the fragment at position i.
     */
    public String[] tabTitles;
    /**
     * Filled once in initViewPager; the adapter hands out these same instances and does not create
     * new ones.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_user_invite_code_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = getToolbar();
        addRightMenu();
        initViewPager();
        initExtra();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A loading dialog still showing when the screen restarts is dismissed.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    public void initExtra() {
    }

    public void initViewPager() {
        tabTitles = new String[]{
                AppUtils.getFormattedString(R.string.ys_user_invite_code_share_title_txt),
                AppUtils.getFormattedString(R.string.ys_already_invite_firends_title_txt)
        };
        // Insertion order fixes the tab order: share first, invited friends second.
        fragments.add(UserInviteCodeShareFragment.newInstance());
        fragments.add(AlreadyInviteFirendsFragment.newInstance());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        inviteCodePagerView.setAdapter(pagerAdapter);
        mSmartTabLayout.setViewPager(inviteCodePagerView);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The null check gives zero pages if the list were null; as written it is always
            // initialised.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions range from 0 to getCount() - 1, which here means 0 or 1.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on tabTitles having at least as many entries as fragments; both have two.
            return tabTitles[position];
        }
    }

    public final void addRightMenu() {
        // Without a toolbar no menu is added.
        if (toolbar == null)
            return;
        toolbar.addRightTextMenu(R.string.ys_user_invite_code_write_title_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInviteCodeWriteActivity.launch(getActivity());
            }
        });
    }


}
