/*
 * Wraps a decoded Bitmap resource in a ResourceBitmapDrawable built with the stored Resources, and
 * returns it inside a BitmapRecycler together with the pool given at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class BitmapDrawableTranscoder implements RequestOptions<Bitmap, ResourceBitmapDrawable> {
    public final Resources resources;
    public final Context2 pool;

    public BitmapDrawableTranscoder(Resources resources, Context2 pool) {
        this.resources = resources;
        this.pool = pool;
    }

    @Override
    public ResourceSupplier<ResourceBitmapDrawable> transcode(ResourceSupplier<Bitmap> toTranscode) {
        ResourceBitmapDrawable drawable = new ResourceBitmapDrawable(resources, toTranscode.get());
        return new BitmapRecycler(drawable, pool);
    }

    @Override
    public String getId() {
        // A constant identifier, the same for every instance whatever resources or pool it holds.
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
