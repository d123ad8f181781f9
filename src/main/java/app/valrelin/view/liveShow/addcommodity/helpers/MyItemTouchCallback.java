/*
 * Lets an ItemTouchHelper drag grid cells in any of four directions to reorder a
 * LiveShowCommodityRecyclerAdapter, with swiping off. Each step over another cell goes to
 * adapter.onMove with both positions. When the dragged view is released, clearView tells the
 * optional OnDragListener.
 */
package app.valrelin.view.liveShow.addcommodity.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import app.valrelin.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter;

/**
 * Drag to reorder the goods of a grid (the drag is started by the screen, e.g. on a long press); tells the
 * listener when a drop ends.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    private final LiveShowCommodityRecyclerAdapter adapter;
    private OnDragListener onDragListener;

    public MyItemTouchCallback(LiveShowCommodityRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions because cells sit in a grid, so a neighbour can be beside as well as
        // above or below; the swipe flags are 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False, so a drag starts only when the screen calls startDrag.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move happened, so the drag goes on from the new
        // place.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }

    public interface OnDragListener {
        void onFinishDrag();
    }
}
