/*
 * Restyles the tab text views whenever the selected page changes. A page-change listener set in
 * the constructor and setViewPager both call updateTabStyles. That method walks every adapter
 * position and sets each tab's text size, typeface and selected state. It reads the pager saved in
 * setViewPager, so no styling happens until a pager with an adapter has been set.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.NoOpPageChangeListener;

/**
 * SmartTabLayout whose selected tab text is bold at the selected size and the others normal at the
 * normal size (both in sp). The tab views are TextViews, as CustomTabView makes them.
 */
public class BoxSmartTabLayout extends SmartTabLayout {

    /**
     * Both sizes default to 14 sp, so without the setters the selected tab differs only by being
     * bold.
     */
    public int normalTextSize = 14;
    public int selectedTextSize = 14;
    public ViewPager viewPager;

    public BoxSmartTabLayout(Context context) {
        this(context, null);
    }

    public BoxSmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // SmartTabLayout keeps a single listener through this setter. A caller's later
        // setOnPageChangeListener replaces it, and the tab styles then stop following the page.
        setOnPageChangeListener(new NoOpPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
    }

    /**
     * Neither setter restyles the tabs. New sizes appear at the next page selection or
     * setViewPager.
     */
    public void setNormalTextSize(int sp) {
        normalTextSize = sp;
    }

    public void setSelectedTextSize(int sp) {
        selectedTextSize = sp;
    }

    /**
     * The text view of the tab at this position, or null if that tab is not a TextView.
     */
    public TextView getTabView(int position) {
        View tab = getTabAt(position);
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        // For a container tab it looks for a child with the android.R.id.text1 id. It returns null
        // when there is no tab or no such child, and updateTabStyles then skips that position.
        return tab == null ? null : (TextView) tab.findViewById(android.R.id.text1);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // super runs first so the tab views exist before they are restyled.
        super.setViewPager(viewPager);
        this.viewPager = viewPager;
        // With a null pager this passes 0, but updateTabStyles returns at once because no pager is
        // stored.
        updateTabStyles(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void updateTabStyles(int selected) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tabView = getTabView(i);
            if (tabView == null) {
                continue;
            }
            boolean isSelected = i == selected;
            // Sizes are applied in sp. For example, selectedTextSize 16 with normalTextSize 14
            // gives a 16 sp bold selected tab and 14 sp normal tabs.
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? selectedTextSize : normalTextSize);
            tabView.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
            tabView.setSelected(isSelected);
        }
    }
}
