/*
 * Applies a shadow and outline clipping to one wrapped view. The overloads without a rect pass
 * null to the outline providers.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

public final class ViewShapeHelper implements ShapeStyle {

    public View view;

    public ViewShapeHelper(View view) {
        this.view = view;
    }

    @Override
    public void setElevationShadow(float elevation) {
        // Black is used as the default color.
        setElevationShadow(Color.BLACK, elevation);
    }

    @Override
    public void setElevationShadow(int color, float elevation) {
        // The color becomes the view's background, elevation is set through ViewCompat, and a
        // redraw is requested.
        view.setBackgroundColor(color);
        ViewCompat.setElevation(view, elevation);
        view.invalidate();
    }

    /**
     * 裁剪圆形
     */
    @RequiresApi(api = 21)
    @Override
    public void setOvalRectShape() {
        setOvalRectShape(null);
    }

    @RequiresApi(api = 21)
    @Override
    public void setOvalRectShape(Rect rect) {
        // Clipping must be on for the view to be cut to the provider's outline.
        view.setClipToOutline(true);
        view.setOutlineProvider(new OvalOutlineProvider(rect));
    }

    /**
     * 裁剪圆角
     */
    @RequiresApi(api = 21)
    @Override
    public void setRoundRectShape(float radius) {
        setRoundRectShape(null, radius);
    }

    @RequiresApi(api = 21)
    @Override
    public void setRoundRectShape(Rect rect, float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundRectOutlineProvider(radius, rect));
    }

    /**
     * 清除裁剪
     */
    @RequiresApi(api = 21)
    @Override
    public void clearShapeStyle() {
        // Only clipping is turned off; the outline provider stays set, so turning clipping back on
        // restores the last shape.
        view.setClipToOutline(false);
    }
}
