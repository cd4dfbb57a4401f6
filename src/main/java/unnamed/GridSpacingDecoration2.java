/*
 * Looks up an ItemSpacing by the item's adapter view type, so one grid can mix rows that have
 * different spacing. Each matched item gets the vertical spacing below it. Items that are not
 * fullSpan also get left and right shares, computed from their span index and span size. These are
 * read from the GridLayoutManager's layout params rather than derived from the position, so items
 * that span several columns are handled.
 */
package unnamed;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing chosen per view type: each item gets the ItemSpacing registered for its adapter
 * view type (none when its type is not registered).
 */
public class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Keyed by adapter view type.
     */
    public final SparseArray<ItemSpacing> spacings;

    public GridSpacingDecoration2(SparseArray<ItemSpacing> spacings) {
        this.spacings = spacings;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        // SparseArray.get returns null for a view type that was never registered, and such an item
        // gets no offsets.
        ItemSpacing spacing = spacings.get(adapter.getItemViewType(position));
        if (spacing == null) {
            return;
        }
        outRect.bottom = spacing.verticalSpacing;
        if (spacing.fullSpan) {
            // Full-span items leave left and right as they came in.
            return;
        }
        // These defaults apply under any other layout manager and act as a single column: with
        // includeEdge the item gets h on both sides, without it it gets nothing.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        int h = spacing.horizontalSpacing;
        if (spacing.includeEdge) {
            // Outer edges get the spacing too: with 2 columns, 10 | 5 5 | 10 ... each cell 15 wide.
            outRect.left = h - spanIndex * h / spanCount;
            // Adding spanSize gives a wide item the right share of its last column: with 3 columns
            // and h 12, span index 0 and size 2 give left 12 and right 8.
            outRect.right = (spanIndex + spanSize) * h / spanCount;
        } else {
            // Only the gaps between columns: with 2 columns, 0 | 5 5 | 0.
            outRect.left = spanIndex * h / spanCount;
            // With 3 columns and h 12, span index 1 and size 2 give left 4 and right 12 - 12 = 0,
            // the same as for the last column.
            outRect.right = h - (spanIndex + spanSize) * h / spanCount;
        }
    }

    /**
     * Spacing in pixels between columns (horizontal) and below each item (vertical). A fullSpan
     * item takes the whole row and gets only the vertical spacing; includeEdge adds the horizontal
     * spacing on the grid's outer edges as well.
     */
    public static class ItemSpacing {
        public final int horizontalSpacing;
        public final int verticalSpacing;
        public final boolean fullSpan;
        public final boolean includeEdge;

        public ItemSpacing(int horizontalSpacing, int verticalSpacing, boolean fullSpan, boolean includeEdge) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.fullSpan = fullSpan;
            this.includeEdge = includeEdge;
        }
    }
}
