/** Stand-in for banner's ABaseTransformer (not served by the registry): only the members this app calls. */
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the page transformers: each page is first reset (no rotation, scale or shift, and
 * hidden once it is a full page or more off centre), then handed to {@link #onTransform}.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param page     the page to change
     * @param position its place relative to the current page: 0 is centred, -1 one page to the
     *                 left, 1 one page to the right
     */
    protected abstract void onTransform(View page, float position);

    /**
     * True when pages keep the pager's own sideways movement; false (the default) cancels it, so
     * every page starts stacked at the centre and onTransform places it.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setTranslationY(0);
        page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(page, position);
    }
}
