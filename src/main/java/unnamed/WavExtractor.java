/*
 * Reads a WAV stream as one raw audio track. On the first read it parses the header, publishes the
 * format and then skips to the data and registers the header as the seek map. Each later read
 * appends up to 32768 bytes and emits only whole frames as samples, carrying any partial frame
 * over in pendingBytes. init must run before read, because read writes to the outputs that init
 * sets.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

/**
 * Extracts samples from WAV streams.
 */
public final class WavExtractor implements Extractor {

  static {
    new ExtractorsFactory() {

      @Override
      public Extractor[] createExtractors() {
        return new Extractor[] {new WavExtractor()};
      }

    };
  }

  /**
   * Maximum number of bytes read per call, also used as the format's max input size.
   */
  private static final int MAX_INPUT_SIZE = 32768;

  public ExtractorOutput extractorOutput;
  public TrackOutput trackOutput;
  public WavHeader wavHeader;
  public int pendingBytes;
  public int bytesPerFrame;

  @Override
  public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
    // Reports a match whenever a header can be parsed from the input.
    return WavHeaderParser.parse(input) != null;
  }

  @Override
  public void init(ExtractorOutput extractorOutput) {
    this.extractorOutput = extractorOutput;
    // Exactly one track is created, and endTracks declares that no more follow.
    trackOutput = extractorOutput.track(0, 1);
    wavHeader = null;
    extractorOutput.endTracks();
  }

  @Override
  public void seek(long position, long timeUs) {
    // Leftover partial-frame bytes belong to the old position, so they are dropped.
    pendingBytes = 0;
  }

  @Override
  public void release() {
    // Do nothing
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException, InterruptedException {
    if (wavHeader == null) {
      wavHeader = WavHeaderParser.parse(input);
      if (wavHeader == null) {
        throw new ParserException("Unsupported or unrecognized wav header.");
      }
      Format format = Format.createAudioSampleFormat(null, "audio/raw",
          null, wavHeader.getBitrate(), MAX_INPUT_SIZE, wavHeader.getChannels(),
          wavHeader.getSampleRate(), wavHeader.getEncoding(), null, null, 0, null);
      trackOutput.format(format);
      bytesPerFrame = wavHeader.getBytesPerFrame();
    }

    if (!wavHeader.isDataStarted()) {
      WavHeaderParser.skipToData(input, wavHeader);
      extractorOutput.seekMap(wavHeader);
    }

    // -1 marks the end of input
    int bytesAppended = trackOutput.sampleData(input, MAX_INPUT_SIZE - pendingBytes, true);
    if (bytesAppended != -1) {
      pendingBytes += bytesAppended;
    }
    // Example: with bytesPerFrame 4 and pendingBytes 10, two frames (8 bytes) are emitted and 2
    // bytes wait for the next read.
    int pendingFrames = pendingBytes / bytesPerFrame;
    if (pendingFrames > 0) {
      // The sample starts at the input position minus the bytes still buffered, which is where the
      // first pending byte was read.
      long timeUs = wavHeader.getTimeUs(input.getPosition() - pendingBytes);
      int size = pendingFrames * bytesPerFrame;
      pendingBytes -= size;
      trackOutput.sampleMetadata(timeUs, 1, size, pendingBytes, null);
    }
    // Returns -1 once the input is exhausted and 0 to ask for another call.
    return bytesAppended == -1 ? -1 : 0;
  }

}
