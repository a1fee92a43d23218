/*
 * Drives drag reordering in a RecyclerView through an adapter that implements onItemMove and
 * onItemRemove. ItemTouchHelper asks getMovementFlags whether a held item may move, then calls
 * onMove for each position it passes over. The adapter moves its data before the view is told of
 * the move. Swiping is turned off. The dragged tile is enlarged while it is held, and clearView
 * restores its size and then rebinds every item.
 */
package com.jallero.laola.utlis

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * Long-press drag reordering of the picked images. The trailing "add" tile (at the index equal to
 * ReleaseUtil.mReleaselist's size) neither moves nor takes a drop.
 */
class MyItemTouchHandler(private val adapter: ItemTouchAdapterImpl) : ItemTouchHelper.Callback() {

    abstract class ItemTouchAdapterImpl : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        abstract fun onItemMove(fromPosition: Int, toPosition: Int)
        abstract fun onItemRemove(position: Int)
    }

    /**
     * Any position at or past the list's size counts as the add tile. When the list is null, every
     * position counts, so nothing can be dragged.
     */
    private fun isAddTile(position: Int) = position >= (ReleaseUtil.mReleaselist?.size ?: 0)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (isAddTile(viewHolder.adapterPosition)) return 0
        val drag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // A position of -1 means the holder has no adapter position at this moment. Refusing it
        // and the add tile keeps the add tile last.
        if (from < 0 || to < 0 || isAddTile(from) || isAddTile(to)) return false
        // If the adapter's move throws, the drop is refused and the view is never told of a move.
        try {
            adapter.onItemMove(from, to)
        } catch (e: Exception) {
            return false
        }
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.scaleX = 1.1f
            viewHolder.itemView.scaleY = 1.1f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.scaleX = 1f
        viewHolder.itemView.scaleY = 1f
        adapter.notifyDataSetChanged()
    }
}
