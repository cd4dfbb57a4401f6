/*
 * Adapts a fixed fragment list and a parallel title array to a FragmentPagerAdapter.
 */
package com.bramelix.yingsi.ui.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * <p>YS FragmentPagerAdapter</p>
 */

public class YSFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem and getPageTitle are not called.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by the same position as fragments, so the array must be at least as
        // long as the list.
        return titles[position];
    }

    public YSFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

}
