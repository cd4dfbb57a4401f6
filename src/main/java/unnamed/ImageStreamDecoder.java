/*
 * Adapts a decoder of ImageVideoWrapper into one that takes a bare InputStream, wrapping the
 * stream with no file descriptor.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ImageStreamDecoder implements ResourceDecoder2<InputStream, DecodedImage> {
  public final ResourceDecoder2<ImageVideoWrapper, DecodedImage> decoder;

  public ImageStreamDecoder(ResourceDecoder2<ImageVideoWrapper, DecodedImage> decoder) {
    this.decoder = decoder;
  }

  @Override public Resource<DecodedImage> decode(InputStream source, int width, int height)
      throws IOException {
    return decoder.decode(new ImageVideoWrapper(source, null /* fileDescriptor */), width, height);
  }

  @Override public String getId() {
    // Reports the wrapped decoder's id, so both decoders are identified the same way.
    return decoder.getId();
  }
}
