/*
 * Loads ParcelFileDescriptors for Integer models by handing BaseStreamLoader a loader that goes
 * from Uri to ParcelFileDescriptor. The nested Factory gets that Uri loader from the WindowSurface
 * passed to build.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class FileDescriptorIntegerLoader extends BaseStreamLoader<ParcelFileDescriptor>
    implements StreamLoader<Integer> {
  public FileDescriptorIntegerLoader(Context context,
      ModelResourceLoader<Uri, ParcelFileDescriptor> uriLoader) {
    super(context, uriLoader);
  }

  public static class Factory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {

    @Override public ModelResourceLoader<Integer, ParcelFileDescriptor> build(Context context,
        WindowSurface WindowSurface) {
      return new FileDescriptorIntegerLoader(context,
          WindowSurface.buildLoader(Uri.class, ParcelFileDescriptor.class));
    }

    /**
     * The factory holds no resources, so there is nothing to release.
     */
    @Override public void teardown() {
      // Do nothing.
    }
  }
}
