/*
 * Manages the error and helper captions under a TextInputLayout, creating each caption TextView on
 * demand and moving between them. A caller enables a caption, then sets or hides its text; each
 * such call cancels any running animation, picks a target in nextCaptionState and runs
 * changeCaptionState. That method either fades and slides the views in an AnimatorSet or swaps
 * their visibility at once. captionState is the state on screen, and in the animated path it
 * catches up only when the set ends. Caption views live in a lazily built row added to the input
 * layout, and counters decide when the row and its left frame are hidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.legacy.widget.Space;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class CaptionHelper {
    public final Context context;
    public final TextInputLayout inputLayout;

    public LinearLayout captionLayout;
    /**
     * Counts the caption views added to captionLayout, not leftFrame or the spacer; at zero the
     * row becomes GONE.
     */
    public int captionChildCount;
    /**
     * Its end listener sets this back to null, also when cancelAnimator cancels the set.
     */
    @Nullable public Animator currentAnimator;
    public FrameLayout leftFrame;
    public int leftFrameChildCount;
    /**
     * Slide distance in pixels; an entering caption starts this far above its resting place.
     */
    public final float captionTranslateY;

    /**
     * Kept so that an error view created later gets the last appearance set.
     */
    public int errorTextAppearance;
    public TextView errorView;
    public CharSequence errorText;
    public boolean errorEnabled;

    public int helperTextAppearance;
    public TextView helperView;
    public CharSequence helperText;
    public boolean helperTextEnabled;

    @Nullable public Typeface typeface;
    public int captionState;
    public int nextCaptionState;

    public CaptionHelper(TextInputLayout inputLayout) {
        this.context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        captionTranslateY = context.getResources()
                .getDimensionPixelSize(DesignDimens.design_textinput_caption_translate_y);
    }

    /**
     * Matches the edit text's start and end padding so captions line up with the typed text; does
     * nothing until both views exist.
     */
    public void updatePaddingRelative() {
        if (isCaptionLayoutReady()) {
            ViewCompat.setPaddingRelative(
                    captionLayout,
                    ViewCompat.getPaddingStart(inputLayout.getEditText()),
                    0,
                    ViewCompat.getPaddingEnd(inputLayout.getEditText()),
                    0);
        }
    }

    /**
     * Cancelling fires the set's end listener, which commits captionState to the interrupted
     * target, so the next change starts from a settled state.
     */
    public void cancelAnimator() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    public final boolean isCaptionLayoutReady() {
        return captionLayout != null && inputLayout.getEditText() != null;
    }

    /**
     * Does nothing when the flag already matches. On disable, hideErrorText runs while errorView
     * and errorEnabled still hold their old values, so the state leaves STATE_ERROR through the
     * existing view before that view is removed; the flag is set last for that reason.
     */
    public void setErrorEnabled(boolean enabled) {
        if (errorEnabled == enabled) {
            return;
        }
        cancelAnimator();
        if (enabled) {
            errorView = new AppCompatTextView(context);
            errorView.setId(DesignIds.textinput_error);
            if (typeface != null) {
                errorView.setTypeface(typeface);
            }
            setErrorTextAppearance(errorTextAppearance);
            errorView.setVisibility(View.INVISIBLE);
            // A polite live region lets accessibility services announce new text without
            // interrupting.
            ViewCompat.setAccessibilityLiveRegion(errorView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
            addCaptionView(errorView, 0);
        } else {
            hideErrorText();
            removeCaptionView(errorView, 0);
            errorView = null;
            inputLayout.updateEditTextBackground();
            inputLayout.updateTextInputBoxState();
        }
        errorEnabled = enabled;
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    /**
     * Stored even when there is no view, for a view created later.
     */
    public void setErrorTextAppearance(@StyleRes int resId) {
        errorTextAppearance = resId;
        if (errorView != null) {
            inputLayout.setTextAppearanceCompatWithErrorFallback(errorView, resId);
        }
    }

    public void setErrorTextColor(@Nullable ColorStateList textColors) {
        if (errorView != null) {
            errorView.setTextColor(textColors);
        }
    }

    @Nullable
    public ColorStateList getErrorTextColors() {
        return errorView != null ? errorView.getTextColors() : null;
    }

    @ColorInt
    public int getErrorTextCurrentColor() {
        return errorView != null ? errorView.getCurrentTextColor() : -1;
    }

    public CharSequence getErrorText() {
        return errorText;
    }

    public boolean isHelperTextEnabled() {
        return helperTextEnabled;
    }

    public void setHelperTextAppearance(@StyleRes int resId) {
        helperTextAppearance = resId;
        if (helperView != null) {
            TextViewCompat.setTextAppearance(helperView, resId);
        }
    }

    public void setHelperTextColor(@Nullable ColorStateList textColors) {
        if (helperView != null) {
            helperView.setTextColor(textColors);
        }
    }

    @ColorInt
    public int getHelperTextCurrentColor() {
        return helperView != null ? helperView.getCurrentTextColor() : -1;
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    /**
     * errorView must exist, so setErrorEnabled(true) has to come first, because the view is used
     * without a check. The view already holds the new text when shouldAnimateText compares it.
     */
    public void setErrorText(CharSequence errorText) {
        cancelAnimator();
        this.errorText = errorText;
        errorView.setText(errorText);
        if (captionState != STATE_ERROR) {
            nextCaptionState = STATE_ERROR;
        }
        changeCaptionState(captionState, nextCaptionState, shouldAnimateText(errorView, errorText));
    }

    /**
     * Clears the stored text but not the view's, so the message stays readable while it leaves;
     * the view is emptied once it is hidden. The target moves only if the error is on screen: to
     * helper text when it is enabled and non-empty, otherwise to STATE_NONE.
     */
    public void hideErrorText() {
        cancelAnimator();
        this.errorText = null;

        if (captionState == STATE_ERROR) {
            nextCaptionState = helperTextEnabled && !TextUtils.isEmpty(helperText)
                    ? STATE_HELPER_TEXT
                    : STATE_NONE;
        }
        changeCaptionState(captionState, nextCaptionState, shouldAnimateText(errorView, null));
    }

    /**
     * Mirrors setErrorEnabled; the helper view goes in at index 1, which isLeftFrameState also
     * accepts, so it is stacked with the error view in leftFrame.
     */
    public void setHelperTextEnabled(boolean enabled) {
        if (helperTextEnabled == enabled) {
            return;
        }
        cancelAnimator();
        if (enabled) {
            helperView = new AppCompatTextView(context);
            helperView.setId(DesignIds.textinput_helper_text);
            if (typeface != null) {
                helperView.setTypeface(typeface);
            }
            helperView.setVisibility(View.INVISIBLE);
            ViewCompat.setAccessibilityLiveRegion(helperView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
            setHelperTextAppearance(helperTextAppearance);
            addCaptionView(helperView, 1);
        } else {
            hideHelperText();
            removeCaptionView(helperView, 1);
            helperView = null;
            inputLayout.updateEditTextBackground();
            inputLayout.updateTextInputBoxState();
        }
        helperTextEnabled = enabled;
    }

    /**
     * helperView must exist. Calling this while an error shows moves the target to helper text,
     * replacing the error caption.
     */
    public void setHelperText(CharSequence helperText) {
        cancelAnimator();
        this.helperText = helperText;
        helperView.setText(helperText);
        if (captionState != STATE_HELPER_TEXT) {
            nextCaptionState = STATE_HELPER_TEXT;
        }
        changeCaptionState(captionState, nextCaptionState, shouldAnimateText(helperView, helperText));
    }

    /**
     * Unlike hideErrorText, this keeps helperText, so hideErrorText can still fall back to it
     * later.
     */
    public void hideHelperText() {
        cancelAnimator();

        if (captionState == STATE_HELPER_TEXT) {
            nextCaptionState = STATE_NONE;
        }
        changeCaptionState(captionState, nextCaptionState, shouldAnimateText(helperView, null));
    }

    /**
     * Reads the target state, so it is true as soon as a change toward a non-empty error starts;
     * isHelperTextShowing reads the settled state and stays false until such an animation ends.
     */
    public boolean isErrorShowing() {
        return isErrorStateVisible(nextCaptionState);
    }

    public boolean isHelperTextShowing() {
        return isHelperStateVisible(captionState);
    }

    /**
     * Either animates the leaving and entering captions in one AnimatorSet or swaps them at once
     * through switchCaptionState; the input layout refresh at the end runs immediately in both
     * paths, before any animation finishes.
     */
    public final void changeCaptionState(
            final int previousCaptionState, final int newCaptionState, boolean shouldAnimate) {
        if (shouldAnimate) {
            AnimatorSet captionAnimatorSet = new AnimatorSet();
            currentAnimator = captionAnimatorSet;
            List<Animator> animators = new ArrayList<>();
            // Only captions at either end of the transition get animators: going from ERROR to
            // HELPER_TEXT gives the helper a fade-in and a slide and the error a fade-out, three
            // animators in all.
            addAnimatorsFor(
                    animators, helperTextEnabled, helperView, STATE_HELPER_TEXT,
                    previousCaptionState, newCaptionState);
            addAnimatorsFor(
                    animators, errorEnabled, errorView, STATE_ERROR,
                    previousCaptionState, newCaptionState);
            AnimatorUtils.playTogetherWithLeadingPause(captionAnimatorSet, animators);
            final TextView oldCaptionView = getCaptionView(previousCaptionState);
            final TextView newCaptionView = getCaptionView(newCaptionState);
            captionAnimatorSet.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Committed here in the animated path, also when the set is cancelled.
                            captionState = newCaptionState;
                            currentAnimator = null;
                            if (oldCaptionView != null) {
                                oldCaptionView.setVisibility(View.INVISIBLE);
                                if (previousCaptionState == STATE_ERROR && errorView != null) {
                                    errorView.setText(null);
                                }
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (newCaptionView != null) {
                                newCaptionView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            captionAnimatorSet.start();
        } else {
            switchCaptionState(previousCaptionState, newCaptionState);
        }

        inputLayout.updateEditTextBackground();
        inputLayout.updateLabelState(shouldAnimate);
        inputLayout.updateTextInputBoxState();
    }

    /**
     * captionState here names the caption this call handles, which is compared with both ends of
     * the transition; a disabled or absent view gets no animators.
     */
    public final void addAnimatorsFor(
            List<Animator> animators,
            boolean captionEnabled,
            TextView captionTextView,
            int captionState,
            int currentCaptionState,
            int nextCaptionState) {
        if (captionTextView == null || !captionEnabled) {
            return;
        }
        if (captionState == nextCaptionState || captionState == currentCaptionState) {
            // An entering caption fades to 1 and slides into place; a leaving one only fades to 0.
            boolean captionVisible = captionState == nextCaptionState;
            animators.add(createAlphaAnimator(captionTextView, captionVisible));
            if (captionVisible) {
                animators.add(createTranslationYAnimator(captionTextView));
            }
        }
    }

    /**
     * Shows the new caption at full alpha, undoing any partial fade left by a cancelled set, hides
     * the old one and commits the state at once; equal states return early.
     */
    public final void switchCaptionState(int previousCaptionState, int newState) {
        if (previousCaptionState == newState) {
            return;
        }
        if (newState != STATE_NONE) {
            TextView newCaptionView = getCaptionView(newState);
            if (newCaptionView != null) {
                newCaptionView.setVisibility(View.VISIBLE);
                newCaptionView.setAlpha(1f);
            }
        }
        if (previousCaptionState != STATE_NONE) {
            TextView oldCaptionView = getCaptionView(previousCaptionState);
            if (oldCaptionView != null) {
                oldCaptionView.setVisibility(View.INVISIBLE);
                if (previousCaptionState == STATE_ERROR) {
                    oldCaptionView.setText(null);
                }
            }
        }
        captionState = newState;
    }

    /**
     * Requires a laid-out, enabled input layout, and then a state change, a missing view, or text
     * that differs from the view's; otherwise changes apply instantly.
     */
    public final boolean shouldAnimateText(TextView captionTextView, @Nullable CharSequence text) {
        return ViewCompat.isLaidOut(inputLayout)
                && inputLayout.isEnabled()
                && (nextCaptionState != captionState
                        || captionTextView == null
                        || !TextUtils.equals(captionTextView.getText(), text));
    }

    public final ObjectAnimator createTranslationYAnimator(TextView captionTextView) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(
                        captionTextView, View.TRANSLATION_Y, -captionTranslateY, 0);
        animator.setDuration(CAPTION_TRANSLATE_Y_DURATION);
        animator.setInterpolator(MotionInterpolators.SLIDE);
        return animator;
    }

    public final ObjectAnimator createAlphaAnimator(TextView captionTextView, boolean fadeIn) {
        // Only an end value is given, so the fade starts from whatever alpha the view has now.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(captionTextView, View.ALPHA, fadeIn ? 1F : 0F);
        animator.setDuration(CAPTION_FADE_ANIMATION_DURATION);
        animator.setInterpolator(MotionInterpolators.FADE);
        return animator;
    }

    /**
     * STATE_NONE and unknown values give null, which callers take to mean nothing to show or hide.
     */
    @Nullable
    public final TextView getCaptionView(int captionState) {
        switch (captionState) {
            case STATE_ERROR:
                return errorView;
            case STATE_HELPER_TEXT:
                return helperView;
            default:
                return null;
        }
    }

    public final boolean isErrorStateVisible(int captionState) {
        return captionState == STATE_ERROR && errorView != null && !TextUtils.isEmpty(errorText);
    }

    public final boolean isHelperStateVisible(int captionState) {
        return captionState == STATE_HELPER_TEXT
                && helperView != null
                && !TextUtils.isEmpty(helperText);
    }

    private static final int CAPTION_FADE_ANIMATION_DURATION = 167;
    private static final int CAPTION_TRANSLATE_Y_DURATION = 217;

    /**
     * STATE_NONE and STATE_ERROR equal the indexes 0 and 1 passed to addCaptionView and
     * removeCaptionView, which is why isLeftFrameState accepts both caption indexes.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_HELPER_TEXT = 2;

    /**
     * Compared by reference; existing views are updated, and the value is kept for views created
     * later.
     */
    public void setTypeface(Typeface typeface) {
        if (typeface != this.typeface) {
            this.typeface = typeface;
            applyTypeface(errorView, typeface);
            applyTypeface(helperView, typeface);
        }
    }

    public final void applyTypeface(@Nullable TextView textView, Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * On first use this builds the row: a full-width, wrap-height horizontal layout appended to
     * the input layout, holding leftFrame and then a weighted Space that takes the remaining
     * width. Indexes that isLeftFrameState accepts go into leftFrame; any other index inserts the
     * view into the row at that position.
     */
    public void addCaptionView(TextView captionView, int index) {
        if (captionLayout == null && leftFrame == null) {
            captionLayout = new LinearLayout(context);
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            inputLayout.addView(captionLayout, -1, -2);

            leftFrame = new FrameLayout(context);
            captionLayout.addView(leftFrame, -1, new FrameLayout.LayoutParams(-2, -2));

            Space spacer = new Space(context);
            LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(0, 0, 1f);
            captionLayout.addView(spacer, spacerLayoutParams);

            if (inputLayout.getEditText() != null) {
                updatePaddingRelative();
            }
        }

        if (isLeftFrameState(index)) {
            leftFrame.setVisibility(View.VISIBLE);
            leftFrame.addView(captionView);
            leftFrameChildCount++;
        } else {
            captionLayout.addView(captionView, index);
        }
        // Re-shown on every add, since hideIfEmpty may have set it to GONE.
        captionLayout.setVisibility(View.VISIBLE);
        captionChildCount++;
    }

    /**
     * Undoes the counting done by addCaptionView and hides the frame or row once its count reaches
     * zero; without a row this does nothing.
     */
    public void removeCaptionView(TextView captionView, int captionViewState) {
        if (captionLayout == null) {
            return;
        }

        if (isLeftFrameState(captionViewState) && leftFrame != null) {
            leftFrameChildCount--;
            hideIfEmpty(leftFrame, leftFrameChildCount);
            leftFrame.removeView(captionView);
        } else {
            captionLayout.removeView(captionView);
        }
        captionChildCount--;
        hideIfEmpty(captionLayout, captionChildCount);
    }

    public boolean isLeftFrameState(int captionViewState) {
        return captionViewState == STATE_NONE || captionViewState == STATE_ERROR;
    }

    /**
     * Uses GONE rather than INVISIBLE, so an empty row takes no space.
     */
    public final void hideIfEmpty(ViewGroup aroundView, int localChildCount) {
        if (localChildCount == 0) {
            aroundView.setVisibility(View.GONE);
        }
    }
}
