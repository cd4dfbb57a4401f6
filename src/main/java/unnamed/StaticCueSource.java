/*
 * Serves one fixed, unmodifiable cue list as a single event at time 0. A negative time gets no
 * cues and next index 0; any time from 0 on gets the whole list.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class StaticCueSource implements CueSource {
    public final List<Cue> cues;

    public StaticCueSource(List<Cue> cues) {
        this.cues = Collections.unmodifiableList(cues);
    }

    @Override
    public int getTrackCount() {
        return 1;
    }

    @Override
    public int getCueIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public long getEventTime(int trackIndex) {
        Checks.checkArgument(trackIndex == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
