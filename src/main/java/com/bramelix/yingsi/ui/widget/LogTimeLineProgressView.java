/*
 * Draws a horizontal row of timeline tabs with a date label below, tied to a ViewPager.
 * setItemSize must run first: it computes the widths, rebuilds the tab row and creates the date
 * label that the other methods use. setCurrentItem highlights one tab, hides the others and moves
 * the date label under the highlighted tab. Once setViewPager registers this view as a listener,
 * dragging hides the current tab's marks. Settling back on the page where the drag started fades
 * them in again.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ScreenUtils;

public class LogTimeLineProgressView extends LinearLayout implements ViewPager.OnPageChangeListener {


    /**
     * One inflated tab per item, in order, indexed by mCurrentItem.
     */
    public List<View> mViews = new ArrayList<>();
    public ViewPager mViewPager;
    public int mCurrentItem;
    public int mWidth;
    /**
     * Width per tab, used only to place the date label; the tabs themselves are laid out by
     * weight.
     */
    public int mItemWidth;
    public int mMarginCount;
    public int mTimeLineViewWidth;
    public int mCountItem;
    public TextView tabDateTextView;
    public int mDateViewWidth;
    public int mItemMargin;
    public int mViewPagerDraggingItem = -1;// 表示拖动开始的项目,所有考虑拖动过程中, 当前项目发生了改变的情况

    public LinearLayout mTabLinearLayout = null;

    public LogTimeLineProgressView(Context context) {
        this(context, null);
    }

    public LogTimeLineProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogTimeLineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        mWidth = ScreenUtils.getScreenWidth();
        mMarginCount = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_40dp);
        mDateViewWidth = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_50dp);
        mItemMargin = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_2dp);
    }

    private void addItemView(int width){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A positive width fixes the tab's size; 0 shares the row equally through weight 1.
        if(width > 0) {
            params.width = width;
        } else {
            params.weight = 1;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.log_main_tab_item_layout, null);
        view.setLayoutParams(params);
        mViews.add(view);

        if(mTabLinearLayout != null) {
            mTabLinearLayout.addView(view);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;

        // Removing first keeps a repeated call on the same pager from registering this view twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("onPageSelected position: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.log("onPageScrollStateChanged state: " + state + ", cur item: " + mCurrentItem + " vp cur item: " + mViewPager.getCurrentItem());
        // state ==1 表示开始拖动。
        // state ==2 表示开始滚动
        // state ==0 表示滚动停止

        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        // With no adapter or a single page there is nothing to swipe, so the marks are left alone.
        if(pagerAdapter == null || pagerAdapter.getCount() <= 1){
            return;
        }
        if(mCurrentItem < 0 || mCurrentItem >= mViews.size()){
            return;
        }
        View itemView = mViews.get(mCurrentItem);
        ImageView bgImageView = (ImageView)itemView.findViewById(R.id.tab_bg_image_view);
        ImageView dotImageView = (ImageView)itemView.findViewById(R.id.tab_dot_image_view);
        ImageView lineImageView = (ImageView)itemView.findViewById(R.id.tab_line_image_view);
        if (state == 1) {// 开始拖动的时候, 先让图标和文字消失
            // Remembers the page the drag began on. The initial -1 matches no page, so nothing is
            // restored before a drag has been seen.
            mViewPagerDraggingItem = mViewPager.getCurrentItem();
            // Cancelling running fades first stops them from raising the alpha back after it is
            // set to 0.
            dotImageView.animate().cancel();
            lineImageView.animate().cancel();
            tabDateTextView.animate().cancel();
            dotImageView.setAlpha(0);
            lineImageView.setAlpha(0);
            tabDateTextView.setAlpha(0);
            bgImageView.setImageResource(R.drawable.smart_indicator_white_bg_no);
        } else if(mViewPagerDraggingItem == mViewPager.getCurrentItem()){// 假如停留在开始拖动的那一项, 就显示全部
            dotImageView.animate().alpha(1).setDuration(300).start();
            lineImageView.animate().alpha(1).setDuration(300).start();
            tabDateTextView.animate().alpha(1).scaleY(1).setDuration(300).start();
            bgImageView.setImageResource(R.drawable.smart_indicator_white_bg);
        }

    }

    public void setCurrentItem(int item, String dateText) {
        Logger.log("setCurrentItem: " + item + ", " + dateText);
        // Set before changeDateViewPlace, which reads it to place the label.
        mCurrentItem = item;

        changeDateViewPlace(dateText);

        if (mCountItem == 1) {// 一项的特殊处理
            View itemView = mViews.get(0);
            ImageView bgImageView = (ImageView) itemView.findViewById(R.id.tab_bg_image_view);
            ImageView dotImageView = (ImageView) itemView.findViewById(R.id.tab_dot_image_view);
            ImageView lineImageView = (ImageView) itemView.findViewById(R.id.tab_line_image_view);
            bgImageView.setVisibility(View.GONE);
            dotImageView.setVisibility(View.VISIBLE);
            lineImageView.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < mViews.size(); i++) {
                View itemView = mViews.get(i);
                ImageView bgImageView = (ImageView) itemView.findViewById(R.id.tab_bg_image_view);
                ImageView dotImageView = (ImageView) itemView.findViewById(R.id.tab_dot_image_view);
                ImageView lineImageView = (ImageView) itemView.findViewById(R.id.tab_line_image_view);

                if (mCurrentItem == i) {
                    bgImageView.setImageResource(R.drawable.smart_indicator_white_bg);
                    dotImageView.setVisibility(VISIBLE);
                    lineImageView.setVisibility(VISIBLE);
                    // The label starts hidden and flattened. It then grows downward from its top
                    // edge while fading in over 300 ms, together with the dot and line.
                    tabDateTextView.setAlpha(0);
                    tabDateTextView.setScaleY(0);
                    tabDateTextView.setPivotY(0);
                    tabDateTextView.setPivotX(0.5f);
                    dotImageView.animate().alpha(1).setDuration(300).start();
                    lineImageView.animate().alpha(1).setDuration(300).start();
                    tabDateTextView.animate().alpha(1).scaleY(1).setDuration(300).start();
                } else {
                    bgImageView.setImageResource(R.drawable.smart_indicator_white_bg_no);
                    dotImageView.setVisibility(VISIBLE);
                    lineImageView.setVisibility(VISIBLE);
                    // Cancelling before setting alpha 0 keeps an unfinished fade-in from making a
                    // deselected tab visible again.
                    dotImageView.animate().cancel();
                    lineImageView.animate().cancel();
                    dotImageView.setAlpha(0);
                    lineImageView.setAlpha(0);
                }
            }
        }
    }

    private void changeDateViewPlace(String dateText){
        if (tabDateTextView == null) return;

        // Centres the label under the current tab using integer math. Example: margin 4, tab width
        // 60, label width 100, item 2 gives 64 * 2 + 4 + 30 - 50 = 112.
        float mTranslationX = (mItemMargin + mItemWidth) * mCurrentItem + mItemMargin + mItemWidth / 2 - mDateViewWidth / 2;

        Logger.d("mTranslationX = " + mTranslationX + ", mDateViewWidth = " + mDateViewWidth);
        Logger.d("mItemWidth = " + mItemWidth + ", mItemMargin = " + mItemMargin);

        float maxTranslationX = (float)(mTimeLineViewWidth - (mItemWidth+ mItemMargin));
        float mMaxShowX = (float) (mTimeLineViewWidth - mDateViewWidth);
        Logger.d("mMaxTranslationX = " + maxTranslationX + ", mMaxShowX = " + mMaxShowX);
        // The right limit is the larger of two values: the timeline width minus one tab and gap,
        // and the timeline width minus the label width. Example: timeline 300, tab 60, margin 4,
        // label 100 gives max(236, 200) = 236.
        float mMaxTranslationX = Math.max(maxTranslationX, mMaxShowX);
        if(mTranslationX > mMaxTranslationX){
            mTranslationX = mMaxTranslationX;
        }
        if(mTranslationX < 0f){
            mTranslationX = 0f;
        }

        // A single tab keeps the label at the left edge regardless of the clamping above.
        if(mCountItem == 1){
            mTranslationX = 0;
        }

        tabDateTextView.setTranslationX(mTranslationX);
        tabDateTextView.setText(dateText);
    }

    public void setItemSize(int size){
        // size must be at least 1, since the timeline width is divided by it.
        mCountItem = size;

        int marginSpace = mItemMargin * size;

        // Example: screen 1080, side space 120, gap 6 and 5 tabs give 1080 - 120 - 30 = 930, so
        // each tab is 930 / 5 = 186.
        mTimeLineViewWidth = mWidth - mMarginCount - marginSpace;
        Logger.d("mTimeLineViewWidth = " + mTimeLineViewWidth);
        mItemWidth = mTimeLineViewWidth / size;

        mViews.clear();
        removeAllViews();

        mTabLinearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTabLinearLayout.setLayoutParams(params);
        mTabLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLinearLayout);

        if(size == 1){
            // A single tab gets the label's width instead of a weighted share.
            addItemView(mDateViewWidth);
        } else {
            for (int i = 0; i < size; i++) {
                addItemView(0);
            }
        }

        // The date label is added after the tab row, so it sits below the row in this vertical
        // layout.
        View tabDateView = LayoutInflater.from(getContext()).inflate(R.layout.log_main_tab_item_time_layout, null);
        tabDateTextView = (TextView)tabDateView.findViewById(R.id.tab_date_text_view);
        addView(tabDateView);

    }
}
