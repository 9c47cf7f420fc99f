/* Stand-in for the card game page: see StandInPageActivity. */
package com.nordelor.libcoolmoney.ui.games.card

import android.content.Context
import android.content.Intent
import com.nordelor.libcoolmoney.ui.StandInPageActivity

class CardGameRedPacketActivity : StandInPageActivity("翻卡牌", "key_task_card") {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, CardGameRedPacketActivity::class.java))
    }
}
