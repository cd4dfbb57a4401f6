/*
 * Sits between a wrapped extractor and a factory of track outputs that can be replaced. The
 * extractor asks track() for outputs and gets wrapper objects, which forward every format and
 * sample call to whichever output the current factory supplied. init must run before extraction.
 * The first call connects the extractor to this object; later calls seek it back to the start and
 * rebind every existing wrapper to the new factory, so one extractor can feed successive sets of
 * outputs. endTracks snapshots each wrapper's latest sample format into trackFormats, and the
 * wrappers merge the constructor's primary format into the samples of matching tracks.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

/**
 * Wraps an {@link Extractor} so that the track outputs it requests are provided by a {@link Factory}.
 */
public final class ChunkExtractor implements ExtractorOutput {

    public final Extractor extractor;
    public final int primaryTrackType;
    public final Format primaryTrackFormat;
    /**
     * Wrappers keyed by the track id the extractor passed to track(). A SparseArray iterates in
     * ascending key order, so that order decides the positions in trackFormats.
     */
    public final SparseArray<TrackOutputWrapper> trackOutputs;

    /**
     * False until the first init. It chooses between connecting the extractor and the
     * seek-and-rebind path.
     */
    public boolean initialized;
    /**
     * Factory from the most recent init. New wrappers bind to it in track(), and null makes them
     * use dummy outputs.
     */
    public Factory trackOutputFactory;
    /**
     * Null until the extractor calls endTracks. It stays null if endTracks is never called.
     */
    public Format[] trackFormats;
    public SeekMap seekMap;

    /**
     * @param extractor The extractor to wrap.
     * @param primaryTrackType The type of the primary track.
     * @param primaryTrackFormat The format corresponding to the primary track.
     */
    public ChunkExtractor(Extractor extractor, int primaryTrackType, Format primaryTrackFormat) {
        this.extractor = extractor;
        this.primaryTrackType = primaryTrackType;
        this.primaryTrackFormat = primaryTrackFormat;
        trackOutputs = new SparseArray<>();
    }

    /**
     * Initializes the extractor with a {@link Factory}. If the extractor has already been
     * initialized, it is seeked to the start position and all existing track outputs are bound
     * to the given factory.
     *
     * @param trackOutputFactory A factory to create the {@link TrackOutput}s. Pass null to use
     *     dummy track outputs.
     * @param startTimeUs The start position in microseconds, or -9223372036854775807L if unset.
     */
    public void init(Factory trackOutputFactory, long startTimeUs) {
        this.trackOutputFactory = trackOutputFactory;
        if (!initialized) {
            extractor.init(this);
            // -9223372036854775807L marks an unset start. On the first init the code seeks only
            // when a start is given, e.g. startTimeUs 5000000 leads to seek(0, 5000000).
            if (startTimeUs != -9223372036854775807L) {
                extractor.seek(0, startTimeUs);
            }
            initialized = true;
        } else {
            // On re-init an unset start becomes 0, so the extractor always rewinds before it feeds
            // the newly bound outputs.
            extractor.seek(0, startTimeUs == -9223372036854775807L ? 0 : startTimeUs);
            for (int i = 0; i < trackOutputs.size(); i++) {
                // Rebinding swaps the output inside each wrapper. The extractor keeps the same
                // wrapper objects it got from track().
                trackOutputs.valueAt(i).bind(trackOutputFactory);
            }
        }
    }

    /**
     * Returns the {@link SeekMap} most recently output by the extractor, or null if the extractor
     * has not produced a {@link SeekMap}.
     */
    public SeekMap getSeekMap() {
        return seekMap;
    }

    /** Returns the sample {@link Format}s for each track. */
    public Format[] getTrackFormats() {
        return trackFormats;
    }

    // ExtractorOutput implementation.

    @Override
    public TrackOutput track(int id, int type) {
        TrackOutputWrapper trackOutput = trackOutputs.get(id);
        if (trackOutput == null) {
            // A new track id is accepted only while trackFormats is still null, that is, before
            // endTracks. A repeated id returns the existing wrapper at any time.
            Assertions.checkState(trackFormats == null);
            trackOutput = new TrackOutputWrapper(
                    id, type, type == primaryTrackType ? primaryTrackFormat : null);
            // The wrapper is bound at once so the extractor can write to it before the next init.
            trackOutput.bind(trackOutputFactory);
            trackOutputs.put(id, trackOutput);
        }
        return trackOutput;
    }

    @Override
    public void endTracks() {
        // Entry i is the i-th wrapper in ascending id order, not the track with id i. An entry is
        // null if that track never received a format.
        Format[] trackFormats = new Format[trackOutputs.size()];
        for (int i = 0; i < trackOutputs.size(); i++) {
            trackFormats[i] = trackOutputs.valueAt(i).sampleFormat;
        }
        this.trackFormats = trackFormats;
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    /**
     * A factory for the {@link TrackOutput}s used by the wrapped extractor.
     */
    public interface Factory {

        /**
         * Creates a {@link TrackOutput} for a given track.
         *
         * @param id A track identifier.
         * @param type The type of the track.
         */
        TrackOutput createTrackOutput(int id, int type);
    }

    /**
     * Stable output handed to the extractor. It remembers the latest sample format so the format
     * can be replayed when the inner output is replaced.
     */
    public static final class TrackOutputWrapper implements TrackOutput {

        public final int trackId;
        public final int trackType;
        public final Format manifestFormat;

        public TrackOutput trackOutput;
        public Format sampleFormat;

        public TrackOutputWrapper(int trackId, int trackType, Format manifestFormat) {
            this.trackId = trackId;
            this.trackType = trackType;
            this.manifestFormat = manifestFormat;
        }

        public void bind(Factory trackOutputFactory) {
            if (trackOutputFactory == null) {
                // Use a dummy track output so we can avoid propagating null checks throughout the code.
                trackOutput = new DummyTrackOutput();
                return;
            }

            trackOutput = trackOutputFactory.createTrackOutput(trackId, trackType);
            if (sampleFormat != null) {
                // Replays the known format so a freshly created output sees the format before any
                // further samples. A wrapper that has not seen a format yet replays nothing.
                trackOutput.format(sampleFormat);
            }
        }

        // TrackOutput implementation.

        @Override
        public void format(Format format) {
            // The merged format is stored as well as forwarded, so getTrackFormats reports the
            // merged value and not the raw one from the extractor.
            sampleFormat = manifestFormat != null ? format.copyWithManifestFormatInfo(manifestFormat) : format;
            trackOutput.format(sampleFormat);
        }

        @Override
        public int sampleData(ExtractorInput input, int length, boolean allowEndOfInput)
                throws IOException, InterruptedException {
            // Returns whatever count the current inner output reports.
            return trackOutput.sampleData(input, length, allowEndOfInput);
        }

        @Override
        public void sampleData(ParsableByteArray data, int length) {
            trackOutput.sampleData(data, length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
            trackOutput.sampleMetadata(timeUs, flags, size, offset, cryptoData);
        }
    }
}
