/*
 * Same role for property animators: a subclass overrides just onAnimationEnd or onAnimationCancel.
 * No method is abstract, so any set of overrides compiles, and by Animator's contract a cancel is
 * followed by onAnimationEnd too.
 */
package unnamed;

import android.animation.Animator;

/**
 * Animator.AnimatorListener whose four methods do nothing; subclasses override the ones they need.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
