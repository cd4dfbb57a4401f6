/*
 * Shows a square grid of images and passes gestures on each image to a listener. attachGridLayout
 * is the entry point: it looks up a jigsaw template by id, and when one exists with exactly as
 * many rects as media items it builds one framed GestureDetectorImageView per rect, placed and
 * sized by scaling template units to the view width, with an optional mask image on top. Otherwise
 * it inflates a fixed layout for 1 to 15 items and collects that layout's image views in a set
 * order. Both paths end in loadImageData, which pairs mViews[i] with item i, loads a GIF through
 * Glide or a still image, sets the scaling and attaches gesture callbacks that report the index.
 * mWidth, mRatio and isUseDefaultTemplate are state shared by all of these steps; onMeasure always
 * makes the view an mWidth by mWidth square.
 */
package com.bramelix.yingsi.ui.widget.storyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawImageRect;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.ui.widget.GestureDetectorImageView;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gcssloop.widget.RCRelativeLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.JigsawManager2;
import unnamed.Logger;
import unnamed.OnGestureTouchListener;
import unnamed.ScreenUtils;
import unnamed.ViewRecycler;

/**
 * 阵列
 */
public class StoryGridGroupView extends RCRelativeLayout {

    /**
     * Image slots in binding order: index i receives item i of mImageUrls in loadImageData, is the
     * position passed to OnItemClickListener and is what getViewByPosition returns.
     * addContentLayout and useJigsawTemplate clear and refill it, so references taken before a
     * rebuild point at views that were removed.
     */
    public List<GestureDetectorImageView> mViews = new ArrayList<>();
    /**
     * Media items to show, one per slot. loadImageData reads its size without a null check, so it
     * has to be set before that runs; attachGridLayout assigns it before either build path.
     */
    public List<YingSiMainMediaEntity> mImageUrls;
    /**
     * Optional recycler that useJigsawTemplate hands this group to before clearing its children;
     * when null that step is skipped, and the fixed-layout path does not use it.
     */
    public ViewRecycler mStoryViewCache;
    /**
     * Optional; it is read when a gesture fires rather than when items are bound.
     */
    public OnItemClickListener mOnItemClickListener;

    /**
     * Template found for the last tplId; null there selects the fixed layouts.
     */
    public JigsawTemplate mJigsawTemplate;
    /**
     * Rects from the template, in the order frames are created, so rect i frames media item i.
     */
    public List<JigsawImageRect> mJigsawImageRects;
    /**
     * Overlay image URL from the template; when non-empty, addImageViewMask lays it over all
     * frames at mWidth by mWidth.
     */
    public String mMaskUrl;

    /**
     * Template width in its own units, the divisor addImageView uses to turn rect sizes into
     * pixels; forced to 1 when the template reports 0.
     */
    public float frameSize;
    /**
     * Pixels per template unit. init starts it at mWidth / 375; on the template path
     * attachGridLayout replaces it with mWidth / template width, e.g. 1080 / 750 = 1.44. It scales
     * margins, stroke, radius and matrix offsets.
     */
    public float mRatio;
    /**
     * Side length in pixels of the square this view measures to; the screen width from init unless
     * setViewWidth gave a positive width.
     */
    public int mWidth;
    /**
     * Width set by setViewWidth; 0 or less makes getScreenWidth fall back to the screen width.
     */
    public int mViewWidth;
    /**
     * True after the fixed-layout path ran and false after the template path; loadImageData uses
     * it to choose centre-crop over the computed scaling.
     */
    public boolean isUseDefaultTemplate = false;

    public StoryGridGroupView(Context context) {
        this(context, null);
    }

    public StoryGridGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs after the superclass constructor and the field initialisers, so mViewWidth is
     * still 0 here and mWidth becomes the screen width.
     */
    public StoryGridGroupView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Replaces all children with the inflated layout viewId, fills mViews with that layout's image
     * views through the finder for count, then binds data. Clearing mViews first matters because
     * every finder appends. A negative id returns before anything is cleared, leaving the current
     * children and mViews as they were.
     */
    private void addContentLayout(int viewId, int count) {
        if (viewId < 0) {
            return;
        }
        mViews.clear();
        removeAllViews();
        // Inflating with this as root attaches the layout's root as a child of this view, which is
        // what gives it the params that setLayoutParams(ConstraintLayout) casts.
        LayoutInflater.from(getContext()).inflate(viewId, this);

        // The finder has to match the layout useDefaultTemplate chose for the same count, since
        // each one looks up the image ids that layout contains; a count outside 1 to 15 adds no
        // views, and loadImageData then binds nothing.
        switch (count) {
            case 1:
                findViewById1();
                break;
            case 2:
                findViewById2();
                break;
            case 3:
                findViewById3();
                break;
            case 4:
                findViewById4();
                break;
            case 5:
                findViewById5();
                break;
            case 6:
                findViewById6();
                break;
            case 7:
                findViewById7();
                break;
            case 8:
                findViewById8();
                break;
            case 9:
                findViewById9();
                break;
            case 10:
                findViewById10();
                break;
            case 11:
                findViewById11();
                break;
            case 12:
                findViewById12();
                break;
            case 13:
                findViewById13();
                break;
            case 14:
                findViewById14();
                break;
            case 15:
                findViewById15();
                break;

        }

        // Runs after the finder so that mViews is already filled when items are bound.
        loadImageData();
    }

    /**
     * Adds one frame holding a GestureDetectorImageView for rect. The frame is the rect's pixel
     * size enlarged by b on every side plus one pixel, and the centred inner view keeps the rect's
     * size plus that pixel. Example with frameSize 750, mWidth 1080, rect width 300 and getB() 5:
     * b = (int)(5 × 1.44) = 7, bigwidth = ceil(432) + 14 + 1 = 447, margiWidth = 447 − 14 = 433.
     */
    private void addImageView(JigsawImageRect rect) {
        RCRelativeLayout layout = new RCRelativeLayout(getContext());
        float w = rect.getW();
        float h = rect.getH();
        // The getB value scaled to pixels; used both as the stroke width and as the padding added
        // on each side of the frame.
        int b = (int) (rect.getB() * mRatio);

        // w / frameSize × mWidth equals w × mRatio on the template path, because mRatio is mWidth
        // / frameSize there; ceil rounds a partial pixel up.
        int bigwidth = (int) Math.ceil(w / frameSize * mWidth) + 2 * b + 1;
        int bigheight = (int) Math.ceil(h / frameSize * mWidth) + 2 * b + 1;

        int margiWidth = bigwidth - 2 * b;
        int margiHeight = bigheight - 2 * b;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bigwidth, bigheight);
        // Shifted up and left by b so that the inner view, inset by b, starts at the rect's scaled
        // position.
        params.topMargin = (int) (rect.getT() * mRatio) - b;
        params.leftMargin = (int) (rect.getL() * mRatio) - b;

        layout.setLayoutParams(params);
        // Rotation in degrees taken from getA, about the frame's centre since no pivot is set.
        layout.setRotation(rect.getA());

        // Stroke only for a positive getB; getC is read as the digits after '#', and
        // Color.parseColor throws IllegalArgumentException when the result is not a valid colour.
        if (rect.getB() > 0) {
            layout.setStrokeColor(Color.parseColor("#" + rect.getC()));
            layout.setStrokeWidth(b);
        }

        // Corner radius scaled by mRatio, applied only when the getR value is non-zero.
        if (rect.getR() != 0) {
            layout.setRadius((int) (rect.getR() * mRatio));
        }
        // loadImageData later reads the width and height from these params back as the slot size.
        LayoutParams marImageParams = new LayoutParams(margiWidth, margiHeight);
        GestureDetectorImageView image = new GestureDetectorImageView(getContext());

        marImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(marImageParams);
        layout.addView(image);

        // The frame becomes a direct child of this view and the image goes into mViews at the same
        // time, so mViews order follows rect order.
        addView(layout);
        mViews.add(image);

        Logger.debug("addImageView (%d, %d) (%d, %d) (%d, %d) %d (%d, %d)",
                mWidth, (int) frameSize,
                bigwidth, bigheight, params.topMargin, params.leftMargin, b,
                marImageParams.width, marImageParams.height);
    }

    /**
     * Added as the last child, so the mask is drawn over every frame; a null or empty URL adds
     * nothing.
     */
    private void addImageViewMask(String maskUrl) {
        if (!TextUtils.isEmpty(maskUrl)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mWidth);
            CustomImageView image = new CustomImageView(getContext());
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            image.loadImage(maskUrl, R.color.transparent, R.color.transparent, 0f);
            addView(image);
        }
    }

    /**
     * True only when both lists exist and have equal sizes, the condition for the template path in
     * attachGridLayout; e.g. 4 items against 4 rects passes, 4 against 5 falls back to the fixed
     * layouts.
     */
    private boolean compareSize(List<YingSiMainMediaEntity> imageUrls, List<JigsawImageRect> jigsawImageRects) {
        if (imageUrls == null || jigsawImageRects == null || imageUrls.size() != jigsawImageRects.size()) {
            return false;
        }
        return true;
    }

    /**
     * Pattern shared by every findViewByIdN: make the inflated root a square of getScreenWidth()
     * pixels, then append the layout's image views to mViews. The append order, not the id number,
     * decides which item each view shows, and each cast relies on the id existing in the inflated
     * layout.
     */
    private void findViewById1() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
    }

    /**
     * Append order 1, 2, 3, 10, 4, 8, 9, 5, 6, 7, so the fourth item goes to view 10 and the tenth
     * to view 7.
     */
    private void findViewById10() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(view10);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(view9);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * Same order as findViewById10 with view 11 inserted after view 9, so view 11 takes the eighth
     * item.
     */
    private void findViewById11() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(view10);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(view9);
        GestureDetectorImageView view11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(view11);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * Order 1, 2, 3, 12, 10, 4, 8, 9, 11, 5, 6, 7: view 12 takes the fourth item and view 10 the
     * fifth.
     */
    private void findViewById12() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(view12);
        GestureDetectorImageView view10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(view10);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(view9);
        GestureDetectorImageView view11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(view11);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * View 13 is inserted after view 10 in the twelve-view order, so it takes the sixth item.
     */
    private void findViewById13() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(view12);
        GestureDetectorImageView view10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(view10);
        GestureDetectorImageView view13 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_13);
        mViews.add(view13);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(view9);
        GestureDetectorImageView view11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(view11);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * View 14 is inserted after view 9 in the thirteen-view order, so it takes the tenth item.
     */
    private void findViewById14() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(view12);
        GestureDetectorImageView view10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(view10);
        GestureDetectorImageView view13 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_13);
        mViews.add(view13);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(view9);
        GestureDetectorImageView view14 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_14);
        mViews.add(view14);
        GestureDetectorImageView view11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(view11);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * View 15 comes after view 11 and takes the twelfth item; views 5, 6 and 7 take the last
     * three.
     */
    private void findViewById15() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view12 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_12);
        mViews.add(view12);
        GestureDetectorImageView view10 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_10);
        mViews.add(view10);
        GestureDetectorImageView view13 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_13);
        mViews.add(view13);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(view9);
        GestureDetectorImageView view14 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_14);
        mViews.add(view14);
        GestureDetectorImageView view11 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_11);
        mViews.add(view11);
        GestureDetectorImageView view15 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_15);
        mViews.add(view15);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * For two to five items the views are appended in id order, so item i goes to view i.
     */
    private void findViewById2() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);

        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
    }

    private void findViewById3() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
    }

    private void findViewById4() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
    }

    private void findViewById5() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
    }

    /**
     * Order 1, 2, 3, 5, 4, 6: the fourth item goes to view 5 and the fifth to view 4.
     */
    private void findViewById6() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);

        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);

    }

    /**
     * Order 1, 2, 3, 6, 5, 4, 7: the fourth item goes to view 6, the fifth to view 5 and the sixth
     * to view 4.
     */
    private void findViewById7() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * View 8 takes the fifth item, and views 5, 6 and 7 take the last three.
     */
    private void findViewById8() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * Views 8 and 9 take the fifth and sixth items, and views 5, 6 and 7 the last three.
     */
    private void findViewById9() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.story_grid_item_layout);
        setLayoutParams(layout);
        GestureDetectorImageView view1 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_1);
        mViews.add(view1);
        GestureDetectorImageView view2 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_2);
        mViews.add(view2);
        GestureDetectorImageView view3 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_3);
        mViews.add(view3);
        GestureDetectorImageView view4 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_4);
        mViews.add(view4);
        GestureDetectorImageView view8 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_8);
        mViews.add(view8);
        GestureDetectorImageView view9 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_9);
        mViews.add(view9);
        GestureDetectorImageView view5 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_5);
        mViews.add(view5);
        GestureDetectorImageView view6 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_6);
        mViews.add(view6);
        GestureDetectorImageView view7 = (GestureDetectorImageView) findViewById(R.id.story_grid_image_view_7);
        mViews.add(view7);
    }

    /**
     * Returns the rect at index, or null when the list is null or index is at or past its end.
     */
    private JigsawImageRect getJigsawImageRect(int index) {
        if (mJigsawImageRects != null && mJigsawImageRects.size() > index) {
            return mJigsawImageRects.get(index);
        }
        return null;
    }

    /**
     * Returns the item at index, or null when the list is null or index is at or past its end.
     */
    private YingSiMainMediaEntity getYingSiMainMediaData(int index) {
        if (mImageUrls != null && mImageUrls.size() > index) {
            return mImageUrls.get(index);
        }
        return null;
    }

    /**
     * Makes the inflated root a square of getScreenWidth() pixels, matching the size onMeasure
     * gives this view whenever mWidth holds the same value. The cast works because inflate
     * attached the root to this view.
     */
    private void setLayoutParams(ConstraintLayout layout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.width = params.height = getScreenWidth();
        layout.setLayoutParams(params);
    }

    /**
     * Fixed-layout path: picks the layout for the item count and rebuilds through
     * addContentLayout. The flag is set before any early return, so even a null or empty list
     * switches loadImageData to centre-crop while the existing children stay.
     */
    private void useDefaultTemplate() {
        isUseDefaultTemplate = true;

        int count = mImageUrls == null ? 0 : mImageUrls.size();
        // A null or empty list returns with visibility and children unchanged.
        if (mImageUrls == null || count == 0) {
            return;
        }

        // More than 15 items hides the whole view instead of showing part of the list.
        if (count < 0 || count > 15) {
            setVisibility(GONE);
            return;
        }
        // Shown again here because an earlier call may have set it to GONE.
        setVisibility(VISIBLE);
        int viewId = -1;
        switch (count) {
            case 1:
                viewId = R.layout.view_story_grid_1_layout_p;
                break;
            case 2:
                viewId = R.layout.view_story_grid_2_layout_p;
                break;
            case 3:
                viewId = R.layout.view_story_grid_3_layout_p;
                break;
            case 4:
                viewId = R.layout.view_story_grid_4_layout_p;
                break;
            case 5:
                viewId = R.layout.view_story_grid_5_layout_p;
                break;
            case 6:
                viewId = R.layout.view_story_grid_6_layout_p;
                break;
            case 7:
                viewId = R.layout.view_story_grid_7_layout_p;
                break;
            case 8:
                viewId = R.layout.view_story_grid_8_layout_p;
                break;
            case 9:
                viewId = R.layout.view_story_grid_9_layout_p;
                break;
            case 10:
                viewId = R.layout.view_story_grid_10_layout_p;
                break;
            case 11:
                viewId = R.layout.view_story_grid_11_layout_p;
                break;
            case 12:
                viewId = R.layout.view_story_grid_12_layout_p;
                break;
            case 13:
                viewId = R.layout.view_story_grid_13_layout_p;
                break;
            case 14:
                viewId = R.layout.view_story_grid_14_layout_p;
                break;
            case 15:
                viewId = R.layout.view_story_grid_15_layout_p;
                break;
        }
        addContentLayout(viewId, count);
    }

    /**
     * Template path: one frame per rect in list order, then the mask, then binding. With no rects
     * it returns before changing anything but the flag.
     */
    private void useJigsawTemplate() {
        isUseDefaultTemplate = false;
        int count = 0;
        if (mJigsawImageRects == null) {
            return;
        }
        count = mJigsawImageRects.size();

        // The recycler receives this group while its current children are still attached, before
        // removeAllCacheViews drops them.
        if (mStoryViewCache != null) {
            mStoryViewCache.recycleStoryViews(this);
        }

        removeAllCacheViews();
        for (int i = 0; i < count; i++) {
            JigsawImageRect rect = mJigsawImageRects.get(i);
            addImageView(rect);
        }
        // Added after all frames so it lies on top of them.
        addImageViewMask(mMaskUrl);
        loadImageData();
    }

    /**
     * Entry point for showing items: stores the list, then picks a path. With a template, mRatio,
     * the mask, the rects and frameSize are refreshed from it before the size check; when the rect
     * count differs from the item count, those fields keep the template values but the fixed
     * layouts are used. Example: mWidth 1080 and template width 750 give mRatio 1.44 and frameSize
     * 750.
     */
    public void attachGridLayout(int tplId, List<YingSiMainMediaEntity> imageUrls) {
        mImageUrls = imageUrls;
        // Lookup through JigsawManager2's shared instance; null means no template for tplId.
        mJigsawTemplate = JigsawManager2.getInstance().getTemplate(tplId);
        if (mJigsawTemplate == null) {
            useDefaultTemplate();
        } else {
            mRatio = 1.0f * (float) mWidth / (float) mJigsawTemplate.getW();
            mMaskUrl = mJigsawTemplate.getTplUrl();
            mJigsawImageRects = mJigsawTemplate.getL();
            frameSize = (float) mJigsawTemplate.getW();
            // Keeps the division by frameSize in addImageView finite.
            if (frameSize == 0f) {
                frameSize = 1f;
            }
            if (compareSize(mImageUrls, mJigsawImageRects)) {
                useJigsawTemplate();
                return;
            }
            useDefaultTemplate();
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Prefers a positive width from setViewWidth and otherwise reports the device screen width, so
     * it is not the measured width of this view.
     */
    public int getScreenWidth() {
        if (mViewWidth > 0) {
            return mViewWidth;
        } else {
            return ScreenUtils.getScreenWidth();
        }

    }

    /**
     * Returns the slot view for a listener position, or null outside 0 to mViews.size() − 1.
     */
    public View getViewByPosition(int position) {
        if (position >= 0 && position < mViews.size()) {
            return mViews.get(position);
        } else {
            return null;
        }
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    /**
     * Public, and also run from the constructor: sets a white background, takes mWidth from
     * getScreenWidth() and sets the starting mRatio for a 375-unit-wide design, e.g. 1080 / 375 =
     * 2.88. Calling it again after setViewWidth keeps the custom width, because getScreenWidth
     * returns it.
     */
    public void init() {
        setBackgroundColor(AppUtils.getColor2(R.color.white));
        mWidth = getScreenWidth();
        mRatio = (float) mWidth / 375f;
    }

    /**
     * Binds item i to mViews[i] for each view. Views past the end of the list get no image and no
     * gesture listener, and items past the view count are ignored. GIF items load through Glide;
     * others use getThumbUrl, with centre-crop on the fixed layouts and, on the template path, a
     * scale and offset derived from the slot size and the item's scale, left and top. mImageUrls
     * must be non-null.
     */
    public void loadImageData() {
        int viewCount = mViews.size();
        int urlCount = mImageUrls.size();

        GifTypeRequest<String> gifRequestBuilder;
        for (int i = 0; i < viewCount; i++) {
            final GestureDetectorImageView imageView = mViews.get(i);
            imageView.setHasPressedEffect(true);

            // Copied into a final local so that the anonymous listener reports this slot's index.
            final int position = i;

            String mImageUrl = "";
            YingSiMainMediaEntity item = null;
            if (i < urlCount) {
                item = mImageUrls.get(i);
                mImageUrl = item.getThumbUrl();
            }
            if (item != null) {
                Logger.debug("url: %s , (%d, %d)", mImageUrl, item.width, item.height);
            }
            final YingSiMainMediaEntity item1 = item;

            if (item1 != null) {
                // A non-empty urlGif wins over the thumbnail; this branch sets no scale type, so
                // the view keeps the one it already had.
                if (!TextUtils.isEmpty(item1.urlGif)) {
                    // asGif request with a grey colour while loading and on error, and SOURCE disk
                    // caching so the original GIF data is cached.
                    gifRequestBuilder = Glide.with(imageView.getContext()).load(item1.urlGif).asGif();
                    gifRequestBuilder.placeholder(R.color.color999999);
                    gifRequestBuilder.error(R.color.color999999);
                    gifRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    gifRequestBuilder.into(imageView);
                } else {
                    // Fixed layouts size their views in XML, so their params are not read here and
                    // centre-crop is enough.
                    if (isUseDefaultTemplate) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        float mScale = item1.scale;
                        Logger.log("mScale = " + mScale);

                        // On the template path these params hold the exact pixel sizes set in
                        // addImageView, e.g. 433 by 433.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        int vWidth = params.width;
                        int vHeight = params.height;
                        Logger.log("vWidth = " + vWidth + ", vHeight = " + vHeight);
                        Logger.log("dWidth = " + item1.width + ", dHeight = " + item1.height);

                        int compressWidth = item1.getCompressWidth();
                        int compressHeight = item1.getCompressHeight();

                        // The larger of the two ratios makes the image cover the slot in both
                        // directions, as centre-crop would, and the item's scale then zooms
                        // further. Example: slot 433×433 and compressed size 1000×500 give scaleH
                        // 0.866, scaleW 0.433, so scale 0.866 with an item scale of 1.
                        float scaleH = (float) vHeight * 1f / (float) compressHeight;
                        float scaleW = (float) vWidth * 1f / (float) compressWidth;
                        float scale = Math.max(scaleH, scaleW);
                        scale = scale * mScale;
                        // Half the overflow after scaling, used to centre the image: (866 − 433) /
                        // 2 = 216 with integer division, and (433 − 433) / 2 = 0 for the height.
                        int offsetWidth = ((int) ((float) compressWidth * scale) - vWidth) / 2;
                        int offsetHeight = ((int) ((float) compressHeight * scale) - vHeight) / 2;

                        Logger.log("compressWidth = " + compressWidth + ", compressHeight = " + compressHeight);
                        Logger.log("scaleH = " + scaleH + ", scaleW = " + scaleW + ", mScale=" + mScale + ", scale = " + scale + ", mRatio = " + mRatio);
                        Logger.log("item.left = " + item1.left + ", item.top = " + item1.top);

                        // The matrix scales first, then translates by the item's left and top
                        // converted to pixels with mRatio, minus the centring offsets, so left and
                        // top of 0 give a centred image. In the example, a left of 10 with mRatio
                        // 1.44 moves x by 14.4 − 216 = −201.6.
                        if (item1.isUseMatrix()) {
                            Matrix matrix = new Matrix();
                            imageView.setScaleType(ImageView.ScaleType.MATRIX);
                            matrix.setScale(scale, scale);
                            matrix.postTranslate(item1.left * mRatio - offsetWidth, item1.top * mRatio - offsetHeight);
                            imageView.setImageMatrix(matrix);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    Logger.log("mImageUrl = " + mImageUrl);
                    // Loads the thumbnail URL after the scale type is set, on both the fixed and
                    // the template path.
                    imageView.loadStoryImage(mImageUrl);
                }
                // The listener is attached only for slots that have an item, so every callback
                // receives a non-null item.
                imageView.setOnGestureTouchListener(new OnGestureTouchListener() {
                    @Override
                    public void onClick() {
                        if (mOnItemClickListener != null) {
                            // Each callback checks mOnItemClickListener when the gesture happens,
                            // so a listener set after binding still gets events.
                            mOnItemClickListener.onItemClick(position, item1, imageView);
                        }
                    }

                    @Override
                    public void onDoubleTap() {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemDoubleTap(position, item1, imageView);
                        }
                    }

                    @Override
                    public void onLongPress() {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemLongPress(position, item1, imageView);
                        }
                    }
                });
            }
        }
    }

    /**
     * Ignores the parent's constraints and measures an exact mWidth square, so a later measure
     * pass picks up a width changed by setViewWidth.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Empties mViews and the child list together, so mViews does not keep views that were removed.
     */
    public void removeAllCacheViews() {
        mViews.clear();
        removeAllViews();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setStoryViewCache(ViewRecycler storyViewCache) {
        mStoryViewCache = storyViewCache;
    }

    /**
     * A positive width replaces mWidth; zero or a negative value only stores mViewWidth and leaves
     * mWidth as it was. mRatio is not recomputed here, so call this before attachGridLayout for
     * the frame sizes to use the new width.
     */
    public void setViewWidth(int width) {
        this.mViewWidth = width;
        if (mViewWidth > 0) {
            this.mWidth = mViewWidth;
        }
    }

    /**
     * Gesture callbacks for one slot: i is the index in mViews and in the item list, itemData is
     * the item bound there and imageView is the slot's view.
     */
    public interface OnItemClickListener {
        // Every callback does nothing by default. Implementations override the names they use:
        // onItemDoubleTap calls onItemDoubleClick and onItemLongPress calls onItemLongClick.
        default void onItemDoubleTap(int i,
                             YingSiMainMediaEntity itemData,
                             GestureDetectorImageView imageView) {
            onItemDoubleClick(i, itemData, imageView);
        }

        default void onItemClick(int i,
                         YingSiMainMediaEntity itemData,
                         GestureDetectorImageView imageView) {
        }

        default void onItemLongPress(int i,
                             YingSiMainMediaEntity itemData,
                             GestureDetectorImageView imageView) {
            onItemLongClick(i, itemData, imageView);
        }

        default void onItemDoubleClick(int i, YingSiMainMediaEntity itemData, GestureDetectorImageView imageView) {
        }

        default void onItemLongClick(int i, YingSiMainMediaEntity itemData, GestureDetectorImageView imageView) {
        }

        default void onItemUp(int i, YingSiMainMediaEntity itemData, GestureDetectorImageView imageView) {
        }

        default void onItemTap(int i, YingSiMainMediaEntity itemData, GestureDetectorImageView imageView) {
        }
    }

}
