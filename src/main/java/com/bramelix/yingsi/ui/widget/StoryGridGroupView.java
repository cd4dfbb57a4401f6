/*
 * Shows a list of up to fifteen media items as a square grid of tappable images and forwards each
 * item's gestures to one listener. attachGridLayout picks a layout resource by item count and
 * hands it to addContentLayout, which inflates it and fills mViews through the matching
 * findViewByIdN method, or keeps the current views when the count is unchanged. loadImageData then
 * binds mImageUrls to mViews by list index, loading a GIF or a thumbnail into each view and wiring
 * its click, long press and double tap. The order of mViews therefore decides which image view
 * shows which item, and that same order is what getViewByPosition and the callbacks report as the
 * position.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bramelix.yingsi.R;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnGestureTouchListener;
import unnamed.Logger;

/**
 * RelativeLayout that owns one inflated grid layout at a time; the grid's children are replaced
 * only when the item count changes.
 */
public class StoryGridGroupView extends RelativeLayout {
    /**
     * Image views of the current grid in binding order, so index i shows mImageUrls.get(i); its
     * size is also used as the count of the current layout when deciding whether to re-inflate.
     */
    private List<GestureDetectorImageView> mViews = new ArrayList<>();
    /**
     * Items from the last accepted attachGridLayout call; it stays null until then, and
     * loadImageData reads it without a null check, so it must only run after an attach.
     */
    private List<YingSiMainMediaEntity> mImageUrls;
    /**
     * Receives gesture callbacks; it is read when a gesture fires rather than when views are
     * bound, so setting it after attachGridLayout still takes effect.
     */
    private StoryGridGroupView.OnItemClickListener mOnItemClickListener;

    /**
     * Code-only constructor; delegates with no attributes so all three paths end in init.
     */
    public StoryGridGroupView(Context context) {
        this(context, null);
    }

    /**
     * Inflation constructor; delegates with a default style attribute of 0.
     */
    public StoryGridGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Calls init after the superclass is built, so subclass overrides of init run on every
     * construction path.
     */
    public StoryGridGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty hook for subclasses; nothing in this class depends on it.
     */
    protected void init() {
    }

    /**
     * Builds or reuses the grid for count items from layout resId, then binds images; count is the
     * item count and must match what the layout holds, since the switch below uses it to pick
     * which ids to collect.
     */
    private void addContentLayout(int resId, int count) {
        // A negative resId means no layout was chosen, and the method does nothing;
        // attachGridLayout only calls it with counts 1 to 15, which all set a resource.
        if (resId >= 0) {
            // Layout choice depends only on the count, so an equal count means the inflated layout
            // already fits; the views are kept and only the images and listeners are bound again
            // to the new mImageUrls.
            if (mViews.size() == count) {
                Logger.d("addContentLayout() - count = " + count);
                loadImageData();
            } else {
                // Clearing is needed because each findViewByIdN only appends; without it the old
                // views would stay in front and the indexes would point at detached views.
                mViews.clear();
                // Old children are removed first so the lookups below can only find views of the
                // new layout, not an earlier one that uses the same ids.
                removeAllViews();

                // With this view as root the inflated hierarchy is attached here as a child, which
                // is why the lookups use this view's findViewById and why the item layout's params
                // are RelativeLayout params.
                LayoutInflater.from(getContext()).inflate(resId, this);

                // Each case fills mViews with exactly count views; a count outside 1 to 15 adds
                // none, and loadImageData would then bind nothing.
                switch (count) {
                    case 1: findViewById1(); break;
                    case 2: findViewById2(); break;
                    case 3: findViewById3(); break;
                    case 4: findViewById4(); break;
                    case 5: findViewById5(); break;
                    case 6: findViewById6(); break;
                    case 7: findViewById7(); break;
                    case 8: findViewById8(); break;
                    case 9: findViewById9(); break;
                    case 10: findViewById10(); break;
                    case 11: findViewById11(); break;
                    case 12: findViewById12(); break;
                    case 13: findViewById13(); break;
                    case 14: findViewById14(); break;
                    case 15: findViewById15(); break;
                }

                loadImageData();
            }
        }
    }

    /**
     * 设置成正方形显示
     */
    private void setLayoutParams(ConstraintLayout layout) {
        // The cast holds because the item layout is a direct child of this RelativeLayout after
        // inflation; it would throw if the layout sat under another parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Width and height both take the full display width in pixels, so on a 1080 pixel wide
        // screen the grid becomes 1080 by 1080, whatever the width of this view.
        layoutParams.height = layoutParams.width = getScreenWidth();
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Single-item grid: the one image view takes position 0.
     */
    private void findViewById1() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
    }

    /**
     * Two items bind in id order: position 0 to view 1, position 1 to view 2.
     */
    private void findViewById2() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
    }

    /**
     * Three items bind in id order, positions 0 to 2 to views 1 to 3.
     */
    private void findViewById3() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);
    }

    /**
     * Four items bind in id order, positions 0 to 3 to views 1 to 4.
     */
    private void findViewById4() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);
    }

    /**
     * Five items bind in id order, positions 0 to 4 to views 1 to 5.
     */
    private void findViewById5() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
    }

    /**
     * From six items on, mViews is no longer in id order; here the order is 1, 2, 3, 5, 4, 6.
     */
    private void findViewById6() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        // View 5 is added before view 4, so the item at position 3 shows in
        // story_grid_image_view_5 and the item at position 4 in story_grid_image_view_4.
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
    }

    /**
     * Seven items bind in the order 1, 2, 3, 6, 5, 4, 7.
     */
    private void findViewById7() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        // Views 6, 5 and 4 are added in reverse, so positions 3, 4 and 5 land in views 6, 5 and 4
        // respectively.
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);

        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Eight items bind in the order 1, 2, 3, 4, 8, 5, 6, 7.
     */
    private void findViewById8() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);
        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);

        // View 8 is added fifth, so position 4 shows in story_grid_image_view_8 and views 5, 6 and
        // 7 take positions 5, 6 and 7.
        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Nine items bind in the order 1, 2, 3, 4, 8, 9, 5, 6, 7, so views 8 and 9 take positions 4
     * and 5.
     */
    private void findViewById9() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);
        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);

        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(imageView9);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Ten items bind in the order 1, 2, 3, 10, 4, 8, 9, 5, 6, 7.
     */
    private void findViewById10() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        // View 10 takes position 3, pushing view 4 to position 4 and views 5, 6 and 7 to the last
        // three positions, 7 to 9.
        GestureDetectorImageView imageView10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(imageView10);
        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);

        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(imageView9);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Eleven items bind in the order 1, 2, 3, 10, 4, 8, 9, 11, 5, 6, 7, so view 11 takes position
     * 7.
     */
    private void findViewById11() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        GestureDetectorImageView imageView10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(imageView10);
        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);

        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(imageView9);
        GestureDetectorImageView imageView11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(imageView11);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Twelve items bind in the order 1, 2, 3, 12, 10, 4, 8, 9, 11, 5, 6, 7.
     */
    private void findViewById12() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        // View 12 is placed before view 10, so position 3 goes to view 12 and position 4 to view
        // 10.
        GestureDetectorImageView imageView12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(imageView12);
        GestureDetectorImageView imageView10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(imageView10);
        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);

        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(imageView9);
        GestureDetectorImageView imageView11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(imageView11);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Thirteen items bind in the order 1, 2, 3, 12, 10, 13, 4, 8, 9, 11, 5, 6, 7, so view 13 takes
     * position 5.
     */
    private void findViewById13() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        GestureDetectorImageView imageView12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(imageView12);
        GestureDetectorImageView imageView10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(imageView10);
        GestureDetectorImageView imageView13 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_13);
        mViews.add(imageView13);

        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);
        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(imageView9);
        GestureDetectorImageView imageView11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(imageView11);
        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Fourteen items bind in the order 1, 2, 3, 12, 10, 13, 4, 8, 9, 14, 11, 5, 6, 7, so view 14
     * takes position 9.
     */
    private void findViewById14() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        GestureDetectorImageView imageView12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(imageView12);
        GestureDetectorImageView imageView10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(imageView10);
        GestureDetectorImageView imageView13 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_13);
        mViews.add(imageView13);

        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);
        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(imageView9);
        GestureDetectorImageView imageView14 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_14);
        mViews.add(imageView14);
        GestureDetectorImageView imageView11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(imageView11);

        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Fifteen items bind in the order 1, 2, 3, 12, 10, 13, 4, 8, 9, 14, 11, 15, 5, 6, 7; views 5,
     * 6 and 7 always take the last three positions, here 12 to 14.
     */
    private void findViewById15() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView imageView1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(imageView1);
        GestureDetectorImageView imageView2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(imageView2);
        GestureDetectorImageView imageView3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(imageView3);

        GestureDetectorImageView imageView12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(imageView12);
        GestureDetectorImageView imageView10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(imageView10);
        GestureDetectorImageView imageView13 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_13);
        mViews.add(imageView13);

        GestureDetectorImageView imageView4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(imageView4);
        GestureDetectorImageView imageView8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(imageView8);
        GestureDetectorImageView imageView9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(imageView9);
        GestureDetectorImageView imageView14 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_14);
        mViews.add(imageView14);
        GestureDetectorImageView imageView11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(imageView11);
        GestureDetectorImageView imageView15 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_15);
        mViews.add(imageView15);

        GestureDetectorImageView imageView5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(imageView5);
        GestureDetectorImageView imageView6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(imageView6);
        GestureDetectorImageView imageView7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(imageView7);
    }

    /**
     * Binds every collected view to the item at the same index and replaces its gesture listener,
     * so it can be called again on the reuse path without re-inflating.
     */
    private void loadImageData() {
        int viewSize = mViews.size();
        // After addContentLayout the two sizes are equal, since the layout was chosen by item
        // count; the i < imageUrlSize guard only matters if they ever differ.
        int imageUrlSize = mImageUrls.size();

        for (int i = 0; i < viewSize; i++) {
            final GestureDetectorImageView imageView = mViews.get(i);
            // The pressed effect is enabled on each bind, including reused views.
            imageView.setHasPressedEffect(true);

            YingSiMainMediaEntity theMediaEntity = null;
            String thumbUrl = "";

            // Views past the end of the item list keep a null entity and an empty thumbnail URL,
            // so they get the placeholder path below and their callbacks receive a null entity.
            if (i < imageUrlSize) {
                YingSiMainMediaEntity item = mImageUrls.get(i);
                thumbUrl = item.getThumbUrl();
                theMediaEntity = item;
            }

            // A non-empty urlGif takes priority over the thumbnail; Glide loads it as an animated
            // GIF with the grey color as placeholder and error image, and DiskCacheStrategy.SOURCE
            // keeps the downloaded source data on disk.
            if (theMediaEntity != null && !TextUtils.isEmpty(theMediaEntity.urlGif)) {
                Glide.with(imageView.getContext()).load(theMediaEntity.urlGif)
                        .asGif()
                        .placeholder(R.color.color999999)
                        .error(R.color.color999999)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                // Items without a GIF use the view's own loader with the thumbnail URL and the
                // same grey color for placeholder and error.
                imageView.loadImage(thumbUrl, R.color.color999999, R.color.color999999, 0f);
            }

            // Loop values are copied to final locals so the anonymous listener captures the values
            // for this view and not the loop variable.
            final int position = i;
            final YingSiMainMediaEntity finalTheMediaEntity = theMediaEntity;
            // The gesture callbacks map to click, long click and double click on the outer
            // listener.
            imageView.setOnGestureTouchListener(new OnGestureTouchListener() {
                @Override
                public void onClick() {
                    // With no listener set, gestures on the images are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, finalTheMediaEntity, imageView);
                    }
                }

                @Override
                public void onLongPress() {
                    // Long press reports the same position, entity and view as a click, only to a
                    // different callback.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick(position, finalTheMediaEntity, imageView);
                    }
                }

                @Override
                public void onDoubleTap() {
                    // Double tap reports the same position, entity and view as a click, only to a
                    // different callback.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemDoubleClick(position, finalTheMediaEntity, imageView);
                    }
                }
            });
        }
    }

    /**
     * Position in each callback is the index in mViews and mImageUrls, not the number in the image
     * view's id; for six items the view named story_grid_image_view_5 reports position 3.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView view);
        void onItemLongClick(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView view);
        void onItemDoubleClick(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView view);
    }

    /**
     * Reads the display width from system resources, not the width this view is measured to, so
     * the grid is as wide as the screen even inside a narrower parent.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Looks up by binding order, matching the position given to the callbacks; returns null for a
     * negative position or one at or past the number of bound views.
     */
    public View getViewByPosition(int position) {
        if (position >= 0 && position < mViews.size()) {
            return mViews.get(position);
        }
        return null;
    }

    /**
     * Entry point for new data: a count from 1 to 15 shows the view and builds or reuses the
     * matching grid, and a larger count hides it.
     */
    public void attachGridLayout(List<YingSiMainMediaEntity> imageUrls) {
        // A null or empty list returns at once, leaving visibility, mImageUrls and the current
        // images as they were.
        if (imageUrls == null || imageUrls.size() == 0) return;

        // The lower bound is always true after the check above, so only the upper limit of 15
        // decides between showing and hiding.
        if (imageUrls.size() >= 0 && imageUrls.size() <= 15) {
            setVisibility(View.VISIBLE);

            // The list is stored by reference, and loadImageData reads it right away through
            // addContentLayout.
            mImageUrls = imageUrls;

            int theCount = imageUrls.size();
            // -1 marks no layout; every count that reaches the switch, 1 to 15, replaces it with a
            // resource id.
            int resId = -1;

            switch (theCount) {
                case 1: resId = R.layout.view_story_grid_1_layout_p; break;
                case 2: resId = R.layout.view_story_grid_2_layout_p; break;
                case 3: resId = R.layout.view_story_grid_3_layout_p; break;
                case 4: resId = R.layout.view_story_grid_4_layout_p; break;
                case 5: resId = R.layout.view_story_grid_5_layout_p; break;
                case 6: resId = R.layout.view_story_grid_6_layout_p; break;
                case 7: resId = R.layout.view_story_grid_7_layout_p; break;
                case 8: resId = R.layout.view_story_grid_8_layout_p; break;
                case 9: resId = R.layout.view_story_grid_9_layout_p; break;
                case 10: resId = R.layout.view_story_grid_10_layout_p; break;
                case 11: resId = R.layout.view_story_grid_11_layout_p; break;
                case 12: resId = R.layout.view_story_grid_12_layout_p; break;
                case 13: resId = R.layout.view_story_grid_13_layout_p; break;
                case 14: resId = R.layout.view_story_grid_14_layout_p; break;
                case 15: resId = R.layout.view_story_grid_15_layout_p; break;
            }

            // For example, five items select view_story_grid_5_layout_p, and addContentLayout
            // collects five views and binds positions 0 to 4.
            addContentLayout(resId, theCount);
        } else {
            // Hiding leaves mImageUrls and mViews untouched, so the previous grid is still in
            // place if the view is shown again.
            setVisibility(GONE);
        }
    }


    /**
     * Replaces any earlier listener; since the gesture handlers read the field when they fire, the
     * change applies to views already bound.
     */
    public void setOnItemClickListener(StoryGridGroupView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns whatever was last set, or null if none was.
     */
    public StoryGridGroupView.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

}
