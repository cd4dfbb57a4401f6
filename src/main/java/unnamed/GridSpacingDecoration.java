/*
 * Offsets each grid cell so that columns get equal width. The column index is the adapter position
 * modulo spanCount, which holds only when every item takes one span. Each column's left and right
 * share out the spacing by integer division, and the first row's top also gets startOffset.
 * setIncludeEdge and setStartOffset change fields that are read on the next layout pass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: horizontal spacing between columns, vertical
 * spacing between rows, plus startOffset above the first row. setIncludeEdge(non-zero) also puts
 * the spacing on the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public boolean includeEdge = false;
    public int startOffset = 0;

    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public void setIncludeEdge(int includeEdge) {
        this.includeEdge = includeEdge != 0;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION is returned for a view whose adapter position is not known, for example
        // while it is being removed; the rect is then left as it was passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        int h = horizontalSpacing;
        if (includeEdge) {
            // With edges, each cell gets h*(spanCount+1)/spanCount in total: spanCount 3 and h 12
            // give left/right of 12/4, 8/8 and 4/12, so the outer edges and every gap are all 12.
            outRect.left = h - column * h / spanCount;
            outRect.right = (column + 1) * h / spanCount;
            outRect.top = position < spanCount ? verticalSpacing + startOffset : 0;
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges the outer sides are 0 and touching sides add up to h: spanCount 3 and
            // h 12 give 0/8, 4/4 and 8/0.
            outRect.left = column * h / spanCount;
            outRect.right = h - (column + 1) * h / spanCount;
            // Rows after the first get the vertical spacing on top instead of at the bottom, so
            // nothing is added under the last row.
            outRect.top = position < spanCount ? startOffset : verticalSpacing;
        }
    }
}
