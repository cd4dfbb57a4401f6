/** Stand-in for PhotoView's OnPhotoTapListener (not served by the registry): only the members this app calls. */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told of a single tap on the photo. */
public interface OnPhotoTapListener {

    /**
     * @param view the PhotoView
     * @param x    where the tap fell, as a fraction (0..1) of the shown photo's width
     * @param y    likewise of its height
     */
    void onPhotoTap(ImageView view, float x, float y);
}
