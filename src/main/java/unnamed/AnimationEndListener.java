/*
 * Lets a caller write an anonymous subclass that overrides only the callback it needs where
 * Animation.AnimationListener demands all three. The class is abstract only to require
 * subclassing, since none of its methods is abstract.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener whose three methods do nothing; subclasses override the ones they
 * need.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
