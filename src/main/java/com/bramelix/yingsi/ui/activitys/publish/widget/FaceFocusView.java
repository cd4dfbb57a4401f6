/*
 * Shows four corner marker images in a frame and switches all of them between a focused and an
 * unfocused icon set. The constructor adds the corner views, then paints them for the current
 * state. setFaceFocus changes the state and repaints. A detected face can also be stored and read
 * back, but nothing here uses it for drawing.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.weitu666.weitu.R;

public class FaceFocusView extends FrameLayout {

    public boolean isFaceFocus = false;

    /**
     * Entry i of each icon array belongs to corner i of mImageViewArr: top-left, top-right,
     * bottom-left, bottom-right. Both arrays must keep four entries in that order.
     */
    public int[] mFocusResArr = new int[]{R.drawable.change_ico_focus1,
            R.drawable.change_ico_focus2, R.drawable.change_ico_focus3,
            R.drawable.change_ico_focus4};

    public int[] mUnfocusResArr = new int[]{R.drawable.change_ico_unfocus1,
            R.drawable.change_ico_unfocus2, R.drawable.change_ico_unfocus3,
            R.drawable.change_ico_unfocus4};

    public ImageView[] mImageViewArr;

    public FaceDetector.Face mFace;

    public FaceFocusView(Context context) {
        this(context, null);
    }

    public FaceFocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initChildView();

        initFocusView();
    }

    /**
     * Each corner is a wrap-content ImageView pinned by gravity, so the icons stay in the frame's
     * corners at any size. Children are added in the same order as the icon arrays.
     */
    private void initChildView() {
        ImageView imageView1 = new ImageView(getContext());
    	LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.START | Gravity.TOP;
        addView(imageView1, layoutParams1);

        ImageView imageView2 = new ImageView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       layoutParams2.gravity = Gravity.END | Gravity.TOP;
        addView(imageView2, layoutParams2);

        ImageView imageView3 = new ImageView(getContext());
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       layoutParams3.gravity = Gravity.START | Gravity.BOTTOM;
        addView(imageView3, layoutParams3);

        ImageView imageView4 = new ImageView(getContext());
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.END | Gravity.BOTTOM;
        addView(imageView4, layoutParams4);

        mImageViewArr = new ImageView[]{imageView1, imageView2, imageView3, imageView4};

    }

    /**
     * Must run after initChildView because it walks mImageViewArr. Picks each corner's icon from
     * the set matching isFaceFocus.
     */
    private void initFocusView() {
        for (int i = 0; i < mImageViewArr.length; i++) {
            ImageView cornerView = mImageViewArr[i];

            if (isFaceFocus) {
                cornerView.setImageResource(mFocusResArr[i]);
            } else {
                cornerView.setImageResource(mUnfocusResArr[i]);
            }
        }
    }

    public boolean isFaceFocus() {
        return isFaceFocus;
    }

    public void setFaceFocus(boolean faceFocus) {
        isFaceFocus = faceFocus;

        // Reloads all four images even when the value did not change.
        initFocusView();
    }

    public void setFace(FaceDetector.Face face) {
        // Only stored for getFace, with no effect on what is drawn.
        this.mFace = face;
    }

    public FaceDetector.Face getFace() {
        return mFace;
    }
}
