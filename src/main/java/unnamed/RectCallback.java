/*
 * Declares a single callback that hands a new rectangle to the implementer as a RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface RectCallback
{
    void onRectChanged(RectF newRect);
}
