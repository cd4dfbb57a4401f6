/*
 * Abstract animatable Drawable base; subclasses supply frame selection through setFrame and report
 * their playback state through isPlaying.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawableBase extends Drawable implements Animatable {
    public AnimatedDrawableBase() {
    }

    public abstract void setFrame(int frame);

    public abstract boolean isPlaying();
}
