/*
 * Delegates each transform to BitmapTransformer.fitCenter with the requested output size and
 * reports one fixed id string for every instance.
 */
package unnamed;

import android.graphics.Bitmap;

public class FitCenterTransformation extends BitmapTransformation {

    public FitCenterTransformation(Context2 provider) {
        super(provider);
    }

    @Override public Bitmap transform(Context2 provider, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransformer.fitCenter(toTransform, provider, outWidth, outHeight);
    }

    @Override
    public String getId() {
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }
}
