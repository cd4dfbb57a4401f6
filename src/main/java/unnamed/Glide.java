/*
 * A process-wide singleton that get() builds lazily from an EngineBuilder and from modules listed
 * in the manifest. The constructor fills three lookup tables: decoders keyed by (data class,
 * resource class) in registry, model loader factories keyed by (model class, data class) in
 * loaderRegistry, and transcoders keyed by (resource class, transcode class) in targetTracker. The
 * static helpers resolve loaders and request managers through the singleton. clearMemory,
 * trimMemory and clear must run on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DecodeFormat;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class Glide {

    /**
     * Volatile so the unlocked null check in get sees either null or a fully constructed Glide.
     */
    public static volatile Glide instance;

    /**
     * Modules adjust the EngineBuilder before build() and register components on the built
     * instance afterwards. Only the application context is passed on, so the singleton keeps that
     * context rather than the caller's.
     */
    public static Glide get(Context context) {
        if (instance == null) {
            synchronized (Glide.class) {
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    List<GlideModule> modules = new ManifestParser(applicationContext).parse();

                    EngineBuilder builder = new EngineBuilder(applicationContext);
                    for (GlideModule module : modules) {
                        module.applyOptions(applicationContext, builder);
                    }
                    instance = builder.build();
                    for (GlideModule module : modules) {
                        module.registerComponents(applicationContext, instance);
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Each with overload delegates to the RequestManagerRetriever singleton; they differ only in
     * the argument type passed on.
     */
    public static RequestManager with(Context context) {
        return RequestManagerRetriever.getInstance().get(context);
    }

    public static RequestManager with(Activity activity) {
        return RequestManagerRetriever.getInstance().get(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return RequestManagerRetriever.getInstance().get(activity);
    }

    /**
     * A target without a request is left as it is; otherwise the request is cleared and then
     * detached, so the target holds no request afterwards.
     */
    public static void clear(Target<?> target) {
        Util.assertMainThread();
        Request2 request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
    }

    public static <T> ModelResourceLoader<T, InputStream> getStreamLoader(Class<T> modelClass, Context context) {
        return getModelLoader(modelClass, InputStream.class, context);
    }

    public static <T> ModelResourceLoader<T, ParcelFileDescriptor> getDescriptorLoader(Class<T> modelClass, Context context) {
        return getModelLoader(modelClass, ParcelFileDescriptor.class, context);
    }

    /**
     * A null model class returns null and logs only when the "Glide" tag is loggable at DEBUG.
     * Otherwise the pair is looked up in the singleton's loaderRegistry, and get creates the
     * singleton if needed.
     */
    public static <T, Y> ModelResourceLoader<T, Y> getModelLoader(Class<T> loaderClass, Class<Y> relatedClass, Context context) {
        if (loaderClass == null) {
            if (Log.isLoggable(Tag, Log.DEBUG)) {
                Log.d(Tag, "Unable to load null model, setting placeholder only");
            }
            return null;
        }
        return Glide.get(context).getMemoryCacheRef().getLoader(loaderClass, relatedClass);
    }

    public Glide(BitmapPool bitmapPool, ArrayPool arrayPool, Context2 memoryCache, Context context,
                  DecodeFormat decodeFormat) {

        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.arrayPool = arrayPool;
        this.decodeFormat = decodeFormat;

        loaderRegistry = new WindowSurface(context);
        mainHandler = new Handler(Looper.getMainLooper());

        new ResourceRecycler(arrayPool, memoryCache, decodeFormat);

        // Decoders are keyed by (data class, resource class). ImageBitmapDecoder and
        // ImageVideoDrawableDecoder wrap decoders built just above them, so this order of
        // construction must hold.
        registry = new Registry();

        StreamBitmapDecoder streamBitmapDecoder = new StreamBitmapDecoder(memoryCache, decodeFormat);
        registry.register(InputStream.class, Bitmap.class, streamBitmapDecoder);

        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(memoryCache,
                decodeFormat);
        registry.register(ParcelFileDescriptor.class, Bitmap.class, fileDescriptorBitmapDecoder);

        ImageBitmapDecoder imageBitmapDecoder = new ImageBitmapDecoder(streamBitmapDecoder, fileDescriptorBitmapDecoder);
        registry.register(ImageVideoWrapper.class, Bitmap.class, imageBitmapDecoder);

        StreamDrawableDecoder streamDrawableDecoder = new StreamDrawableDecoder(context, memoryCache);
        registry.register(InputStream.class, Drawable2.class, streamDrawableDecoder);

        ImageVideoDrawableDecoder imageVideoDrawableDecoder = new ImageVideoDrawableDecoder(imageBitmapDecoder,
                streamDrawableDecoder, memoryCache);

        registry.register(ImageVideoWrapper.class, ImageWrapperDrawable.class, imageVideoDrawableDecoder);

        StreamFileDecoder streamFileDecoder = new StreamFileDecoder();
        registry.register(InputStream.class, File.class, streamFileDecoder);

        // Loader factories go through register, so registering a second factory for the same pair
        // replaces the first and tears it down.
        register(File.class, ParcelFileDescriptor.class, new FileDescriptorFileLoader.Factory());
        register(File.class, InputStream.class, new FileStreamLoader.Factory());

        // int.class and Integer.class are different map keys, so the primitive and the boxed model
        // type each need their own entries.
        register(int.class, ParcelFileDescriptor.class, new FileDescriptorIntegerLoader.Factory());
        register(int.class, InputStream.class, new IntegerStreamLoader.Factory());

        register(Integer.class, ParcelFileDescriptor.class, new FileDescriptorIntegerLoader.Factory());
        register(Integer.class, InputStream.class, new IntegerStreamLoader.Factory());

        register(String.class, ParcelFileDescriptor.class, new StringDescriptorLoader.Factory());
        register(String.class, InputStream.class, new StringStreamLoader.Factory());

        register(Uri.class, ParcelFileDescriptor.class, new UriDescriptorLoader.Factory());
        register(Uri.class, InputStream.class, new UriStreamLoader.Factory());

        register(URL.class, InputStream.class, new UrlStreamLoader.Factory());

        register(GlideUrl.class, InputStream.class, new GlideUrlStreamLoader.Factory());

        register(byte[].class, InputStream.class, new ByteArrayModelLoader.Factory());

        // Transcoders are looked up by getTranscoder; the ImageWrapperDrawable entry wraps a
        // second BitmapDrawableTranscoder built over the same resources and memoryCache.
        targetTracker.register(Bitmap.class, BitmapResource.class,
                new BitmapDrawableTranscoder(context.getResources(), memoryCache));

        targetTracker.register(ImageWrapperDrawable.class, AnimatedDrawableBase.class,
                new ImageWrapperTranscoder(new BitmapDrawableTranscoder(context.getResources(), memoryCache)));

        // Both ResourceLoaders share memoryCache: glideContext uses bitmapLoader and loadPool uses
        // fitCenter.
        bitmapLoader = new BitmapModelLoader(memoryCache);
        glideContext = new ResourceLoader(memoryCache, bitmapLoader);

        fitCenter = new FitCenterTransformation(memoryCache);
        loadPool = new ResourceLoader(memoryCache, fitCenter);
    }

    /**
     * Getter names differ from the fields they return: this returns bitmapLoader, getArrayPool
     * returns fitCenter and getMemoryCacheRef returns loaderRegistry.
     */
    public BitmapModelLoader getBitmapPool() {
        return bitmapLoader;
    }

    public FitCenterTransformation getArrayPool() {
        return fitCenter;
    }

    public Context2 getMemoryCache() {
        return memoryCache;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public <T, Z> LoadProvider<T, Z> getLoadProvider(Class<T> dataClass, Class<Z> resourceClass) {
        return registry.getProvider(dataClass, resourceClass);
    }

    public ResourceLoader getGlideContext() {
        return glideContext;
    }

    public ResourceLoader getLoadPool() {
        return loadPool;
    }

    public <R> Target<R> buildTarget(ImageView view, Class<R> transcodeClass) {
        return requestTracker.build(view, transcodeClass);
    }

    /**
     * Clears arrayPool first and then memoryCache; bitmapPool is not touched here.
     */
    public void clearMemory() {
        Util.assertMainThread();

        arrayPool.clearMemory();
        memoryCache.clearMemory();
    }

    /**
     * Passes level unchanged to arrayPool and then to memoryCache, in the same order as
     * clearMemory.
     */
    public void trimMemory(int level) {
        Util.assertMainThread();

        arrayPool.trimMemory(level);
        memoryCache.trimMemory(level);
    }

    /**
     * replace returns the factory that was previously held for the pair, and that factory is torn
     * down. A first registration returns null, so nothing is torn down.
     */
    public <T, Y> void register(Class<T> modelClass, Class<Y> resourceClass,
                                ModelLoaderFactory<T, Y> factory) {
        ModelLoaderFactory<?, ?> removed = loaderRegistry.replace(modelClass, resourceClass,
                factory);
        if (removed != null) {
            removed.teardown();
        }
    }

    public <Z, R> RequestOptions<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        return targetTracker.get(resourceClass, transcodeClass);
    }

    public BitmapPool getBitmapPoolRef() {
        return bitmapPool;
    }

    public final WindowSurface getMemoryCacheRef() {
        return loaderRegistry;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    private static final String Tag = "Glide";

    public final Handler mainHandler;
    public final BitmapPool bitmapPool;
    public final DecodeFormat decodeFormat;
    public final Context2 memoryCache;
    public final ArrayPool arrayPool;


    public final BitmapModelLoader bitmapLoader;
    public final ResourceLoader glideContext;

    public final FitCenterTransformation fitCenter;
    public final ResourceLoader loadPool;

    public final Registry registry;
    /**
     * Field initializers run before the constructor body, so targetTracker already exists when the
     * constructor registers transcoders into it.
     */
    public final TargetFactory requestTracker = new TargetFactory();
    public final TranscoderRegistry targetTracker = new TranscoderRegistry();
    public final WindowSurface loaderRegistry;
}
