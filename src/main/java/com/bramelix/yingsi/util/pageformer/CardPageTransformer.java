/*
 * Lays out ViewPager pages as a stack of cards, with the current page in front and later pages
 * shrinking behind it.
 */
package com.bramelix.yingsi.util.pageformer;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * <p>卡片堆叠pager transformer</p>
 */

public class CardPageTransformer implements ViewPager.PageTransformer {

    private int offset;
    private int visibleLimit;

    private float scaleDelta;

    public CardPageTransformer(int offset, int visibleLimit, float scaleDelta) {
        this.offset = offset;
        this.visibleLimit = visibleLimit;
        this.scaleDelta = scaleDelta;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

        // Only the page exactly at position 0 takes clicks; pages mid-swipe do not.
        if (position == 0) {
            page.setClickable(true);
        } else {
            page.setClickable(false);
        }

        if (position >= visibleLimit) {
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }

        // With offset 20 and width 300, position 0 gives -20 and position 1 gives -300, which
        // cancels the page's normal one-width shift; each deeper card therefore sits offset pixels
        // right of the one before. Negative positions keep their normal slide.
        float translateX = -offset + (offset - page.getWidth()) * position;
        if (position >= 0)
            page.setTranslationX(translateX);

        // With scaleDelta 0.05, position 1 scales to 0.85 of the view size.
        float scale = 0.9f - scaleDelta * position;
        page.setScaleX(scale);
        page.setScaleY(scale);

        // With visibleLimit 3, position 0 gets 9 and position 1 gets 6, so the front card draws on
        // top.
        float elevation = (3f) * (visibleLimit - position);
        ViewCompat.setElevation(page, elevation);
    }

}
