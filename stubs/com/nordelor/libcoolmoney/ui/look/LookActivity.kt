/* Stand-in for the watch-video page: see StandInPageActivity. */
package com.nordelor.libcoolmoney.ui.look

import android.content.Context
import android.content.Intent
import com.nordelor.libcoolmoney.ui.StandInPageActivity

class LookActivity : StandInPageActivity("看视频", "key_task_watch_video") {
    companion object {
        fun start(context: Context, from: String) =
            context.startActivity(Intent(context, LookActivity::class.java).putExtra("from", from))
    }
}
