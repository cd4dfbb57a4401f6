/*
 * Parses one Ogg page header into public fields. It checks the capture pattern and revision, then
 * keeps the header type, granule position and lacing values, and sums those values into
 * payloadSize. populate resets every field first, so one instance serves page after page. The
 * quiet flag chooses between returning false and throwing on a short or malformed header.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

public final class OggPage {

    public static final int capturePattern = h70.b("OggS");
    public int revision;
    public int type;
    public long granulePosition;
    public int pageSegmentCount;
    public int pageHeaderSize;
    public int payloadSize;

    /**
     * Sized 255 because the segment count is one byte, so a page has at most 255 lacing values.
     */
    public final int[] laceValues = new int[255];
    public final w60 scratch = new w60(255);

    public void reset() {
        revision = 0;
        type = 0;
        granulePosition = 0;
        pageSegmentCount = 0;
        pageHeaderSize = 0;
        payloadSize = 0;
    }

    public boolean populate(lx input, boolean quiet)
            throws IOException, InterruptedException {
        scratch.A();
        reset();
        if (!(input.a() == -1 || input.a() - input.b() >= 27)
                || !input.b(scratch.a, 0, 27, true)) {
            if (quiet) {
                return false;
            }
            throw new EOFException();
        }
        if (scratch.u() != capturePattern) {
            if (quiet) {
                return false;
            }
            throw new ParserException("expected OggS capture pattern at begin of page");
        }

        revision = scratch.s();
        if (revision != 0x00) {
            if (quiet) {
                return false;
            }
            throw new ParserException("unsupported bit stream revision");
        }

        type = scratch.s();

        granulePosition = scratch.k();
        scratch.l();
        scratch.l();
        scratch.l();

        pageSegmentCount = scratch.s();
        // 27 fixed bytes plus one lacing byte per segment, so 3 segments give 30.
        pageHeaderSize = 27 + pageSegmentCount;

        scratch.A();
        input.a(scratch.a, 0, pageSegmentCount);

        for (int i = 0; i < pageSegmentCount; i++) {
            laceValues[i] = scratch.s();
            // Example: lacing values 255, 255 and 10 give a payloadSize of 520 bytes.
            payloadSize += laceValues[i];
        }
        return true;
    }
}
