/*
 * getItemOffsets reserves the divider space around each child, and onDraw paints a rectangle into
 * that same space. Both use hasDividerAfter and the position-0 drawFirst rule, so space and paint
 * agree. Orientation decides whether the space goes above and below or left and right. The fields
 * are public and read on each layout and draw, so changes show after the list next lays out or
 * redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider for a linear list: dividerSize pixels after each item (1 by default), drawn in
 * dividerColor (a color 0 leaves just the space). setDrawFirst adds one before the first item and
 * setDrawLast keeps the one after the last; startOffset and endOffset inset the drawn line.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public int orientation;
    public int dividerSize;
    public int dividerColor;
    public boolean drawFirst = false;
    public boolean drawLast = true;
    public int startOffset = 0;
    public int endOffset = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinearItemDecoration(Context context, int orientation) {
        // One pixel in the default color.
        this(context, orientation, 1, 0xFFE5E5E5);
    }

    public LinearItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.dividerColor = dividerColor;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /**
     * False only for the last item with drawLast off, e.g. itemCount 5 and position 4: 4 < 4
     * fails, so no divider.
     */
    private boolean hasDividerAfter(int position, int itemCount) {
        return drawLast || position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        // Example, vertical, size 2, drawFirst on, drawLast off, 3 items: position 0 gets top 2
        // and bottom 2, position 1 bottom 2, position 2 nothing.
        int before = position == 0 && drawFirst ? dividerSize : 0;
        int after = hasDividerAfter(position, itemCount) ? dividerSize : 0;
        if (orientation == VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Also skips a size of 0 or less; the offsets are computed separately and still apply.
        if (dividerColor == 0 || dividerSize <= 0) {
            return;
        }
        // The one Paint is recolored on each draw, so a changed dividerColor applies without a new
        // decoration.
        paint.setColor(dividerColor);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (orientation == VERTICAL) {
                // Horizontal extent of a vertical divider: the list's inner width, shrunk by
                // startOffset on the left and endOffset on the right.
                int left = parent.getPaddingLeft() + startOffset;
                int right = parent.getWidth() - parent.getPaddingRight() - endOffset;
                if (position == 0 && drawFirst) {
                    // Drawn into the space above the first item that getItemOffsets reserved.
                    c.drawRect(left, child.getTop() - dividerSize, right, child.getTop(), paint);
                }
                if (hasDividerAfter(position, itemCount)) {
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerSize, paint);
                }
            } else {
                // For horizontal lists the offsets inset the line from the top and bottom instead.
                int top = parent.getPaddingTop() + startOffset;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - endOffset;
                if (position == 0 && drawFirst) {
                    c.drawRect(child.getLeft() - dividerSize, top, child.getLeft(), bottom, paint);
                }
                if (hasDividerAfter(position, itemCount)) {
                    c.drawRect(child.getRight(), top, child.getRight() + dividerSize, bottom, paint);
                }
            }
        }
    }
}
