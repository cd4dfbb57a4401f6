/*
 * Keeps a media pager's height in step with each page's aspect ratio while the user swipes, and
 * rebinds the feed row when a page is selected. During a drag, onPageScrolled blends the heights
 * of the start page and its neighbour and applies the result at once. When the pager starts
 * settling, onPageScrollStateChanged animates to the height of the page it is heading for.
 * pageIndex, previewPosition and nextPosition carry state from the drag to the settle step, and
 * scrollState tells MediaAnimatorUpdateListener to drop frames once a new drag begins.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.chad.library.adapter.base.BaseViewHolder;

public class MediaPageChangeListener extends NoOpPageChangeListener {
    public final YingSiMainDelegate delegate;
    public final HackyViewPager pager;
    public final YingSiMainEntity entity;
    public final BaseViewHolder holder;
    /**
     * Page the current drag started from; onPageScrolled measures direction against it.
     */
    public int pageIndex = 0;
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Start and neighbour pages of the latest drag, written by onPageScrolled; -1 until the first
     * drag, which makes settling do nothing.
     */
    public int previewPosition = -1;
    public int nextPosition = -1;

    public MediaPageChangeListener(YingSiMainDelegate delegate, HackyViewPager pager, YingSiMainEntity entity, BaseViewHolder holder) {
        super();
        this.delegate = delegate;
        this.pager = pager;
        this.entity = entity;
        this.holder = holder;
    }

    public final int computeHeight(int position) {
        // Ratio times pager width, truncated: ratio 1.25 and width 1000 give 1250.
        int height = (int) (entity.getRatioByPosition(position) * delegate.viewPagerWidth);
        delegate.logDebug("position: " + position + ", height: " + height);
        return height;
    }

    public final void animateHeight(int height) {
        // Starts from the current layout height, so an animation that interrupts a drag continues
        // from wherever the pager is.
        ValueAnimator va = ValueAnimator.ofInt(pager.getLayoutParams().height, height);
        va.setDuration(300L);
        va.addUpdateListener(new MediaAnimatorUpdateListener(this));
        va.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.pageIndex = pager.getCurrentItem();
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            int position;
            // If the pager already points at the remembered neighbour, the swipe is completing and
            // that page's height is the target; otherwise it is snapping back to the start page.
            if (nextPosition == pager.getCurrentItem()) {
                if (nextPosition < 0) {
                    return;
                }
                position = nextPosition;
            } else {
                if (previewPosition < 0) {
                    return;
                }
                position = previewPosition;
            }
            int height = computeHeight(position);
            animateHeight(height);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Zero pixel offset means the page is aligned, so there is nothing to blend.
        if (positionOffsetPixels == 0) {
            return;
        }
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            // 当动画设置之后,不需要进行滚动时的处理
            return;
        }

        int nextPosition;
        float ratio;
        int index = this.pageIndex;
        // ViewPager reports the left page of the pair, so a position below pageIndex means a drag
        // toward the previous page, where the offset falls from 1 to 0: pageIndex 2, position 1,
        // offset 0.75 gives ratio 0.25.
        if (index > position) { // 当前页前一页
            delegate.logDebug("上一页");
            nextPosition = index - 1;
            ratio = 1 - positionOffset;
        } else { // 当前页后一页
            delegate.logDebug("下一页");
            nextPosition = index + 1;
            ratio = positionOffset;
        }

        if (nextPosition < 0) {
            return;
        }

        previewPosition = index;
        this.nextPosition = nextPosition;
        int height1 = computeHeight(previewPosition);
        int height2 = computeHeight(this.nextPosition);
        // Linear blend: heights 800 and 1200 at ratio 0.25 give 900.
        int height = (int) (height1 + (height2 - height1) * ratio);

        delegate.setViewPagerSize(holder, height);
    }

    @Override
    public void onPageSelected(int position) {
        this.pageIndex = pager.getCurrentItem();
        // 变更为选中状态
        entity.index = position;
        delegate.bindMediaPosition(holder, entity);

        YingSiMainMediaEntity mediaEntity = entity.getYingSiMainMediaEntityByPosition();
        // No media at the new index: go back to the first page, unless already there.
        if (mediaEntity == null) {
            if (position > 0) {
                pager.setCurrentItem(0, true);
            }
            return;
        }

        delegate.removeMediaOne(entity.cId, mediaEntity.cmId);

        delegate.bindPageState(holder, entity, position);
        delegate.logDebug("onPageSelected: " + position);
        // 重置viewPager大小

        delegate.resizeViewPager(holder, entity);
    }
}
