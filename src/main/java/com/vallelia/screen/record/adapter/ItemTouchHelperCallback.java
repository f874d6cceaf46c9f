package com.vallelia.screen.record.adapter;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag (and optionally swipe) support for a list whose adapter implements ActionCallback. Cells
 * without an item view (getItemView returns null, e.g. a trailing "add" cell) neither move nor
 * take a dragged item. Each step of a drag is reported through onMove, and the drag's first and
 * last positions through onMoved once it is dropped.
 */
public final class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final int dragDirs;
    private final boolean swipeEnabled;
    private final ActionCallback callback;
    private int dragFrom = RecyclerView.NO_POSITION;
    private int dragTo = RecyclerView.NO_POSITION;

    public ItemTouchHelperCallback(int dragDirs, boolean swipeEnabled, ActionCallback callback) {
        this.dragDirs = dragDirs;
        this.swipeEnabled = swipeEnabled;
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (callback.getItemView(viewHolder) == null) {
            return 0;
        }
        return makeMovementFlags(dragDirs, swipeEnabled ? dragDirs : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (callback.getItemView(target) == null) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (dragFrom == RecyclerView.NO_POSITION) {
            dragFrom = from;
        }
        dragTo = to;
        callback.onMove(from, to);
        return true;
    }

    /** Drags start from the item's own long-press listener (ItemTouchHelper.startDrag). */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragFrom != RecyclerView.NO_POSITION) {
            int from = dragFrom;
            dragFrom = RecyclerView.NO_POSITION;
            callback.onMoved(from, dragTo);
        }
    }

    public interface ActionCallback {
        int getItemWidth(RecyclerView.ViewHolder holder);

        View getItemView(RecyclerView.ViewHolder holder);

        void onMove(int fromPosition, int toPosition);

        void onMoved(int fromPosition, int toPosition);
    }
}
