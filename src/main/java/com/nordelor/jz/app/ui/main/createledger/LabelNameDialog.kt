/*
 * Collects a new label name, rejecting empty input and names already present in labels, then
 * passes the name to onConfirm and closes. Showing the dialog raises the soft keyboard on the name
 * field after a short delay, and every dismissal hides the keyboard first.
 */
package com.nordelor.jz.app.ui.main.createledger

import android.content.Context
import android.os.Handler
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nordelor.base.widget.BaseDialog
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.LedgerLabel
import com.nordelor.jz.app.utils.KeyboardUtils
import com.nordelor.jz.app.utils.filter.SpecialCharFilter
import common.ui.toast.ToastUtils

class LabelNameDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutResId() = R.layout.dialog_create_label

    override fun onContentCreated(v: View) {
        // Input passes through SpecialCharFilter and is capped at 50 characters, so the create
        // handler only ever sees text that passed both filters.
        create_label_dlg_tv_name.filters = arrayOf(
            SpecialCharFilter(),
            InputFilter.LengthFilter(50)
        )
        create_label_dlg_tv_cancel.setOnClickListener { dismiss() }
        create_label_dlg_tv_create.setOnClickListener {
            val name = create_label_dlg_tv_name.text.toString()
            if (name.isEmpty()) {
                ToastUtils.show("请输入标签内容")
                return@setOnClickListener
            }
            // A duplicate is an exact, case-sensitive string match against labels, and the caller
            // must fill labels before the create button is tapped for this check to see anything.
            labels.forEach {
                if (name == it.name) {
                    ToastUtils.show("此标签已存在")
                    return@setOnClickListener
                }
            }
            onConfirm?.invoke(name)
            dismiss()
        }
    }

    override fun show() {
        super.show()
        Handler().postDelayed(
            {
                KeyboardUtils.showKeyboard(
                    create_label_dlg_tv_name,
                    context
                )
            }, 300
        )
    }

    override fun dismiss() {
        KeyboardUtils.hideKeyboard(
            create_label_dlg_tv_name,
            context
        )
        super.dismiss()
    }

    var onConfirm: ((String) -> Unit)? = null
    private val create_label_dlg_tv_name get() = findViewById<EditText>(R.id.create_label_dlg_tv_name)
    private val create_label_dlg_tv_cancel get() = findViewById<TextView>(R.id.create_label_dlg_tv_cancel)
    private val create_label_dlg_tv_create get() = findViewById<TextView>(R.id.create_label_dlg_tv_create)
    var labels = arrayListOf<LedgerLabel>()
}
