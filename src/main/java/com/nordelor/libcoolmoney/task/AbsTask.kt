package com.nordelor.libcoolmoney.task

import androidx.lifecycle.MutableLiveData
import com.nordelor.libcoolmoney.CoolViewModel
import com.nordelor.libcoolmoney.CoolViewModelProvider
import com.nordelor.libcoolmoney.api.entity.ActivityDetail
import com.nordelor.libcoolmoney.api.entity.ActivityResult
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import com.nordelor.libcoolmoney.ui.redpacket.util.RedPacketSpUtils

/**
 * A red packet task over one server activity. state: 1 to do, 2 done and not claimed, 3 claimed.
 */
abstract class AbsTask(private var detail: ActivityDetail) {

    val state = MutableLiveData<Int>()
    val progress = MutableLiveData<Int>()

    val key get() = detail.key
    val name get() = detail.name
    val totalProgress get() = detail.total
    val awards get() = detail.awards

    init {
        updateProgress()
    }

    fun getExtra() = detail.extra

    /** Sets progress and state from the activity as the server last gave it. */
    fun updateProgress() {
        progress.value = detail.progress
        val newState = if (detail.claimed) 3 else if (detail.progress >= detail.total) 2 else 1
        if (state.value != newState) state.value = newState
    }

    /** Does one step of the task through the server. */
    fun execute(repo: CoolMoneyRepo, callback: (ActivityResult?, Throwable?) -> Unit) {
        repo.addProgress(detail.id) { data, e ->
            if (data != null) {
                detail = data.activity
                updateProgress()
            }
            callback(data, e)
        }
    }

    /** Claims the award; a paid award is saved under the task's key and the user info refreshed. */
    fun receiveAward(repo: CoolMoneyRepo, callback: ((ActivityResult?, Throwable?) -> Unit)?) {
        repo.claim(detail.id) { data, e ->
            if (data != null) {
                detail = data.activity
                updateProgress()
                RedPacketSpUtils.putString(key, data.firstAward?.content)
                CoolViewModelProvider().get(CoolViewModel::class.java).refreshUserInfo()
            }
            callback?.invoke(data, e)
        }
    }
}
