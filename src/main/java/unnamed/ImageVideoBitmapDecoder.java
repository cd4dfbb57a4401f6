/*
 * Decodes a Bitmap from an ImageVideoWrapper by trying its input stream first. It falls back to
 * the wrapper's file descriptor when the stream is absent, fails with an IOException, or yields
 * null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ImageVideoBitmapDecoder implements ResourceDecoder2<ImageVideoWrapper, Bitmap> {
  private static final String TAG = "ImageVideoDecoder";
  public final ResourceDecoder2<InputStream, Bitmap> streamDecoder;
  public final ResourceDecoder2<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder;

  public ImageVideoBitmapDecoder(ResourceDecoder2<InputStream, Bitmap> streamDecoder,
      ResourceDecoder2<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder) {
    this.streamDecoder = streamDecoder;
    this.fileDescriptorDecoder = fileDescriptorDecoder;
  }

  @Override public Resource<Bitmap> decode(ImageVideoWrapper source, int width, int height)
      throws IOException {
    Resource<Bitmap> result = null;
    InputStream is = source.getStream();
    if (is != null) {
      try {
        result = streamDecoder.decode(is, width, height);
      } catch (IOException e) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Failed to load image from stream, trying FileDescriptor", e);
        }
      }
    }

    // Also reached when the stream decoder returned null; if neither source is present, null is
    // returned.
    if (result == null) {
      ParcelFileDescriptor fileDescriptor = source.getFileDescriptor();
      if (fileDescriptor != null) {
        // Errors from this second attempt are not caught and reach the caller.
        result = fileDescriptorDecoder.decode(fileDescriptor, width, height);
      }
    }
    return result;
  }

  @Override public String getId() {
    // A fixed id, independent of the two wrapped decoders.
    return "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
  }
}
