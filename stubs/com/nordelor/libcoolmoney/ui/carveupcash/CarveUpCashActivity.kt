/* Stand-in for the carve-up cash page: see StandInPageActivity. */
package com.nordelor.libcoolmoney.ui.carveupcash

import android.app.Activity
import android.content.Intent
import com.nordelor.libcoolmoney.ui.StandInPageActivity

class CarveUpCashActivity : StandInPageActivity("瓜分现金", null) {
    companion object {
        fun start(activity: Activity, from: Int) =
            activity.startActivity(Intent(activity, CarveUpCashActivity::class.java).putExtra("from", from))
    }
}
