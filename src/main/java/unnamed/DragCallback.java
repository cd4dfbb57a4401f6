/*
 * Limits RecyclerView drag-and-drop to one contiguous block of adapter positions, from
 * startPosition up to but not including startPosition + itemCount. Long-press drag is on and swipe
 * is off. getMovementFlags grants all four drag directions only to items inside the block, and
 * onMove passes a move to the MoveListener only when both ends lie inside it. itemCount starts at
 * 0, so no item can be dragged until setItemCount gives the block a size.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖拽回调
 */
public class DragCallback extends ItemTouchHelper.Callback {

    public interface MoveListener {

        boolean onItemMove(int fromPosition, int toPosition);
    }

    /**
     * 可以拖拽的开始下标
     */
    public int startPosition = 0;

    /**
     * 可拖拽的 item 数量
     */
    public int itemCount = 0;

    public MoveListener listener;

    public DragCallback(MoveListener listener) {
        this.listener = listener;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * @return 返回一个支持长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * @return 关闭滑动功能
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * @param recyclerView adapter 的 view
     * @param viewHolder   view holder
     * @return 返回允许拖拽的方向 UP、DOWN、LEFT、RIGHT
     * 只有可拖拽范围内的 item 允许拖拽
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();

        // Example: with startPosition 2 and itemCount 3, positions 2, 3 and 4 can be dragged;
        // position 5, or NO_POSITION (-1) for a detached holder, gets no drag or swipe flags.
        if (position >= startPosition && position < startPosition + itemCount) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(0, 0);
        }
    }

    /**
     * 回调暂时不用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * @param recyclerView RecyclerView
     * @param source       来源 holder
     * @param target       目标 holder
     * @return 返回 true 标识数据移动成功，否则返回失败
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePosition = source.getAdapterPosition();
        int targePosition = target.getAdapterPosition();

        // Both source and target must be inside the block. The listener's boolean becomes onMove's
        // result, so the listener decides whether ItemTouchHelper treats the step as a completed
        // move.
        if (sourcePosition >= startPosition
                && sourcePosition < startPosition + itemCount
                && targePosition >= startPosition
                && targePosition < startPosition + itemCount) {
            /**
             * 交换数据
             */
            return listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        } else {
            // Returning false tells ItemTouchHelper that no move happened, so a drag toward an
            // item outside the block never reaches the listener.
            return false;
        }
    }



}
