/*
 * Shows the followers of one user as two swipeable tabs: a user list and a tags page. onCreate
 * reads the uid and the optional first-page index from the intent, then setupUi styles the toolbar
 * and tab strip and builds both pages. The pages are appended to the shared fragments list that
 * FollowersTabAdapter serves, with titles from tabTitles at the same position. The initial page is
 * selected only after the pages exist.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.mine.fragments.FollowersListFragment;
import com.bramelix.yingsi.ui.activitys.mine.fragments.FollowersTagsFragment;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseListFragment;
import unnamed.CustomTabView;

public class FollowersListActivity extends BaseLayoutActivity {

    @BindView(R.id.more_tab_layout)
    public LinearLayout moreTabLayout;
    @BindView(R.id.smart_tab_layout)
    public BoxSmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * Pages in tab order, filled only by setupTabs and read by the adapter: index 0 is the user
     * list and index 1 the tags page, matching tabTitles.
     */
    public List<BaseListFragment> fragments = new ArrayList<>();
    public String[] tabTitles;
    /**
     * Page to open first, read from the nav_page_index extra; -1 when the extra is absent, which
     * leaves the pager on its first page.
     */
    public int navPageIndex;
    /**
     * Whose followers are shown; falls back to the signed-in user's uid from UserInfoSp when the
     * extra is missing.
     */
    public long uid;

    public FollowersTabAdapter adapter = null;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_followers_list_layout;
    }

    /**
     * Opens the screen for the signed-in user; neither starter sets nav_page_index, so both open
     * on the first tab.
     */
    public static void start(Context context) {
        startWithUid(context, UserInfoSp.getInstance().getUid());
    }

    public static void startWithUid(Context context, long uid) {
        Intent intent = new Intent(context, FollowersListActivity.class);
        intent.putExtra("b_key_uid", uid);
        context.startActivity(intent);
    }

    public void setupUi() {
        final CustomToolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setDrawBottomLine(false);
        }

        moreTabLayout.setVisibility(View.VISIBLE);
        setupTabs();

        selectInitialPage();
    }

    /**
     * Must run after setupTabs, because before that fragments is empty and every index fails the
     * bound check. Example: with two pages, index 1 selects the second tab, while 2 or -1 leaves
     * the first.
     */
    public final void selectInitialPage() {
        if (navPageIndex != -1 && navPageIndex < fragments.size()) {
            viewPager.setCurrentItem(navPageIndex);
        }
    }

    public final void setupTabs() {
        CustomTabView tabView = new CustomTabView(getActivity(), 14, 14);
        // Normal and selected sizes are equal, so a selected tab keeps the same text size.
        smartTabLayout.setNormalTextSize(14);
        smartTabLayout.setSelectedTextSize(14);
        smartTabLayout.setCustomTabView(tabView);

        tabTitles = new String[]{
                AppUtils.getFormattedString(R.string.ys_follow_tab_user_title_txt),
                AppUtils.getFormattedString(R.string.ys_follow_tab_towntalk_title_txt)};

        // Pages are appended in the same order as tabTitles, and the adapter is created only after
        // both are in place.
        fragments.add(FollowersListFragment.newInstance(uid));
        fragments.add(FollowersTagsFragment.newInstance(uid));
        adapter = new FollowersTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it can read the page count and
        // titles.
        smartTabLayout.setViewPager(viewPager);
    }

    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Both extras are read before setupUi, which uses uid to build the pages and navPageIndex
        // to pick the first one.
        navPageIndex = intent.getIntExtra("nav_page_index", -1);
        uid = intent.getLongExtra("b_key_uid", UserInfoSp.getInstance().getUid());

        setupUi();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves pages from the activity's fragments list and titles from tabTitles by the same
     * position, so the two must stay the same length and order.
     */
    public class FollowersTabAdapter extends FragmentPagerAdapter {

        public FollowersTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
