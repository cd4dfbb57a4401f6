package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.RestrictTo;

import java.util.List;

/** Utility methods for managing animations. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorUtils {

  /**
   * <p>Plays all animators in the list together. An empty animator lasting as long as the
   * longest start delay plus duration in the list is added at its head.</p>
   *
   * @param animatorSet The set that plays the animators
   * @param animators All animations to be played together
   */
  public static void playTogetherWithLeadingPause(AnimatorSet animatorSet, List<Animator> animators) {
    long maxDuration = 0;
    int animatorCount = animators.size();
    for (int i = 0; i < animatorCount; i++) {
      Animator anim = animators.get(i);
      maxDuration = Math.max(maxDuration, anim.getStartDelay() + anim.getDuration());
    }
    // An ofInt(0, 0) animator changes no value. Only its duration, the longest start delay plus
    // duration, matters.
    Animator pause = ValueAnimator.ofInt(0, 0);
    pause.setDuration(maxDuration);
    // This inserts into the caller's list, so the list must be mutable.
    animators.add(0, pause);
    animatorSet.playTogether(animators);
  }
}
