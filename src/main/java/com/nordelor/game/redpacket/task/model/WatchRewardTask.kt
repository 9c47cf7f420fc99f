package com.nordelor.game.redpacket.task.model

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.nordelor.base.rxbus.RxBus
import com.nordelor.libcoolmoney.ad.reward.RewardVideoAdMgr
import com.nordelor.libcoolmoney.api.entity.ActivityDetail
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import com.nordelor.libcoolmoney.event.TaskEvent
import com.nordelor.libcoolmoney.task.AbsTask

class WatchRewardTask(detail: ActivityDetail) : AbsTask(detail) {

    /**
     * Plays a reward video; once it has been watched, one step is done and TaskEvent 5 posted.
     * rewardVideoState: 1 while the video plays, 2 once the step is done, -1 on failure.
     */
    fun playRewardVideo(activity: Activity?, rewardVideoState: MutableLiveData<Int>) {
        val host = activity ?: return
        rewardVideoState.value = 1
        RewardVideoAdMgr(host).play({
            execute(CoolMoneyRepo(host)) { data, _ ->
                if (data == null) {
                    rewardVideoState.value = -1
                } else {
                    RxBus.getInstance().post(TaskEvent(5, this))
                    rewardVideoState.value = 2
                }
            }
        }, { rewardVideoState.value = -1 })
    }
}
