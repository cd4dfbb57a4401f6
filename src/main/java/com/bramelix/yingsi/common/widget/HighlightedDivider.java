/*
 * A plain view that fills its whole area with one of two resource colours and switches between
 * them through setHighlighted.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.weitu666.weitu.R;

/**
 * <pre>
 *     desc : 高亮分隔块
 * </pre>
 */
public class HighlightedDivider extends View {

    public boolean isHighlighted = false;
    /**
     * Initialized after super returns, so getResources works; both colours are resolved once, at
     * construction.
     */
    public int mNormalColor = getResources().getColor(R.color.divider);
    public int mHighlightedColor = getResources().getColor(R.color.colorAccent);

    public HighlightedDivider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(isHighlighted ? mHighlightedColor : mNormalColor);
    }

    public void setHighlighted(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
        // The redraw is needed because onDraw reads the flag only when the view draws.
        invalidate();
    }
}
