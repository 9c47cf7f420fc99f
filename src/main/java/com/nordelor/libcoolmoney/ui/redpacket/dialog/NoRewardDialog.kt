/*
 * Fixed no-reward message on the shared red packet layout, with title and content set in code;
 * confirm just closes it, and nothing needs setting before show.
 */
package com.nordelor.libcoolmoney.ui.redpacket.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nordelor.base.widget.BaseDialog
import com.nordelor.libcoolmoney.R

class NoRewardDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutResId() = R.layout.coolmoney_dialog_red_packet

    override fun onContentCreated(v: View) {
        v.findViewById<TextView>(R.id.tv_title).text = "很遗憾"
        v.findViewById<TextView>(R.id.tv_content).text = "这次没有获得红包"
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
