/*
 * Forwards reads, skips and readiness checks for one track group to a SampleStreamWrapper once the
 * stream is bound to a sample queue. sampleQueueIndex holds either a queue index from the wrapper
 * or one of three negative markers. -1 means not bound, -2 means a mapping failure, and -3 means
 * the stream counts as ready without a queue.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;

/** A {@link SampleStream} that forwards operations to a {@link SampleStreamWrapper}. */
public final class HlsSampleStream implements SampleStream {

    public final SampleStreamWrapper provider;
    public final int group;

    public int sampleQueueIndex;

    public HlsSampleStream(SampleStreamWrapper provider, int group) {
        this.provider = provider;
        this.group = group;
        sampleQueueIndex = -1;
    }

    public void bindToSampleQueue() {
        // Binding twice without unbinding in between fails this assertion.
        Assertions.checkArgument(sampleQueueIndex == -1);
        sampleQueueIndex = provider.bindSampleQueueToSampleStream(group);
    }

    public void unbindFromSampleQueue() {
        if (sampleQueueIndex != -1) {
            provider.unbindSampleQueue(group);
            sampleQueueIndex = -1;
        }
    }

    @Override
    public boolean isReady() {
        return sampleQueueIndex == -3
                || (isSampleQueueBound() && provider.isReady(sampleQueueIndex));
    }

    @Override
    public void maybeThrowError() throws SampleQueueMappingException {
        // The -2 marker surfaces as a SampleQueueMappingException naming the MIME type of the
        // group's first format. Otherwise the wrapper's own error, if any, is thrown.
        if (sampleQueueIndex == -2) {
            throw new SampleQueueMappingException(
                    provider.getTrackGroups().get(group).getFormat(0).sampleMimeType);
        }
        provider.maybeThrowError();
    }

    @Override
    public int readData(
            FormatHolder formatHolder,
            DecoderInputBuffer buffer,
            boolean requireFormat) {
        if (isSampleQueueBound()) {
            return provider.readData(
                    sampleQueueIndex, formatHolder, buffer, requireFormat);
        }
        // Unbound streams, including those holding the -2 or -3 marker, return -3 and read
        // nothing.
        return -3;
    }

    @Override
    public int skipData(long positionUs) {
        return isSampleQueueBound() ? provider.skipData(sampleQueueIndex, positionUs) : 0;
    }

    public final boolean isSampleQueueBound() {
        return sampleQueueIndex != -1
                && sampleQueueIndex != -3
                && sampleQueueIndex != -2;
    }
}
