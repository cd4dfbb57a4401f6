/*
 * Keeps a ViewPager's height matched to the height ratio of the page being shown, and rebinds the
 * detail screen when a page is selected. While the user drags, onPageScrolled blends the heights
 * of the settled page and its neighbour and passes each value to the activity. When the finger
 * lifts, onPageScrollStateChanged animates to the page the pager is settling on through
 * HeightAnimatorListener. The callbacks share state through scrollState, fromPage, toPage and
 * settledPage, and pull-to-refresh is switched off for the length of a drag.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;

import java.util.List;

import unnamed.NoOpPageChangeListener;

public class PageChangeListener extends NoOpPageChangeListener {

    /**
     * Last state passed to onPageScrollStateChanged; HeightAnimatorListener reads it through
     * getScrollState to drop animation frames during a drag.
     */
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Pages the latest drag moved between; both stay -1 until a drag records them, and the
     * settling branch skips animating while the chosen one is negative.
     */
    public int fromPage = -1;
    public int toPage = -1;
    /**
     * Page the pager last rested on, set on idle and on selection; onPageScrolled measures the
     * drag direction from it.
     */
    public int settledPage = 0;

    public final ViewPager pager;
    public final List list;
    public final YingSiDetailsActivity activity;
    public final YingSiMainEntity entity;

    public PageChangeListener(YingSiDetailsActivity activity, ViewPager pager, List list, YingSiMainEntity entity) {
        this.activity = activity;
        this.pager = pager;
        this.list = list;
        this.entity = entity;
    }

    public static int getScrollState(PageChangeListener listener) {
        return listener.scrollState;
    }

    /**
     * Pager width times the page's ratio, truncated to int; for example a 1080 px wide pager with
     * ratio 1.25 gives 1350.
     */
    public final int heightForPage(int page) {
        float ratio = entity.getRatioByPosition(page);
        float pagerWidth = YingSiDetailsActivity.getPagerWidth(activity);
        int h = (int) (pagerWidth * ratio);
        return h;
    }

    /**
     * Runs for 300 ms from the pager's current layout height to targetHeight, each frame going
     * through HeightAnimatorListener.
     */
    public final void animateHeight(int targetHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(pager.getLayoutParams().height, targetHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new HeightAnimatorListener(PageChangeListener.this));
        animator.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Refresh is disabled and its listener removed while dragging; every other state restores
        // both.
        if(state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.swipeRefreshLayout.setEnabled(false);
            activity.swipeRefreshLayout.setOnRefreshListener(null);
        } else {
            activity.swipeRefreshLayout.setEnabled(true);
            activity.swipeRefreshLayout.setOnRefreshListener(YingSiDetailsActivity
                .getRefreshListener(activity));
        }

        // Stored before the switch so HeightAnimatorListener and onPageScrolled see the new state.
        this.scrollState = state;
        switch(state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                settledPage = pager.getCurrentItem();
                break;
            // If the current item equals toPage the swipe carried through, otherwise it snaps back
            // to fromPage; releasing early on a drag from page 2 toward 3 leaves current item 2,
            // so the height animates back to page 2's.
            case ViewPager.SCROLL_STATE_SETTLING:
                int dest;
                if(toPage == pager.getCurrentItem()) {
                    dest = toPage;
                } else {
                    dest = fromPage;
                }
                if(dest < 0)
                    break;
                int destHeight = heightForPage(dest);
                animateHeight(destHeight);

                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offset) {
        // Zero offset means the pager sits exactly on a page; while settling, the animator drives
        // the height instead of this per-frame blending.
        if(offset == 0 || scrollState == ViewPager.SCROLL_STATE_SETTLING)
            return;

        int from;
        int to;

        // A position below settledPage means a backward drag, so the offset is flipped to measure
        // progress toward the previous page; settled on 3 with position 2 and offset 0.8 gives
        // progress 0.2 toward page 2.
        if(settledPage > position) {
            from = settledPage;
            to = settledPage - 1;
            positionOffset = 1 - positionOffset;
        } else {
            from = settledPage;
            to = settledPage + 1;
        }

        if(to < 0)
            return;

        fromPage = from;
        toPage = to;
        int fromHeight = heightForPage(fromPage);
        int toHeight = heightForPage(toPage);

        // Interpolate the pager height between the two pages while dragging
        float delta = (toHeight - fromHeight) * positionOffset;
        // Moving from 600 to 900 at offset 0.5 gives 750.
        int currentHeight = (int) (fromHeight + delta);
        YingSiDetailsActivity.callSetPagerHeight(activity, currentHeight);
    }

    @Override
    public void onPageSelected(int position) {
        settledPage = pager.getCurrentItem();

        YingSiDetailsActivity.setMentionText(activity, "");

        YingSiStoryMediaDataEntity dataEntity = (YingSiStoryMediaDataEntity) list.get(position);
        YingSiMainMediaEntity mediaEntity = dataEntity.getOneYingSiMainMediaEntity();
        // A page with no media is not bound: any page after the first sends the pager back to page
        // 0 and returns.
        if(mediaEntity == null) {
            if(position > 0) {
                pager.setCurrentItem(0, true);
            }
            return;
        }

        // Set before the calls below, all of which receive entity.
        entity.index = position;

        YingSiDetailsActivity.setStoryPosition(activity, position);
        YingSiDetailsActivity.callUpdateImagePosition(activity, mediaEntity, entity);
        YingSiDetailsActivity.callBindPraiseButton(activity, entity);
        YingSiDetailsActivity.callSetReplyTarget(activity, false, false, activity.findCreatorUser(entity));
        YingSiDetailsActivity.callBindMediaInfo(activity, entity, mediaEntity);
        YingSiDetailsActivity.callBindGiftNumber(activity, entity, mediaEntity);
        YingSiDetailsActivity.callOnEntityUpdated(activity, entity);
        YingSiDetailsActivity.callBindGemsWatch(activity, entity);

        // Stored on the activity first, then read back to be sent together with the story id.
        YingSiDetailsActivity.setMediaCmId(activity, mediaEntity.cmId);
        YingSiDetailsActivity.callDispatchIdPair(activity,
            YingSiDetailsActivity.getYingSiId(activity), YingSiDetailsActivity.getMediaCmId(activity));
        YingSiDetailsActivity.callUpdatePagerHeight(activity, entity);
    }
}
