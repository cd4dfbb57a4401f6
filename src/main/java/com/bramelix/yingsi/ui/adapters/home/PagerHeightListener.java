/*
 * Each instance belongs to one bound card: the adapter creates it in convert, keeps it in the
 * pager's tag and swaps it out on rebind. onPageScrolled sets a height between the settled page
 * and its neighbour from the drag offset, and onPageScrollStateChanged animates to the final
 * page's height once the finger lifts. onPageSelected writes the new index into the shared content
 * entity before the owning adapter rebinds counter, sound toggle and height.
 * HeightAnimatorListener reads scrollState here to drop animation frames during a new drag.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.bo.home.BestCandidateEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.NoOpPageChangeListener;

/**
 * Resizes the pager while swiping by interpolating between the settled page's height and its
 * neighbour's, and keeps index and selection in sync. It serves two adapters: the candidates of
 * ChoiceBestJoinYingSiAdapter (adapter, candidate) and the reviews of NewsYingSiAdapter
 * (newsAdapter, reviewEntity); the other pair stays null.
 */
public class PagerHeightListener extends NoOpPageChangeListener {

    public final HackyViewPager pager;
    public final ChoiceBestJoinYingSiAdapter adapter;
    public final NewsYingSiAdapter newsAdapter;
    public final TextView pageIndexView;
    public final YingSiMainEntity contentData;
    public final BestCandidateEntity candidate;
    public final YingSiMainReviewEntity reviewEntity;
    public final BaseViewHolder holder;

    /**
     * Page the height interpolation starts from, refreshed when the pager goes idle and when a
     * page is selected.
     */
    public int settledPage = 0;
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Stay -1 until the first drag frame, so settling before any drag starts no animation.
     */
    public int fromPage = -1;
    public int toPage = -1;

    public PagerHeightListener(ChoiceBestJoinYingSiAdapter adapter, HackyViewPager pager,
                               YingSiMainEntity contentData, TextView pageIndexView,
                               BaseViewHolder holder, BestCandidateEntity candidate) {
        this.adapter = adapter;
        this.newsAdapter = null;
        this.pager = pager;
        this.contentData = contentData;
        this.pageIndexView = pageIndexView;
        this.holder = holder;
        this.candidate = candidate;
        this.reviewEntity = null;
    }

    public PagerHeightListener(NewsYingSiAdapter parent, HackyViewPager pager,
                               YingSiMainEntity contentData, BaseViewHolder holder, YingSiMainReviewEntity reviewEntity,
                               TextView indicatorView) {
        this.adapter = null;
        this.newsAdapter = parent;
        this.pager = pager;
        this.contentData = contentData;
        this.holder = holder;
        this.candidate = null;
        this.reviewEntity = reviewEntity;
        this.pageIndexView = indicatorView;
    }

    /**
     * Height is the page's ratio times the pager width: ratio 1.25 and width 1020 give 1275 px.
     */
    public final int computeHeightForPage(int pagerPosition) {
        if (newsAdapter != null) {
            return (int) (reviewEntity.getRatioByPosition(pagerPosition) * newsAdapter.itemWidth);
        }
        return (int) (candidate.getRatioByPosition(pagerPosition) * adapter.pagerWidth);
    }

    public final void resizePager(int height) {
        if (newsAdapter != null) {
            newsAdapter.setPagerHeight(holder, height);
        } else {
            adapter.resizePager(holder, height);
        }
    }

    public final void animateHeightTo(int toHeight) {
        // 动画变高度
        ValueAnimator anim = ValueAnimator.ofInt(pager.getLayoutParams().height, toHeight);
        anim.setDuration(300);
        anim.addUpdateListener(new HeightAnimatorListener(this));
        anim.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) settledPage = pager.getCurrentItem();
        else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // The animation targets toPage when the pager already moved to it, otherwise fromPage
            // after a swipe that snapped back; a negative value means no drag was recorded.
            int duration = pager.getCurrentItem() == toPage ? toPage : fromPage;
            if (duration < 0) return;

            int toHeight = computeHeightForPage(duration);
            animateHeightTo(toHeight);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Frames with zero offset and frames during settling are ignored so the animator alone
        // sets the height after release.
        if (positionOffsetPixels == 0 || scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }

        // 从 fromPage 向 toPage 过渡
        float ratio = positionOffset;
        int nextPosition;
        // When position is below settledPage the drag goes back, and the offset runs from 1 toward
        // 0, so it is inverted: settled 2, position 1, offset 0.3 gives ratio 0.7 toward page 1;
        // heights 800 and 1000 give 800 + 200 × 0.7 = 940.
        if (settledPage > position) {
            nextPosition = settledPage - 1;
            ratio = 1 - ratio;
        } else {
            nextPosition = settledPage + 1;
        }

        if (nextPosition < 0) {
            return;
        }

        fromPage = settledPage;
        toPage = nextPosition;

        int fromHeight = computeHeightForPage(fromPage);
        int toHeight = computeHeightForPage(toPage);
        int newHeight = (int) (fromHeight + (toHeight - fromHeight) * ratio);
        // 改变高度
        resizePager(newHeight);
    }

    @Override
    public void onPageSelected(int position) {
        settledPage = pager.getCurrentItem();
        // mediaList 遍历修改 index 与 isSelected

        YingSiMainEntity item = contentData;

        List<YingSiMainMediaEntity> mediaList = item.mediaList;
        // The index is written on the shared content entity, which convert and bindPagerHeight
        // later read as the saved page.
        item.index = position;
        for (int i = 0; i < mediaList.size(); i++) {
            YingSiMainMediaEntity childMediaEntity = mediaList.get(i);
            if (i == position)
                childMediaEntity.isSelected = true;
            else
                childMediaEntity.isSelected = false;
        }

        // The news adapter refreshes its own views and returns, so the candidate adapter, null in
        // that case, is never touched.
        if (newsAdapter != null) {
            newsAdapter.bindMute(holder, reviewEntity);
            newsAdapter.setPageIndicator(pageIndexView, contentData.index, mediaList.size());
            newsAdapter.bindItemSize(holder, reviewEntity);
            return;
        }
        adapter.setPageIndexText(pageIndexView, contentData.index, mediaList.size());
        adapter.bindSoundCheck(holder, candidate);
        adapter.bindPagerHeight(holder, candidate);
    }
}
