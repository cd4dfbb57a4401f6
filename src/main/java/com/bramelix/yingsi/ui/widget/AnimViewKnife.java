/*
 * Supplies the press animation in two forms. The static playClickAnim is used directly by the Anim
 * views, while an instance binds to one view through bind. bind installs a click listener that
 * sets the animating flag, runs playClickAnim and, when the animation ends, clears the flag and
 * calls the ClickCallback. The callback can be set before or after bind, because it is read only
 * at animation end.
 */
package com.bramelix.yingsi.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import unnamed.AnimatorEndListener;

/**
 * Gives a view a press animation: a click shrinks the view a little and springs it back, and the
 * click callback runs when the animation ends. Clicks during the animation are ignored.
 */
public class AnimViewKnife {

    /**
     * Holds the view from the latest bind. Binding again replaces that view's own click listener.
     */
    public View targetView;
    public int type;
    public ClickCallback clickCallback;
    /**
     * Set when a click starts an animation and cleared only in its end callback. It is shared by
     * every view bound through this instance, so clicks on any of them are ignored while one is
     * animating.
     */
    public boolean animating;

    /**
     * Plays the press animation on view, then runs onEnd (which may be null).
     */
    public static void playClickAnim(View view, final Runnable onEnd) {
        AnimatorSet set = new AnimatorSet();
        // Both axes pass through 1, 0.85 and 1 together. The view is at 85% size at the 100 ms
        // midpoint and back at full size after 200 ms, scaled about the view's current pivot.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.85f, 1f));
        set.setDuration(200L);
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        set.start();
    }

    public void bind(View view) {
        bind(view, 0);
    }

    /**
     * Every type plays the same press animation.
     */
    public void bind(View view, int type) {
        // Stored but does not change the animation.
        this.type = type;
        targetView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (animating) {
                    return;
                }
                animating = true;
                playClickAnim(v, new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the callback, so a click started from inside the callback
                        // is not ignored.
                        animating = false;
                        if (clickCallback != null) {
                            clickCallback.onClick(v);
                        }
                    }
                });
            }
        });
    }

    /**
     * bindDefault, setTarget and setTargetView all end up in bind with type 0.
     */
    public void bindDefault(View view) {
        bind(view);
    }

    public void setTarget(View view) {
        bind(view);
    }

    public void setTargetView(View view) {
        bind(view);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Same as setClickCallback.
     */
    public void setOnClickCallback(ClickCallback clickCallback) {
        setClickCallback(clickCallback);
    }

    public interface ClickCallback {
        void onClick(View view);
    }
}
