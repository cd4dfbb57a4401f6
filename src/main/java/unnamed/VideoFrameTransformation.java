/*
 * Glide calls transform with the target size; fitCenter scales the bitmap to fit within it,
 * drawing into a bitmap from the pool.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation for a full-screen preview of a chosen picture: the whole picture is kept
 * and scaled to fit inside the view, keeping its proportions.
 */
public class VideoFrameTransformation extends BitmapTransformation {

    public VideoFrameTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(toTransform, pool, outWidth, outHeight);
    }

    @Override
    public String getId() {
        // Glide keys cached results on this id, so it must be unique to this transformation.
        return "unnamed.VideoFrameTransformation";
    }
}
