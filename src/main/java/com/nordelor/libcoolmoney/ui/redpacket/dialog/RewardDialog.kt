/*
 * Claim result dialog on the shared red packet layout: title and content are set when the first
 * show builds it, and confirm just closes it.
 */
package com.nordelor.libcoolmoney.ui.redpacket.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.nordelor.base.widget.BaseDialog
import com.nordelor.game.redpacket.task.model.WatchVideoTask
import com.nordelor.libcoolmoney.R

/** Shows the amount won by a claim. */
class RewardDialog(activity: Activity, val watchVideoTask: WatchVideoTask, private val content: String) :
    BaseDialog(activity) {

    override fun getLayoutResId() = R.layout.coolmoney_dialog_red_packet

    override fun onContentCreated(v: View) {
        v.findViewById<TextView>(R.id.tv_title).text = "恭喜获得红包"
        // content is shown with a space before 元, so "1.00" reads "1.00 元".
        v.findViewById<TextView>(R.id.tv_content).text = "$content 元"
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
