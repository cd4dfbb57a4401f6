/*
 * Tab strip for search results that bolds the tab of the selected page and keeps every tab at
 * 14sp. setViewPager records the adapter's page count, and the page listener uses it to restyle
 * each tab on every selection. A selection made before setViewPager loops over zero tabs.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.NoOpPageChangeListener;

/**
 * 发现搜索TabLayout
 */
public class FoundSearchSmartTabLayout extends SmartTabLayout {
    /**
     * Copied from the pager adapter in setViewPager; later changes to the adapter's count are not
     * picked up here.
     */
    public int mTabCount;

    public FoundSearchSmartTabLayout(Context context) {
        this(context, null);
    }

    public FoundSearchSmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FoundSearchSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setOnPageChangeListener(new NoOpPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mTabCount; i++) {
                    TextView tabView = getTabView(i);
                    // Size is reset on every tab, not only the newly selected one, so any tab
                    // sized elsewhere is brought back to 14sp.
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.f);
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    if (i == position) {
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    }
                    tabView.setTypeface(typeface);
                }
            }
        });
    }

    public TextView getTabView(int position) {
        return (TextView) getTabAt(position);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        // Read after super.setViewPager; the pager must already have an adapter when this is
        // called.
        mTabCount = viewPager.getAdapter().getCount();
    }
}
