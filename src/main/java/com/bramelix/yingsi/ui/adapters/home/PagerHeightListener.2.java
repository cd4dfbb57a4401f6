package com.bramelix.yingsi.ui.adapters.home;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.NoOpPageChangeListener;

/**
 * Resizes the pager while swiping between pages with different aspect ratios. It also keeps the
 * selected index, mute toggle and page indicator in sync.
 */
public class PagerHeightListener extends NoOpPageChangeListener {
    public int currentPage = 0;
    public final NewsYingSiAdapter adapter;
    public final HackyViewPager pager;
    public final TextView indicatorView;
    public final YingSiMainEntity contentData; // 多条媒体
    public final BaseViewHolder holder;
    public final YingSiMainReviewEntity reviewEntity;

    public int scrollState = ViewPager.SCROLL_STATE_IDLE;
    public int fromPage = -1;
    public int toPage = -1;

    public PagerHeightListener(NewsYingSiAdapter parent, HackyViewPager pager,
                               YingSiMainEntity contentData, BaseViewHolder holder, YingSiMainReviewEntity reviewEntity,
                               TextView indicatorView) {
        this.adapter = parent;
        this.pager = pager;
        this.contentData = contentData;
        this.holder = holder;
        this.reviewEntity = reviewEntity;
        this.indicatorView = indicatorView;
    }

    /**
     * Height is the page ratio times the shared page width.
     */
    public final int getPageHeight(int page) {
        float ratio = reviewEntity.getRatioByPosition(page);
        int height = (int) (ratio * adapter.itemWidth);
        return height;
    }

    public final void animatePagerHeight(int targetHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(pager.getLayoutParams().height, targetHeight);
        animator.setDuration(300L);
        animator.addUpdateListener(new HeightAnimatorListener(this));
        animator.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = pager.getCurrentItem();
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // from current page to SCROLL_STATE_SETTLING page.
            int targetPage;
            if (toPage == pager.getCurrentItem()) {
                if (toPage < 0) {
                    return;
                }
                targetPage = toPage;
            } else if (fromPage >= 0) {
                targetPage = fromPage;
            } else {
                return;
            }

            int targetHeight = getPageHeight(targetPage);
            animatePagerHeight(targetHeight);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels == 0 || scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }

        int fromPage = currentPage;
        int toPage;
        if (currentPage > position) {// scrolling to previous.
            toPage = currentPage - 1;
            positionOffset = 1 - positionOffset;
        } else {
            toPage = currentPage + 1;
        }

        if (toPage < 0) {
            return;
        }

        this.fromPage = fromPage;
        this.toPage = toPage;
        int fromHeight = getPageHeight(fromPage);
        int toHeight = getPageHeight(toPage) - fromHeight;

        int actualHeight = (int) (fromHeight + (toHeight) * positionOffset);
        adapter.setPagerHeight(holder, actualHeight);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = pager.getCurrentItem();

        List<YingSiMainMediaEntity> mediaList = contentData.mediaList;
        contentData.index = position;
        for (int i = 0; i < mediaList.size(); i++) {
            YingSiMainMediaEntity mediaEntity = mediaList.get(i);
            if (i == position) {
                mediaEntity.isSelected = true;
            } else {
                mediaEntity.isSelected = false;
            }
        }

        adapter.bindMute(holder, reviewEntity);
        adapter.setPageIndicator(indicatorView, contentData.index, mediaList.size());
        adapter.bindItemSize(holder, reviewEntity);
    }
}
