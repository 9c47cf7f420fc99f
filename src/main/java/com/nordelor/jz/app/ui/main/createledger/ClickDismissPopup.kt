/*
 * A wrap-content popup around the popup layout that dismisses on an outside touch or on a tap on
 * its own content; only a content tap also fires dismissCallback.
 */
package com.nordelor.jz.app.ui.main.createledger

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.nordelor.jz.app.R

class ClickDismissPopup(context: Context) :
    PopupWindow(LayoutInflater.from(context).inflate(R.layout.layout_popup_window, null), ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT){
    init {
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(null)
        contentView.setOnClickListener{
            dismiss()
            dismissCallback?.invoke()
        }
    }
    var dismissCallback:(()->Unit)? = null
}
