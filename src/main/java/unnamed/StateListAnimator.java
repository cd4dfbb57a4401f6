package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;

/**
 * AnimatorList used to represent an animation list with different states. Each state can have an
 * independent Animation.
 * <p>
 * There are no duplicate check for statespecs.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class StateListAnimator {

    /**
     * Checked in insertion order; the first entry whose spec matches wins.
     */
    public final ArrayList<StateEntry> stateEntries = new ArrayList<>();
    public StateEntry activeEntry = null;
    public ValueAnimator runningAnimator = null;

    /**
     * Clears runningAnimator only if the finished animator is still the tracked one, so an older
     * animator ending late cannot drop a newer one.
     */
    public final Animator.AnimatorListener animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (runningAnimator == animation) {
                runningAnimator = null;
            }
        }
    };

    /**
     * Associates the given Animator with the provided StateSpec.
     * <p>
     * Note that the order is important. If a View's state matches multiple animators,
     * the first animator added to the list will be selected.
     */
    public void addState(int[] specs, ValueAnimator animator) {
        StateEntry entry = new StateEntry(specs, animator);
        // The shared end listener resets runningAnimator when this animator finishes on its own.
        animator.addListener(animationEndListener);
        stateEntries.add(entry);
    }

    /**
     * Sets the state to the given StateSet and starts the associated Animator.
     */
    public void setState(int[] specs) {
        StateEntry match = null;
        // find a match
        for (int i = 0, count = stateEntries.size(); i < count; i++) {
            StateEntry entry = stateEntries.get(i);
            if (StateSet.stateSetMatches(entry.stateSpec, specs)) {
                match = entry;
                break;
            }
        }
        // The same entry, or still no match, changes nothing and leaves a running animation alone.
        if (match == activeEntry) {
            return;
        }
        // The previous animation is cancelled before the new one starts.
        if (activeEntry != null) {
            cancel();
        }
        activeEntry = match;
        // With no match, activeEntry becomes null and nothing runs.
        if (match != null) {
            start(match);
        }
    }

    /**
     * Cancels the running animator, if any.
     */
    public final void cancel() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }

    /**
     * If there is an animation running for the current state, it is jumped to the end.
     */
    public void jumpToEnd() {
        if (this.runningAnimator != null) {
            // end() jumps the animator to its final value, where cancel() stops it where it is.
            runningAnimator.end();
            runningAnimator = null;
        }
    }


    // called when state is changed. switches to the next state
    public final void start(StateEntry entry) {
        runningAnimator = entry.animator;
        runningAnimator.start();
    }


    public static class StateEntry {
        public final ValueAnimator animator;
        public final int[] stateSpec;

        public StateEntry(int[] stateSpec, ValueAnimator animator) {
            this.stateSpec = stateSpec;
            this.animator = animator;
        }
    }
}
