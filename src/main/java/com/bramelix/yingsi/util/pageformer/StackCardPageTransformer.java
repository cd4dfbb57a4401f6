/*
 * Applies one of two card animations to ViewPager pages, chosen by the style in a builder. The
 * builder holds every tuning value and is read on each call, so setters called after
 * createTransformer still change the effect.
 */
package com.bramelix.yingsi.util.pageformer;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bramelix.yingsi.R;

import unnamed.Logger;

/**
 * <p>卡片式转场效果</p>
 */

public class StackCardPageTransformer implements ViewPager.PageTransformer {

    /**
     * The builder itself, shared by reference, not a copy.
     */
    private StackCardBuilder config;

    private StackCardPageTransformer(StackCardBuilder config) {
        this.config = config;
    }

    public static StackCardBuilder newBuilder() {
        return new StackCardBuilder();
    }

    /**
     * A style other than STYLE_STACK or STYLE_CARD leaves the page untouched.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void transformByStyle(View page, float position) {

        if (page == null) {
            return;
        }

        switch (config.getStyle()) {
            case StackCardBuilder.STYLE_STACK:
                transformStack(page, position);
                break;

            case StackCardBuilder.STYLE_CARD:
                transformCard(page, position);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void transformStack(View page, float position) {

        // Only pages on or left of the current one are changed; pages to the right keep their
        // default placement.
        if (position <= 0) {
            if (-position < config.getMaxShowPage()) {
                // With width 1000 and offset 40, position -1 gives 1000 - 40 = 960, pulling the
                // leaving page back to 40 px left of the current one.
                page.setTranslationX(page.getWidth() * -position
                        + config.getTranslationOffset() * position);
                page.setTranslationZ(position);
                // With scaleOffset 40 and width 1000, position -1 gives 0.96.
                float scale = (page.getWidth() + config.getScaleOffset() * position) / page.getWidth();
                page.setScaleX(scale);
                page.setScaleY(scale);
                // With alphaBase 0.5, position -2 gives 0.25, so each older page is half as
                // opaque.
                page.setAlpha((float) Math.pow(config.getAlphaBase(), -position));
            } else {
                // Pages maxShowPage or more steps back are hidden but keep their last transform.
                page.setAlpha(0f);
            }
        }

        if (position == 0) {
            page.setClickable(true);
        } else {
            page.setClickable(false);
        }
    }

    /**
     * Stacks upcoming pages behind the current one and fades the user info and like icon by depth.
     * The page must contain user_info_layout holding like_icon.
     */
    private void transformCard(View page, float position) {

        Logger.log("position: " + position + ", scaleOffset: " + config.getScaleOffset()+ ", transOffset: " + config.getTranslationOffset()
        + ", maxShowPage: " + config.getMaxShowPage());

        // 3个关键点：0前，0，0至maxShow之间
        View userInfoLayout = page.findViewById(R.id.user_info_layout);
        ImageView likeIcon = (ImageView) userInfoLayout.findViewById(R.id.like_icon);

        // Position 1 with width 1000 and offset 40 gives translation -960, so the card sits 40 px
        // right of the front card, scaled to 0.96.
        if (position >= 0 && position < config.getMaxShowPage()) {
            page.setTranslationX(page.getWidth() * -position
                    + config.getTranslationOffset() * position);
            float scale = (page.getWidth() - config.getScaleOffset() * position) / page.getWidth();
            page.setScaleX(scale);
            page.setScaleY(scale);
            Logger.log("scale: " + scale + ", position: " + position);
            page.setAlpha(1);

            // Scale stays close to 1, so the info is nearly opaque up to position 1. Between 1 and
            // 2 it uses 1 - scale: position 1.5 gives scale 0.94 and alpha 0.06.
            if (position <= 1) {
                userInfoLayout.setAlpha(scale);
                likeIcon.setAlpha(scale);
                // At exactly 1 or 2 the like icon is hidden outright.
                if (position == 1f) {
                    likeIcon.setAlpha(0);
                }
            } else if (position <= 2) {
                userInfoLayout.setAlpha(1f - scale);
                if (position == 2f) {
                    likeIcon.setAlpha(0);
                } else {
                    likeIcon.setAlpha(1f - scale);
                }

            } else {
                userInfoLayout.setAlpha(0f);
            }

        } else if (position >= 0) {
            page.setAlpha(0f);
        }

        // A leaving page fades its info on a cubic curve: position -0.5 gives 0.875. Positions at
        // -1 or below are left as they were.
        if (position > -1f && position < 0f) {
            userInfoLayout.setAlpha(1 + position * position * position);
        }

        if (position == 0) {
            page.setClickable(true);
        } else {
            page.setClickable(false);
        }
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        transformByStyle(page, position);
    }

    /**
     * Defaults are card style, three shown pages, offsets of 40 px and an alpha base of 0.5.
     */
    public static class StackCardBuilder {

        public static final int STYLE_CARD = 0x2;
        public static final int STYLE_STACK = 0x1;
        private float scaleOffset = 40, translationOffset = 40, alphaBase = 0.5f;
        private int style = STYLE_CARD, maxShowPage = 3;
        private ViewPager viewPager;

        public float getScaleOffset() {
            return scaleOffset;
        }

        public StackCardPageTransformer.StackCardBuilder setScaleOffset(float scaleOffset) {
            this.scaleOffset = scaleOffset;
            return this;
        }

        public int getMaxShowPage() {
            return maxShowPage;
        }

        public StackCardPageTransformer.StackCardBuilder setMaxShowPage(int maxShowPage) {
            this.maxShowPage = maxShowPage;
            return this;
        }

        public float getTranslationOffset() {
            return translationOffset;
        }

        public StackCardPageTransformer.StackCardBuilder setTranslationOffset(float translationOffset) {
            this.translationOffset = translationOffset;
            return this;
        }

        public int getStyle() {
            return style;
        }

        public StackCardBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public float getAlphaBase() {
            return alphaBase;
        }

        public StackCardBuilder setAlphaBase(float alphaBase) {
            this.alphaBase = alphaBase;
            return this;
        }

        /**
         * Sets the offscreen limit to maxShowPage so the cards behind the current one exist to be
         * drawn; a null pager skips that step.
         */
        public ViewPager.PageTransformer createTransformer(ViewPager viewPager) {
            this.viewPager = viewPager;

            if (this.viewPager != null) {
                this.viewPager.setOffscreenPageLimit(getMaxShowPage());
            }
            return new StackCardPageTransformer(this);
        }

    }
}
