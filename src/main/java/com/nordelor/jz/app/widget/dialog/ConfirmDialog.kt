/*
 * Confirmation dialog: message and button texts are copied from its fields when the first show
 * builds the content, so set them before show.
 */
package com.nordelor.jz.app.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nordelor.base.widget.BaseDialog
import com.nordelor.jz.app.R

class ConfirmDialog(context: Context) : BaseDialog(context) {

    var message = ""
    var confirmText = ""
    var cancelText = ""
    var onConfirm: (() -> Unit)? = null

    override fun getLayoutResId() = R.layout.dialog_confirm

    override fun onContentCreated(v: View) {
        v.findViewById<TextView>(R.id.tv_message).text = message
        val confirm = v.findViewById<TextView>(R.id.tv_confirm)
        confirm.text = confirmText
        // onConfirm runs before dismiss; with no callback the button just closes the dialog.
        confirm.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
        val cancel = v.findViewById<TextView>(R.id.tv_cancel)
        cancel.text = cancelText
        cancel.setOnClickListener { dismiss() }
    }
}
