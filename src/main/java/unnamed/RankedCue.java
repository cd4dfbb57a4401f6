/*
 * Adds an integer zIndex to an ExoPlayer Cue, passing every other property to the Cue constructor,
 * and orders cues by zIndex descending.
 */
package unnamed;

import android.text.Layout;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.text.Cue;

/**
 * A {@link Cue} with a z-index; cues with a higher z-index sort first.
 */
public final class RankedCue extends Cue implements Comparable<RankedCue> {
    public RankedCue(CharSequence text,
              Layout.Alignment textAlignment,
              float line,
              int lineType,
              int lineAnchor,
              float position,
              int positionAnchor,
              float size,
              boolean windowColorSet,
              int windowColor, int zIndex) {
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size,
                windowColorSet, windowColor);
        this.zIndex = zIndex;
    }

    public final int zIndex;

    @Override
    public int compareTo(@NonNull RankedCue rankedCue) {
        // The comparison is reversed so a higher zIndex sorts earlier; e.g. this.zIndex 5 against
        // 2 returns -1, placing this cue first, and equal values return 0.
        if (rankedCue.zIndex < zIndex) {
            return -1;
        } else if (rankedCue.zIndex > zIndex) {
            return 1;
        } else {
            return 0;
        }
    }
}
