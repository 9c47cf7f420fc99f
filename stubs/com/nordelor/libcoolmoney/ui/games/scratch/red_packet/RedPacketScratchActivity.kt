/* Stand-in for the scratch card game page: see StandInPageActivity. */
package com.nordelor.libcoolmoney.ui.games.scratch.red_packet

import com.nordelor.libcoolmoney.ui.StandInPageActivity

class RedPacketScratchActivity : StandInPageActivity("刮刮卡", "key_task_scratch")
