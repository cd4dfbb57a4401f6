package unnamed;

import android.os.ParcelFileDescriptor;

/**
 * Loads {@link ParcelFileDescriptor}s for model objects.
 */
public interface StreamLoader<T> extends ModelResourceLoader<T, ParcelFileDescriptor> {
}
