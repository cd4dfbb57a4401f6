/*
 * Loops a slow zoom on a view and clears it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Slow zoom on a shown photo: the view scales between 1.0 and 1.1 around its centre, 8 s each
 * way, until stopped.
 */
public class PhotoAnimator {

    public static final long DURATION = 8000;
    public static final float MAX_SCALE = 1.1f;

    /**
     * Restarts the zoom from scale 1.0.
     */
    public static void start(View view) {
        // The pivot is half the view's own width and height, so the zoom grows from the middle.
        ScaleAnimation animation = new ScaleAnimation(1f, MAX_SCALE, 1f, MAX_SCALE,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setInterpolator(new LinearInterpolator());
        // Infinite repeat with REVERSE gives 1.0 to 1.1 over 8 s and back over the next 8 s,
        // endlessly.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // Clearing first drops any running zoom, so each start begins again at scale 1.0.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Ends the zoom and shows the view at its normal size.
     */
    public static void stop(View view) {
        // With the animation cleared, its scale transform no longer applies.
        view.clearAnimation();
    }
}
