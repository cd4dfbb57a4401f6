/*
 * Lets the user drag this layout with a finger and either reports a dismiss or springs it back
 * into place. onInterceptTouchEvent stores the raw touch point and current translation on the
 * first touch, then on each move translates and shrinks the view once the drag is downward, mostly
 * vertical and past twice the touch slop; mTracking keeps it following after that. When the
 * gesture ends, or a second finger lifts while tracking, onTrack chooses between onSwipeDismiss
 * and an animated reset with onSwipeCancel. It never intercepts, so children still receive every
 * event.
 */
package com.bramelix.yingsi.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.weitu666.weitu.R;

import unnamed.AppUtils;
import unnamed.ScreenUtils;

/**
 * 拖动关闭的布局
 */
public class WTDragCloseLayout extends RelativeLayout {

    /**
     * 最大高度
     */
    public static final int MAX_HEIGHT = (int) (ScreenUtils.getScreenHeight() * 0.6f);
    /**
     * 背景View，恢复时设置其透明度
     */
    public View mBackgroundView;
    /**
     * 记录触摸的位置
     */
    public float mDisplacementY;
    /**
     * Translation the view already had at the first touch, so a drag adds to it rather than
     * jumping back to zero.
     */
    public float mInitialTy;
    public float mDisplacementX;
    public float mInitialTx;
    /**
     * 是否正在拖动
     */
    public boolean mTracking;

    public WTDragCloseLayout(Context context) {
        this(context, null);
    }

    public WTDragCloseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WTDragCloseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CanSwipeListener onCanSwipeListener;

    public interface CanSwipeListener {
        boolean canSwipe();
    }

    public void setOnGestureListener(CanSwipeListener onCanSwipeListener) {
        this.onCanSwipeListener = onCanSwipeListener;
    }

    public interface SwipeListener {
        void onSwipeDismiss();

        void onSwipeProgress(float progress);

        void onSwipeCancel();
    }

    public SwipeListener onSwipeListener;

    public void setOnSwipeListener(SwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setBackgroundView(View backgroundView) {
        mBackgroundView = backgroundView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDisplacementY = ev.getRawY();
                mDisplacementX = ev.getRawX();
                mInitialTy = getTranslationY();
                mInitialTx = getTranslationX();
                result = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                onTrack();
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dispY = ev.getRawY() - mDisplacementY;
                float dispX = ev.getRawX() - mDisplacementX;
                if (onCanSwipeListener != null && !onCanSwipeListener.canSwipe()) {
                    result = false;
                    break;
                }
                // && binds tighter than ||, so this reads (downward and past the slop and mostly
                // vertical) or already tracking. With a touch slop of 8 px, dispY must exceed 16
                // and |dispX| must stay under dispY / 2 to start, after which any movement is
                // followed.
                if (dispY > 0 && Math.abs(dispY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2 && Math.abs(dispX) < Math.abs(dispY) / 2 || mTracking) {
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeProgress(dispY);
                    }
                    // The background is cleared while dragging; setViewDefault puts the fixed
                    // color back.
                    setBackgroundColor(0);
                    mTracking = true;
                    setTranslationY(mInitialTy + dispY);
                    setTranslationX(mInitialTx + dispX);
                    // Scale shrinks with downward distance: on a 2000 px screen MAX_HEIGHT is
                    // 1200, so dispY 600 gives 0.5, and from dispY 840 onward it stays at the 0.3
                    // floor.
                    float dist = 1 - dispY / MAX_HEIGHT;
                    if (dist < 0.3) {
                        dist = 0.3f;
                    }
                    setScaleX(dist);
                    setScaleY(dist);
                }
                // Each move above the start point starts the restore animation again; mTracking is
                // left set, so moving back down keeps dragging.
                if (dispY < 0) {
                    setViewDefault();
                }
                result = false;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        switch (ev.getActionMasked()) {
            // A secondary finger lifting ends the drag while tracking; the event is still passed
            // on below.
            case MotionEvent.ACTION_POINTER_UP:
                if (mTracking) {
                    onTrack();
                }
                break;
        }
        result = super.dispatchTouchEvent(ev);
        return result;
    }

    /**
     * 放手后判断是否触发关闭
     */
    public void onTrack() {
        // A gesture that never started tracking, such as a tap, also lands in the reset branch and
        // reports onSwipeCancel.
        if (mTracking) {
            mTracking = false;
            // Compares the absolute translation against a third of MAX_HEIGHT, using integer
            // division (1200 / 3 = 400 px). On dismiss the view is left where it was dragged.
            if (getTranslationY() > MAX_HEIGHT / 3) {
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeDismiss();
                }
                return;
            }
        }
        setViewDefault();
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeCancel();
        }
    }

    public boolean isTracking() {
        return mTracking;
    }

    private void setViewDefault() {
        startViewAnim();
        setBackgroundColor(AppUtils.getColor2(R.color.color171616));
        setBackgroundViewAlpha(1f);
    }

    /**
     * Runs alpha, scale and translation back to their resting values together over 400 ms,
     * starting from wherever the drag left them.
     */
    private void startViewAnim() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(this, "scaleX", 1f);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(this, "scaleY", 1f);
        float translationX = getTranslationX();
        float translationY = getTranslationY();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "translationX", new float[]{translationX, 0f});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "translationY", new float[]{translationY, 0f});
        set.setDuration(400);
        set.playTogether(alpha, scalex, scaley, objectAnimator1, objectAnimator2);
        set.start();
    }

    private void setBackgroundViewAlpha(float alpha) {
        if (mBackgroundView != null) {
            mBackgroundView.setAlpha(alpha);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes any touch that reaches this view itself.
        return true;
    }

}
