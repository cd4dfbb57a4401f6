/*
 * A Glide bitmap target that shows each loaded bitmap in its ImageView as a circular drawable
 * instead of a plain bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class RoundedAvatarTarget extends BitmapImageViewTarget {


    public RoundedAvatarTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // Built with the view's resources, so the drawable uses the screen's density.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        view.setImageDrawable(circularBitmapDrawable);
    }


}
