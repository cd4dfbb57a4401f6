package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * A {@link i10} which is always at the end of its input.
 */
public final class EmptySampleStream implements i10 {

  /**
   * Always ready, because every read immediately yields the end-of-stream flag.
   */
  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void a() {
    // Do nothing.
  }

  @Override
  public int a(lv formatHolder,
               DecoderInputBuffer buffer, boolean requireFormat) {
    // Flag 4 marks the end of the stream; -4 reports that a buffer was read.
    buffer.e(4);
    return -4;
  }

  /**
   * There is nothing to skip, so zero is returned for any position.
   */
  @Override
  public int d(long positionUs) {
    return 0;
  }

}
