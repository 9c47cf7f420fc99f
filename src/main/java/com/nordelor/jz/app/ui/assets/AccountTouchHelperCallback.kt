/*
 * Bridges ItemTouchHelper and an ItemMoveListener: each step of a drag reaches the listener as two
 * adapter positions, and the end of the drag calls onOrderReset.
 */
package com.nordelor.jz.app.ui.assets

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Up and down drags without swipe; drags start from a row's handle through ItemDragListener. */
class AccountTouchHelperCallback(private val moveListener: ItemMoveListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * The listener's Boolean is returned as is; true tells ItemTouchHelper the row moved.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = moveListener.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled() = false

    /**
     * Runs once the row settles after the last onMove, so onOrderReset sees the final order, and
     * also after a drag with no move.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        moveListener.onOrderReset()
    }
}
