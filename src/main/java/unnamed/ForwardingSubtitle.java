/*
 * Wraps another CueSource and shifts its timeline by offsetUs. Event times read from the source
 * get the offset added, and query times passed to it get the offset subtracted, so callers work
 * entirely in the shifted timeline. setSource must run before any query because every method
 * dereferences source, and clear sets it back to null.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public abstract class ForwardingSubtitle extends TimestampedBuffer implements CueSource {

    public CueSource source;
    public long offsetUs;

    @Override
    public int getEventTimeCount() {
        return source.getEventTimeCount();
    }

    @Override
    public int getNextEventTimeIndex(long cues) {
        // For example, with offsetUs 2_000_000 a query at 3_000_000 is asked of the source at
        // 1_000_000.
        return source.getNextEventTimeIndex(cues - offsetUs);
    }

    /**
     * Returns the time of the subtitle event at a given index.
     *
     * @param index The index of the subtitle event.
     * @return The time of the subtitle event.
     */
    @Override
    public long getEventTime(int index) {
        return source.getEventTime(index) + offsetUs;
    }

    /**
     * Sets the source of cues.
     *
     * @param startTimeUs The start time of the subtitle.
     * @param source A {@link CueSource} from which to obtain the cues.
     * @param samplePreviousCue The offset added to event times; {@link Long#MAX_VALUE} uses the start time.
     */
    public void setSource(long startTimeUs, CueSource source, long samplePreviousCue) {
        this.timeUs = startTimeUs;
        this.source = source;
        // For example, startTimeUs 5_000_000 with Long.MAX_VALUE gives offsetUs 5_000_000, so a
        // source event at 1_000_000 is reported at 6_000_000.
        offsetUs = samplePreviousCue == Long.MAX_VALUE ? this.timeUs : samplePreviousCue;
    }

    /**
     * Returns the list of cues in the subtitle at a given time.
     *
     * @param index The time at which to obtain the cues.
     * @return The list of cues in the subtitle.
     */
    @Override
    public List<Cue> getCues(long index) {
        return source.getCues(index - offsetUs);
    }

    /**
     * Clears the subtitle.
     */
    @Override
    public void clear() {
        super.clear();
        source = null;
    }

    /**
     * Releases the subtitle.
     */
    public abstract void release();

}
