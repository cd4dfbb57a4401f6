package com.bramelix.yingsi.ui.widget;

import androidx.fragment.app.Fragment;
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
        // A null list reports zero pages. getItem and getPageTitle have no such guard, so both
        // arrays must cover every position.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    protected YSFragmentPagerAdapter() {
        super(null);
    }

}
