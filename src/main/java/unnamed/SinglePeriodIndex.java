/*
 * Segment index for one segment that spans the whole period. Every segment number maps to the same
 * URI, with start time 0, duration equal to the period's duration and a count of 1. Lookups ignore
 * their arguments, so getSegmentNum(anything) returns 0 and getSegmentUrl(5) still returns the
 * single URI.
 */
package unnamed;

/**
 * A {@link SegmentIndex} that defines a single period containing a single segment.
 */
public final class SinglePeriodIndex implements SegmentIndex {

    public final RangedUri rangedUri;

    /**
     * @param rangedUri The {@link RangedUri} for the segment.
     */
    public SinglePeriodIndex(RangedUri rangedUri) {
        this.rangedUri = rangedUri;
    }

    // SegmentIndex implementation.

    @Override
    public long getTimeUs(long segmentNum) {
        return 0;
    }

    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        return periodDurationUs;
    }

    @Override
    public RangedUri getSegmentUrl(long segmentNum) {
        return rangedUri;
    }

    @Override
    public long getSegmentNum(long timeUs, long periodDurationUs) {
        return 0;
    }

    @Override
    public long getTimeUs() {
        return 0;
    }

    @Override
    public int getSegmentCount(long periodDurationUs) {
        return 1;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }
}
