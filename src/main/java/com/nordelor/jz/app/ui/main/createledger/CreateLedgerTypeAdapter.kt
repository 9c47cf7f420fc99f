/*
 * Shows sub-types as icon-and-name rows with exactly one selected position, which defaults to 0.
 * The caller supplies the list and the selected index through updateSubTypes. A tap on any row
 * moves the selection there, reports the position through onItemSelected and redraws all rows so
 * the old selection clears.
 */
package com.nordelor.jz.app.ui.main.createledger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.SubType
import com.nordelor.jz.skeleton.utils.IconUtils
import kotlinx.android.synthetic.main.item_create_ledger.view.*

class CreateLedgerTypeAdapter : RecyclerView.Adapter<CreateLedgerTypeAdapter.ItemHolder>() {

    var selectedPosition = 0
    var onItemSelected: ((Int) -> Unit)? = null

    var subTypes: List<SubType> = arrayListOf()
        private set

    fun updateSubTypes(subTypes: List<SubType>, selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        this.subTypes = subTypes
        notifyDataSetChanged()
    }

    override fun getItemCount() = subTypes.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val subType = subTypes[position]
        holder.itemView.apply {
            // The icon's selected state drives its look, and its image resource is looked up from
            // the sub-type's resName through IconUtils.
            im_item_icon.isSelected = selectedPosition == position
            im_item_icon.setImageResource(
                IconUtils.IconResolver.getIconRes(
                    subType.resName
                )
            )
            tv_item_name.text = subType.name
        }
        holder.itemView.setOnClickListener {
            // Unlike the label adapter, tapping the already selected row keeps it selected instead
            // of clearing it.
            selectedPosition = position
            onItemSelected?.invoke(position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_create_ledger, parent, false)
    )

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
