/*
 * A RelativeLayout that, once bound to a ViewLayer, draws its children onto a canvas supplied by
 * that layer instead of the screen canvas, and draws normally again after unbinding. Binding,
 * unbinding and drawing all go through `lock`, so the bound layer cannot change in the middle of a
 * draw. Binding also sets a flag so that the next bound draw requests a fresh layout. Each
 * constructor switches the view to software rendering and starts a LayerHandler with message 0.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ViewLayerRelativeLayout extends RelativeLayout {
    public ViewLayer viewLayer;
    public final Object lock = new Object();
    public Handler handler;
    
    
    public static Handler getHandler(ViewLayerRelativeLayout viewLayerLayout){
        return viewLayerLayout.handler;
    }

    private void init() {
        // Software layer type makes the view render through a software Canvas rather than hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        handler = new LayerHandler(this);
        handler.sendEmptyMessage(0);
    }

    

    public ViewLayerRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ViewLayerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ViewLayerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public boolean needsLayout = false;

    public void bindViewLayer(ViewLayer angle) {
        synchronized (lock) {
            // 绑定的时候, 同时进行布局刷新.
            viewLayer = angle;
            needsLayout = true;
        }
    }

    public void unBindViewLayer() {
        synchronized (lock) {
            viewLayer = null;
        }
    }
    @Override
    public void draw(Canvas canvas) {
        // A cheap unlocked check picks the path, and the check is repeated under the lock because
        // unBindViewLayer may clear the field in between.
        if (viewLayer != null) {

            synchronized (lock) {
                if (viewLayer == null) {
                    super.draw(canvas);
                    return;
                }
                // 绑定后, view绘制到图层提供的画布上.
                Canvas cc = viewLayer.getDrawCanvas();
                if (cc != null) {
                    super.draw(cc);
                }
                // finishDraw runs even when no canvas was returned, so every bound draw is paired
                // with a finish call.
                viewLayer.finishDraw();

                // The relayout is requested once per binding, and the flag is cleared under the
                // same lock that set it.
                if (needsLayout) {
                    requestLayout();
                    needsLayout = false;
                }
            }
        } else {
            super.draw(canvas);
        }
    }
}
