/*
 * Gives the base factory a size limit and a directory getter that resolves the folder only when
 * getCacheDirectory is called, not at construction.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Builds a disk cache in a folder inside the application's cache directory.
 */
public final class ExternalCacheFactory extends DiskCacheFactory {

    public ExternalCacheFactory(final Context context) {
        this(context, "image_manager_disk_cache", 262144000);
    }

    public ExternalCacheFactory(final Context context, final String diskCacheName, int diskCacheSize) {
        super(new DiskCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                final File cacheDirectory = context.getCacheDir();
                // With no cache directory the getter returns null instead of a File, and a null
                // name makes the cache directory itself the cache folder instead of a subfolder.
                if (cacheDirectory == null) {
                    return null;
                }
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
