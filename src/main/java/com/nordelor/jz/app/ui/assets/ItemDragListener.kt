/*
 * Lets an adapter row ask its owner to start dragging that row.
 */
package com.nordelor.jz.app.ui.assets

import androidx.recyclerview.widget.RecyclerView

interface ItemDragListener {
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
}
