/*
 * Draws count dots sized from screen density, with a 3 dp radius and 8 dp gaps, centred in the
 * view. setCount sets how many dots there are, and the count is never read from the pager.
 * setViewPager moves one shared listener from any old pager to the new one and syncs the
 * selection. Each page change stores the position modulo count and redraws.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of small dots, one per page, with the current page's dot highlighted. The pager may report
 * more items than pages (an endless pager); its current item is taken modulo the count.
 */
public class CircleIndicator extends View {

    /**
     * ARGB colours: unselected dots are partly transparent white and the selected dot is opaque
     * white.
     */
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selected;
    private ViewPager viewPager;
    /**
     * A single listener instance, kept so it can be removed from the previous pager when the pager
     * is replaced.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelected(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        normalPaint.setColor(0x66FFFFFF);
        selectedPaint.setColor(0xFFFFFFFF);
    }

    public void setCount(int count) {
        this.count = count;
        // The measured width depends on count, so a new layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            // The selection is computed with the current count, so setCount should come first.
            // With count 0 the selection stays at 0.
            setSelected(viewPager.getCurrentItem());
        }
    }

    private void setSelected(int position) {
        // For example, count 4 and endless pager item 10 give dot 2. A position that arrived while
        // count was 0 stays 0 until the next page change.
        selected = count > 0 ? position % count : 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 2 the radius is 6 px and the spacing 16 px, so 3 dots need 36 +
        // 32 = 68 px plus padding. Math.max stops count 0 from producing negative spacing.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * spacing;
        // x starts at the first dot's centre so the whole row is centred in the full view width.
        // Each loop step then moves one diameter plus one gap.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == selected ? selectedPaint : normalPaint);
            x += radius * 2 + spacing;
        }
    }
}
