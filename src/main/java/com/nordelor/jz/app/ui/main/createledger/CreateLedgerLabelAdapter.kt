/*
 * Binds ledger labels as single-select tags. Tapping an unselected tag selects it and reports its
 * name through onLabelSelected, and tapping the selected tag clears the selection and reports
 * null. A long press hands the tag view and its position to onLabelLongPressed, and updateLabels
 * replaces the data and the selection together before redrawing every row.
 */
package com.nordelor.jz.app.ui.main.createledger

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.LedgerLabel

class CreateLedgerLabelAdapter :
    BaseQuickAdapter<LedgerLabel, BaseViewHolder>(R.layout.item_tag_ledger_create) {

    var onLabelSelected: ((String?) -> Unit)? = null
    var onLabelLongPressed:((View,Int) ->Unit)? = null
    fun updateLabels(labels: ArrayList<LedgerLabel>, selectedIndex: Int = -1) {
        b(labels)
        selectedPosition = selectedIndex
        notifyDataSetChanged()
    }

    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: LedgerLabel) {
        // 标签文字控件
        val labelView = helper.a<TextView>(2131364020)
        labelView.isSelected = selectedPosition == helper.adapterPosition

        labelView.text = item.name
        labelView.setOnClickListener {
            // Selection is tracked by adapter position, and the full redraw below leaves only the
            // tapped row marked as selected.
            if (selectedPosition == helper.adapterPosition) {
                selectedPosition = -1
                onLabelSelected?.invoke(null)
            } else {
                selectedPosition = helper.adapterPosition
                onLabelSelected?.invoke(item.name)
            }
            notifyDataSetChanged()
        }
        labelView.setOnLongClickListener{
            onLabelLongPressed?.invoke(labelView,helper.adapterPosition)
            true
        }
    }
}
