/** Stand-in for PhotoView's OnScaleChangedListener (not served by the registry): only the members this app calls. */
package com.github.chrisbanes.photoview;

/** Told each time a pinch or double tap changes the zoom. */
public interface OnScaleChangedListener {

    /**
     * @param scaleFactor the factor of this step (above 1 zooms in)
     * @param focusX      x of the zoom's centre in the view
     * @param focusY      y of the zoom's centre in the view
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
