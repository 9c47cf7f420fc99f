/*
 * Shows a dialog giving the cash still missing before a redeem, with a confirm button that only
 * closes it.
 */
package com.nordelor.libcoolmoney.ui.redpacket.notifydlg

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.nordelor.base.widget.BaseDialog
import com.nordelor.libcoolmoney.R

/** Tells how much cash is still missing before a redeem. */
class RedPacketTipsDlg(activity: Activity, private val diff: Double, val from: String) : BaseDialog(activity) {

    override fun getLayoutResId() = R.layout.coolmoney_dialog_red_packet

    override fun onContentCreated(v: View) {
        v.findViewById<TextView>(R.id.tv_title).text = "还不能提现"
        // %.2f rounds the shortfall to two decimals, so a diff of 1.0 reads 还差1.00元即可提现，快去做任务吧.
        v.findViewById<TextView>(R.id.tv_content).text = String.format("还差%.2f元即可提现，快去做任务吧", diff)
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
