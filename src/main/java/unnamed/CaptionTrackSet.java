/*
 * Keeps one ux slot for each closed-caption Format in the list. createTracks fills captionTracks
 * in list order, taking each ux from extractorOutput.a and giving it a Format built from the
 * matching CEA-608 or CEA-708 entry. consumeSampleData then passes timed sample data and the whole
 * array to d40.a, so createTracks should run first.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class CaptionTrackSet {
    public final ux[] captionTracks;
    public final List<Format> formats;

    public CaptionTrackSet(List<Format> closedCaptions) {
        this.formats = closedCaptions;
        // The array length is fixed from the list size here, and its entries stay null until
        // createTracks fills them; the list itself is kept as passed in, not copied.
        this.captionTracks = new ux[closedCaptions.size()];
    }

    public void consumeSampleData(long pesTimeUs, w60 sampleData) {
        d40.a(pesTimeUs, sampleData, captionTracks);
    }

    public void createTracks(mx extractorOutput, xz.d idGenerator) {
        for (int i = 0; i < captionTracks.length; i++) {
            idGenerator.a();
            ux output = extractorOutput.a(idGenerator.c(), 3);
            Format closedCaptionFormat = formats.get(i);
            String mimeType = closedCaptionFormat.f;
            j60.a("application/cea-608".equals(mimeType)
                            || "application/cea-708".equals(mimeType),
                    "Invalid closed caption mime type provided: " + mimeType);

            String formatId = closedCaptionFormat.a;
            // A Format that has no id of its own is given one from idGenerator.b().
            if (formatId == null) {
                formatId = idGenerator.b();
            }
            output.a(Format.a(formatId, mimeType, null, -1,
                    closedCaptionFormat.x, closedCaptionFormat.y, closedCaptionFormat.z, null));
            captionTracks[i] = output;
        }
    }
}
