/*
 * Exposes a ChunkIndex's parallel arrays through the SegmentIndex interface, using each chunk's
 * array position as its segment number, starting at 0.
 */
package unnamed;

/** Adapts {@link ChunkIndex} to {@link SegmentIndex}. */
public final class ChunkIndexWrapper implements SegmentIndex {

    public final ChunkIndex chunkIndex;

    public ChunkIndexWrapper(ChunkIndex chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }

    @Override
    public long getTimeUs(long positionUs) {
        // The argument is treated as a segment number and cast to int to index timesUs directly.
        return chunkIndex.timesUs[(int) positionUs];
    }

    @Override
    public long getDurationUs(long positionUs, long durationUs) {
        // Only the first argument is read, again as an array index.
        return chunkIndex.durationsUs[(int) positionUs];
    }

    @Override
    public long getSegmentNum(long positionUs, long timeUs) {
        // The first argument, not timeUs, is what reaches getChunkIndex.
        return chunkIndex.getChunkIndex(positionUs);
    }

    @Override
    public RangedUri getSegmentUrl(long segmentNum) {
        int index = (int) segmentNum;
        // The range has a null reference string, starts at the chunk's byte offset and spans its
        // byte size.
        return new RangedUri(null, chunkIndex.offsets[index], chunkIndex.sizes[index]);
    }

    @Override
    public int getSegmentCount(long durationUs) {
        return chunkIndex.length;
    }

}
