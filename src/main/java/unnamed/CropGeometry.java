/*
 * Read-only crop bounds, scales, offsets and rotation; every accessor here throws a
 * NullPointerException instead of returning a value.
 */
package unnamed;

import android.graphics.Rect;

public final class CropGeometry {

    public final Rect getBounds() {
        throw null;
    }

    public final float getScaleX() {
        throw null;
    }

    public final float getScaleY() {
        throw null;
    }

    public final float getOffsetX() {
        throw null;
    }

    public final float getOffsetY() {
        throw null;
    }

    public final int getRotation() {
        throw null;
    }

}
