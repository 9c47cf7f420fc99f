/* Stand-in for the redeem page: see StandInPageActivity. */
package com.nordelor.libcoolmoney.ui.redpacket.redeem

import android.content.Context
import android.content.Intent
import com.nordelor.libcoolmoney.ui.StandInPageActivity

class RedPacketRedeemActivity : StandInPageActivity("红包提现", null) {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, RedPacketRedeemActivity::class.java))
    }
}
