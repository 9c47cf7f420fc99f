/*
 * The caller sets name, resName, subTypes and onConfirm before show, because onContentCreated
 * reads them once, when the first show builds the content.
 */
package com.nordelor.jz.app.ui.main.createledger.subedit

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nordelor.base.widget.BaseDialog
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.SubType
import com.nordelor.jz.app.utils.KeyboardUtils
import com.nordelor.jz.app.utils.filter.SpecialCharFilter
import common.ui.toast.ToastUtils

/**
 * Edits a sub-type's name, refusing an empty name and one that another sub-type has, then passes
 * resName, as given, and the name to onConfirm and closes.
 */
class SubTypeEditDialog(context: Context) : BaseDialog(context) {

    /**
     * Starting text of the field; entering it again passes the duplicate check even if a sub-type
     * has it.
     */
    var name = ""
    var resName = ""
    var subTypes: List<SubType> = emptyList()
    var onConfirm: ((String, String) -> Unit)? = null

    override fun getLayoutResId() = R.layout.dialog_create_label

    override fun onContentCreated(v: View) {
        val nameView = v.findViewById<EditText>(R.id.create_label_dlg_tv_name)
        // Letters and digits only, capped at 50 characters; SpecialCharFilter runs first, so the
        // cap counts the kept characters.
        nameView.filters = arrayOf(SpecialCharFilter(), InputFilter.LengthFilter(50))
        nameView.setText(name)
        v.findViewById<TextView>(R.id.create_label_dlg_tv_cancel).setOnClickListener { dismiss() }
        v.findViewById<TextView>(R.id.create_label_dlg_tv_create).setOnClickListener {
            val newName = nameView.text.toString()
            if (newName.isEmpty()) {
                ToastUtils.show("请输入类别名称")
                return@setOnClickListener
            }
            // Exact, case-sensitive match: with name "Food" and sub-types named Food and Taxi,
            // Food passes and Taxi is refused; with name empty, every existing name is refused.
            if (newName != name && subTypes.any { it.name == newName }) {
                ToastUtils.show("此类别已存在")
                return@setOnClickListener
            }
            onConfirm?.invoke(resName, newName)
            // Called before dismiss, while the field is attached and its window token is set.
            KeyboardUtils.hideKeyboard(nameView, context)
            dismiss()
        }
    }
}
