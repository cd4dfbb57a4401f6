/*
 * Two-tab header for a ViewPager: it inflates a left tab with a fixed icon, a right tab whose
 * icons and title can be changed, and a red dot over each tab. Clicking a tab first reports it to
 * the optional OnTabItemClickListener, with a flag saying whether it was already the current page,
 * then moves the pager to page 0 or 1 if needed. Icons and text colours switch in a page listener
 * added by setViewPager. setViewPager must be called before any tab is clicked, since onClick
 * reads mViewPager without a null check.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.weitu666.weitu.R;

import unnamed.AppUtils;
import unnamed.NoOpPageChangeListener;

public class YsPersonHomeTabLayout extends LinearLayout implements View.OnClickListener {

    public ImageView mYsImageView;
    public ImageView mImgImageView;
    public TextView mYsTextView;
    public TextView mImgTextView;
    public LinearLayout mImgImageLayout;
    public LinearLayout mYsImageLayout;
    public ViewPager mViewPager;
    public OnTabItemClickListener mOnTabItemClickListener;
    public ImageView mUnreadPointLeftView, mUnRedPointRightView;

    /**
     * Right tab's normal icon, selected icon and title. Field initializers run before the
     * constructor body, so these defaults are already set when initView reads them.
     */
    public int mRightIconN = R.drawable.public_icon_album;
    public int mRightIconS = R.drawable.public_icon_album_s;
    public int mRightTextResId = R.string.ys_image_title_txt;

    public YsPersonHomeTabLayout(Context context) {
        this(context, null);
    }

    public YsPersonHomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
     * and initView can find them.
     */
    public YsPersonHomeTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_ys_persion_home_tab_layout, this, true);
        initView();
    }

    private void initView() {
        mYsImageView = (ImageView) findViewById(R.id.ys_image_view);
        mYsTextView = (TextView) findViewById(R.id.ys_text_view);
        mImgImageView = (ImageView) findViewById(R.id.img_image_view);
        mImgTextView = (TextView) findViewById(R.id.img_text_view);

        mYsImageLayout = (LinearLayout) findViewById(R.id.ys_image_layout);
        mYsImageLayout.setOnClickListener(this);

        mImgImageLayout = (LinearLayout) findViewById(R.id.img_image_layout);
        mImgImageLayout.setOnClickListener(this);

        mUnreadPointLeftView = (ImageView) findViewById(R.id.unread_red_point_left_view);
        mUnRedPointRightView = (ImageView) findViewById(R.id.unread_red_point_right_view);

        // Ids of 0 or less are skipped; with the defaults this applies the album title and the
        // normal album icon.
        if (mRightTextResId > 0) {
            mImgTextView.setText(mRightTextResId);
        }

        if (mRightIconN > 0) {
            mImgImageView.setImageResource(mRightIconN);
        }
    }

    public OnTabItemClickListener getOnTabItemClickListener() {
        return mOnTabItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // For the left tab with the pager on page 1, the listener gets position 0 and false, then
        // the pager scrolls smoothly to page 0. Clicking the tab that is already current passes
        // true and leaves the pager where it is.
        switch (v.getId()) {
            case R.id.ys_image_layout:
                if (mOnTabItemClickListener != null) {
                    mOnTabItemClickListener.onTabItemClick(v, 0, mViewPager.getCurrentItem() == 0);
                }
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.img_image_layout:
                if (mOnTabItemClickListener != null) {
                    mOnTabItemClickListener.onTabItemClick(v, 1, mViewPager.getCurrentItem() == 1);
                }
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1, true);
                }
                break;
        }
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        mOnTabItemClickListener = onTabItemClickListener;
    }

    /**
     * Shown at once, and applied again each time page 0 is selected.
     */
    public void setRightIconN(int rightIcon) {
        mRightIconN = rightIcon;
        if (mImgImageView != null) {
            mImgImageView.setImageResource(mRightIconN);
        }
    }

    /**
     * Only stored; it appears the next time page 1 is selected.
     */
    public void setRightIconS(int rightIcon) {
        mRightIconS = rightIcon;
    }

    public void setRightTextResId(int rightTextResId) {
        mRightTextResId = rightTextResId;
        if (mImgTextView != null) {
            mImgTextView.setText(mRightTextResId);
        }
    }

    /**
     * A null pager is ignored and the earlier one kept. Each call adds another listener. Styling
     * reacts only to selection changes, so until a page is selected the tabs look as the layout
     * and initView left them.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }

        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new NoOpPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the color333333 colour and its selected icon, and the
                // other tab gets color999999 and its normal icon. Positions other than 0 and 1
                // change nothing.
                switch (position) {
                    case 0:
                        mYsImageView.setImageResource(R.drawable.public_icon_yingsi);
                        mYsTextView.setTextColor(AppUtils.getColor2(R.color.color333333));
                        mImgImageView.setImageResource(mRightIconN);
                        mImgTextView.setTextColor(AppUtils.getColor2(R.color.color999999));
                        break;
                    case 1:
                        mYsImageView.setImageResource(R.drawable.public_icon_yingsi_n);
                        mYsTextView.setTextColor(AppUtils.getColor2(R.color.color999999));
                        mImgImageView.setImageResource(mRightIconS);
                        mImgTextView.setTextColor(AppUtils.getColor2(R.color.color333333));
                        break;
                }
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes no layout space.
     */
    public void showUnRedPointRightView(boolean isShowR) {
        mUnRedPointRightView.setVisibility(isShowR ? VISIBLE : GONE);
    }

    public void showUnreadPointLeftView(boolean isShowR) {
        mUnreadPointLeftView.setVisibility(isShowR ? VISIBLE : GONE);
    }

    /**
     * item点击的监听器
     */
    public interface OnTabItemClickListener {
        /**
         * item点击的回调
         *
         * @param view          视图
         * @param position      item的下标，从0开始计数
         * @param hasCurrentPos 是否已选中的是同一个
         */
        void onTabItemClick(View view, int position, boolean hasCurrentPos);
    }
}
