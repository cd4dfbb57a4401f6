package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.events.TopicPageEvent;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.HomeTabPage;

/**
 * Tab 0 of the main screen: the followed feed (page 0) and the hot feed (page 1) in a pager under
 * two tabs. The followed tab carries a red point while the feed has unread additions (also shown
 * on the main screen's home tab), and the share button shows while the list stands still.
 * Choosing the shown tab again moves the followed feed to its next unread post, or brings the hot
 * feed back to the top and refreshes it.
 */
public class HomeMainFragment extends BaseFragment {

    public static final int PAGE_FOLLOW = 0;
    public static final int PAGE_HOT = 1;

    public ViewPager viewPager;
    public TextView followTabView;
    public TextView hotTabView;
    public ImageView followRedPointView;
    public ImageView shareButton;
    public HomeTabPage[] pages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.home_view_pager);
        followTabView = view.findViewById(R.id.follow_tab_view);
        hotTabView = view.findViewById(R.id.hot_tab_view);
        followRedPointView = view.findViewById(R.id.follow_red_point_view);
        shareButton = view.findViewById(R.id.home_share_btn);
        followRedPointView.setVisibility(View.GONE);

        pages = new HomeTabPage[]{
                HomeFollowFragment.newInstance(2).attachFragment(this),
                HomeYingSiListFragment.newInstance(1).attachFragment(this)};
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            /**
             * The pager may give back the pages it kept from an earlier view; they get this host.
             */
            @NonNull
            @Override
            public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
                Object page = super.instantiateItem(container, position);
                if (page instanceof HomeTabPage) {
                    pages[position] = ((HomeTabPage) page).attachFragment(HomeMainFragment.this);
                }
                return page;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTabView(position);
            }
        });
        followTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(PAGE_FOLLOW);
            }
        });
        hotTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(PAGE_HOT);
            }
        });
        selectTabView(PAGE_FOLLOW);
    }

    public void onTabClick(int page) {
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
            return;
        }
        HomeTabPage current = getCurrentPage();
        if (current == null) {
            return;
        }
        if (page == PAGE_FOLLOW) {
            current.onHostShown(true);
        } else {
            current.onHostHidden(true);
        }
    }

    public HomeTabPage getCurrentPage() {
        if (pages == null || viewPager == null) {
            return null;
        }
        return pages[viewPager.getCurrentItem()];
    }

    public void selectTabView(int page) {
        followTabView.setSelected(page == PAGE_FOLLOW);
        hotTabView.setSelected(page == PAGE_HOT);
    }

    /**
     * Shows a page: 0 followed, 1 hot (app links topics_follow / topics_hot).
     */
    public void setCurrentPage(int page) {
        if (viewPager != null && page >= 0 && page < pages.length) {
            viewPager.setCurrentItem(page);
        }
    }

    public void setShareButtonVisible(boolean visible) {
        if (shareButton != null) {
            shareButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Tabs are counted from 1 here: 1 is the followed tab, the only one with a red point. The main
     * screen's home tab shows it too.
     */
    public void showTabRedPoint(int tab) {
        setTabRedPointVisible(tab, true);
    }

    public void hideTabRedPoint(int tab) {
        setTabRedPointVisible(tab, false);
    }

    public void setTabRedPointVisible(int tab, boolean visible) {
        if (tab != PAGE_FOLLOW + 1 || followRedPointView == null) {
            return;
        }
        followRedPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof MainActivity) {
            ImageView mainRedPoint = ((MainActivity) getActivity()).mainRedPointView;
            if (mainRedPoint != null) {
                mainRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicPageEvent(TopicPageEvent event) {
        setCurrentPage(event.topicPage);
    }

    /**
     * The main screen shows and hides its tabs; the shown page hears of it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        HomeTabPage current = getCurrentPage();
        if (current != null && !hidden) {
            current.onHostShown(false);
        }
    }
}
