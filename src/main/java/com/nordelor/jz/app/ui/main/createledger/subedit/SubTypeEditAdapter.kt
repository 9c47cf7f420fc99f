/*
 * Binds sub-type rows: names shown, modify and delete taps passed to actionListener with the row's
 * position at tap time, and moveItem shifts entries in its own list to follow a drag.
 */
package com.nordelor.jz.app.ui.main.createledger.subedit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.SubType
import com.nordelor.jz.app.ui.assets.ItemDragListener

/** Rows of sub-types with modify and delete controls and a handle that starts a drag. */
class SubTypeEditAdapter(private val dragListener: ItemDragListener) :
    RecyclerView.Adapter<SubTypeEditAdapter.ItemHolder>() {

    interface SubTypeActionListener {
        fun itemModify(position: Int, subType: SubType)

        fun itemDelete(position: Int, subType: SubType)
    }

    /**
     * Read directly by getItemCount and binding, so whoever replaces or edits it must also call
     * the adapter's notify methods.
     */
    var subTypes = ArrayList<SubType>()
    var actionListener: SubTypeActionListener? = null

    /**
     * Keeps the list and RecyclerView in step: with [A, B, C, D], moveItem(0, 2) removes A to give
     * [B, C, D], inserts it at 2 for [B, C, A, D], and notifyItemMoved(0, 2) shows the same move.
     */
    fun moveItem(from: Int, to: Int) {
        subTypes.add(to, subTypes.removeAt(from))
        notifyItemMoved(from, to)
    }

    override fun getItemCount() = subTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_sub_type_edit, parent, false)
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val subType = subTypes[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = subType.name
        holder.itemView.findViewById<View>(R.id.tv_modify).setOnClickListener {
            // adapterPosition is read at tap time rather than the bound position, so a row moved
            // by dragging reports its current index; it can be RecyclerView.NO_POSITION, -1,
            // during layout changes.
            actionListener?.itemModify(holder.adapterPosition, subType)
        }
        holder.itemView.findViewById<View>(R.id.tv_delete).setOnClickListener {
            actionListener?.itemDelete(holder.adapterPosition, subType)
        }
        // The drag starts on ACTION_DOWN, as soon as the handle is touched, with no long press.
        holder.itemView.findViewById<View>(R.id.tv_drag).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) dragListener.startDrag(holder)
            // Not consuming the event leaves other touch handling free to run.
            false
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
