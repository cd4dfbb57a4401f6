/*
 * Tab strip whose selected tab is shown larger and bold at 16sp, while every other tab is 14sp and
 * normal weight. The count recorded in setViewPager bounds the loop that restyles all tabs on each
 * page selection. Until setViewPager runs, that count is 0 and selections change nothing.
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
 * 发现列表选择
 */
public class FoundSmartTabLayout extends SmartTabLayout {
    public int mTabCount;

    public FoundSmartTabLayout(Context context) {
        this(context, null);
    }

    public FoundSmartTabLayout(Context context, AttributeSet attrs) {
        // -1 is passed on as the default style to the three-argument constructor.
        this(context, attrs, -1);
    }

    public FoundSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setOnPageChangeListener(new NoOpPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every tab is restyled, so moving from page 2 to page 0 shrinks tab 2 back to
                // 14sp and enlarges tab 0 to 16sp in one pass.
                for (int i = 0; i < mTabCount; i++) {
                    TextView tabView = getTabView(i);

                    Typeface typeface;
                    if(i == position){
                        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.f);
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    }else {
                        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.f);
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    }
                    tabView.setTypeface(typeface);
                }
            }
        });
    }

    /**
     * Casts the tab view, so each tab at this position must be a TextView or the cast throws.
     */
    public TextView getTabView(int position) {
        return (TextView) getTabAt(position);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        // Counts the adapter's pages; the pager needs an adapter before this is called.
        mTabCount = viewPager.getAdapter().getCount();
    }
}
