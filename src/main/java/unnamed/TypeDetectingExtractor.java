package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

/**
 * Picks a stream reader from the first page's payload and then delegates every read and seek to
 * it.
 */
public class TypeDetectingExtractor implements Extractor {



    public ExtractorOutput output;
    public boolean initialized;
    public StreamReader reader;

    static {
        // A factory is created here but not kept.
        new ExtractorFactory() {
            @Override
            public Extractor[] create() {
                return new Extractor[]{new TypeDetectingExtractor()};
            }
        };
    }


    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        try {
            return determineBitstream(input);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    /**
     * {@inheritDoc}
     * <p>
     * If the input has not yet been sniffed then the implementation must sniff the stream to determine
     * the type being processed. If the type cannot be determined then a
     * {@link ParserException} will be thrown.
     */
    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException, InterruptedException {
        // Detection runs once. After it succeeds, the peek position is reset so the chosen reader
        // starts from the beginning of the unread data.
        if (reader == null) {
            if (!determineBitstream(input)) {
                throw new ParserException("Failed to determine bitstream type");
            }
            input.resetPeekPosition();
        }
        // Track 0 is created and the track list is closed before the reader is initialised, and
        // this happens only once.
        if (!initialized) {
            TrackOutput trackOutput = output.track(0, 1);
            output.endTracks();
            reader.init(output, trackOutput);
            initialized = true;
        }
        return reader.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek that arrives before detection is ignored.
        if (reader != null) {
            reader.seek(position, timeUs);
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * Determines the bitstream type of input data and sets {@link #reader} based on it.
     *
     * @param input Input data.
     * @return Whether the input type was determined successfully.
     */
    public final boolean determineBitstream(ExtractorInput input)
            throws IOException, InterruptedException {
        OggPage page = new OggPage();
        // The first page must have the 0x02 flag bit set, or detection fails.
        if (!page.populate(input, true)
                || (page.type & 0x02) != 0x02) {
            return false;
        }

        // Peeks at most 8 bytes. For example, a 5-byte payload peeks 5 and a 20-byte payload peeks
        // 8.
        int length = Math.min(page.payloadSize, 8);
        ParsableByteArray scratch = new ParsableByteArray(length);
        input.peekFully(scratch.data, 0, length);

        // Each matcher gets a rewound buffer, because a previous check may have moved its
        // position. Candidates are tried in order and the first match wins.
        if (MpegAudioReader.matches(rewind(scratch))) {
            reader = new MpegAudioReader();
        } else if (AdtsReader.matches(rewind(scratch))) {
            reader = new AdtsReader();
        } else if (FlacReader.matches(rewind(scratch))) {
            reader = new FlacReader();
        } else {
            return false;
        }
        return true;
    }

    public static ParsableByteArray rewind(ParsableByteArray scratch) {
        scratch.setPosition(0);
        return scratch;
    }


}
