/*
 * Streams a chunk's data from its source into an extractor output and counts the bytes in
 * loadPosition. b() does the load: it opens the source at loadPosition, gives the output
 * mediaFormat, copies until the input reports -1, then makes one last output call with the total.
 * The volatile fields let other threads poll progress through d(), completion through g() and the
 * flag that c() sets and a() reads.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * A {@link m10} whose loaded data is written to its output as one key-frame sample.
 */
public final class ExtractorMediaChunk extends m10 {

  public final int trackIndex;
  public final Format mediaFormat;

  public volatile int loadPosition;
  public volatile boolean canceled;
  public volatile boolean loadCompleted;

  public ExtractorMediaChunk(y50 dataSource, DataSpec dataSpec, Format trackFormat,
      int trackSelectionReason, Object trackSelectionData, long chunkStartTimeUs,
      long chunkEndTimeUs, long clippedEndTimeUs, int trackIndex, Format mediaFormat) {
    super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData,
        chunkStartTimeUs, chunkEndTimeUs, -9223372036854775807L, clippedEndTimeUs);
    this.trackIndex = trackIndex;
    this.mediaFormat = mediaFormat;
  }

  @Override
  public void c() {
    canceled = true;
  }

  @Override
  public boolean a() {
    return canceled;
  }

  @Override
  public void b() throws IOException, InterruptedException {
    DataSpec loadDataSpec = a.a((long) loadPosition);
    try {
      // A known length is turned into an end offset by adding loadPosition, e.g. 500 bytes from
      // position 200 gives an end of 700.
      long length = h.a(loadDataSpec);
      // -1 means the length is unknown.
      if (length != -1L) {
        length += loadPosition;
      }
      hx extractorInput = new hx(h, loadPosition, length);
      n10 extractor = h();
      extractor.a(0L);
      ux output = extractor.a(0, trackIndex);
      output.a(mediaFormat);
      int result = 0;
      // A result of -1 marks the end of the input.
      while (result != -1) {
        result = output.a(extractorInput, Integer.MAX_VALUE, true);
        if (result != -1) {
          // Only real byte counts are added, so the -1 end marker never lowers the total.
          loadPosition += result;
        }
      }
      output.a(f, 1, loadPosition, 0, null);
    } finally {
      h70.a(h);
    }
    // Reached only when the copy loop and the cleanup in finally did not throw, so g() stays false
    // after a failed load.
    loadCompleted = true;
  }

  @Override
  public long d() {
    return loadPosition;
  }

  @Override
  public boolean g() {
    return loadCompleted;
  }

}
