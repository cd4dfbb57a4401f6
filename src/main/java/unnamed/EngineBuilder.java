/*
 * Assembles a Glide instance from optional parts. Callers may set any field beforehand; build
 * fills each field that is still null with a default, then constructs the Engine and the Glide
 * from them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import java.util.concurrent.ExecutorService;

/**
 * Builds a {@link Glide} instance, creating default executors, caches and engine for any that were not set.
 */
public class EngineBuilder {

  /**
   * Stored as the application context rather than the context passed in.
   */
  public final Context context;
  public MemoryCache memoryCache;
  public Context2 bitmapPool;
  public DiskCacheFactory diskCacheFactory;
  public ExecutorService diskExecutor;
  public ExecutorService sourceExecutor;
  public Engine engine;
  public DecodeFormat decodeFormat;

  public EngineBuilder(Context context) {
    this.context = context.getApplicationContext();
  }

  public Glide build() {
    if (sourceExecutor == null) {
      // One source thread per available processor, and at least one even if the runtime reports
      // zero.
      final int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
      sourceExecutor = new FifoPriorityThreadPoolExecutor(cores);
    }
    if (diskExecutor == null) {
      // Disk work runs on a single thread.
      diskExecutor = new FifoPriorityThreadPoolExecutor(1);
    }
    // Supplies both the bitmap pool size and the memory cache size used below.
    MemorySizeCalculator calculator = new MemorySizeCalculator(context);
    if (bitmapPool == null) {
      // Below API 11 a BitmapPoolAdapter is used instead of a sized LRU pool.
      if (Build.VERSION.SDK_INT >= 11) {
        int size = calculator.getBitmapPoolSize();
        bitmapPool = new LruBitmapPool(size);
      } else {
        bitmapPool = new BitmapPoolAdapter();
      }
    }
    if (memoryCache == null) {
      memoryCache = new LruMemoryCache(calculator.getMemoryCacheSize());
    }
    if (decodeFormat == null) {
      decodeFormat = DecodeFormat.d;
    }
    if (diskCacheFactory == null) {
      diskCacheFactory = new ExternalCacheFactory(context);
    }
    // Created last because it needs the cache, disk factory and both executors above. An engine
    // set by the caller is used as-is, even if the caller also changed those parts.
    if (engine == null) {
      engine =
          new Engine(memoryCache, diskCacheFactory, diskExecutor, sourceExecutor);
    }

    return new Glide(engine, memoryCache, bitmapPool, context, decodeFormat);
  }

}
