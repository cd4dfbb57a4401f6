/*
 * Keeps one view and sets its alpha to 0.7 while pressed with the effect on, and to 1.0 otherwise;
 * attachView, setHasPressedEffect and updatePressed only forward.
 */
package unnamed;

import android.view.View;

/**
 * Dims an attached view while it is pressed. The effect is off until enabled.
 */
public class PressedStateHelper {

    public static final float PRESSED_ALPHA = 0.7f;

    public View view;

    public boolean effectEnabled;

    public void attach(View view) {
        this.view = view;
    }

    public void attachView(View view) {
        attach(view);
    }

    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
        // Turning the effect off while pressed must not leave the view dimmed.
        if (!enabled && view != null) {
            view.setAlpha(1.0f);
        }
    }

    public void setHasPressedEffect(boolean enabled) {
        setEffectEnabled(enabled);
    }

    public void setPressed(boolean pressed) {
        // Does nothing before attach or while the effect is off, so the alpha stays as it was.
        if (view != null && effectEnabled) {
            view.setAlpha(pressed ? PRESSED_ALPHA : 1.0f);
        }
    }

    public void updatePressed(boolean pressed) {
        setPressed(pressed);
    }
}
