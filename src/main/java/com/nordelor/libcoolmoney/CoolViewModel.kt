/*
 * Shared red packet task state, got through CoolViewModelProvider so CoolMoney, AbsTask and
 * screens reach one instance. loadTasks reports loading, builds one task per known activity keyed
 * by activity id, publishes them, marks loaded and only then requests the user info.
 */
package com.nordelor.libcoolmoney

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.nordelor.game.redpacket.task.model.CardTask
import com.nordelor.game.redpacket.task.model.ScratchTask
import com.nordelor.game.redpacket.task.model.WatchRewardTask
import com.nordelor.game.redpacket.task.model.WatchVideoTask
import com.nordelor.libcoolmoney.api.entity.UserInfo
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import com.nordelor.libcoolmoney.task.AbsTask

class CoolViewModel : ViewModel() {

    /** status: 1 loading, 2 loaded, -1 failed. */
    class TaskListData(val status: Int)

    val taskListData = MutableLiveData<TaskListData>()
    private val userInfoLiveData = MutableLiveData<UserInfo>()
    private val taskArrayLiveData = MutableLiveData<SparseArray<AbsTask>>()

    /**
     * Builds a new repo each call; needs CoolMoney.init to have run, or the !! throws.
     */
    private fun repo() = CoolMoneyRepo(CoolMoney.getInstance().getContext()!!)

    fun getUserInfoLiveData(): LiveData<UserInfo> = userInfoLiveData

    fun getTaskArrayLiveData(): LiveData<SparseArray<AbsTask>> = taskArrayLiveData

    /** Loads the server's activities, one task per activity made by its key, then the user info. */
    fun loadTasks() {
        taskListData.value = TaskListData(1)
        repo().getActivities { list, _ ->
            if (list == null) {
                taskListData.value = TaskListData(-1)
                return@getActivities
            }
            val array = SparseArray<AbsTask>()
            list.forEach {
                // Unlisted keys give null and no task: ids 3 (key_task_card) and 7 (unknown key)
                // leave only 3, mapped to a CardTask.
                val task = when (it.key) {
                    "key_task_watch_video" -> WatchVideoTask(it)
                    "key_task_watch_reward" -> WatchRewardTask(it)
                    "key_task_scratch" -> ScratchTask(it)
                    "key_task_card" -> CardTask(it)
                    else -> null
                }
                // put replaces, so a repeated id keeps the later task.
                if (task != null) array.put(it.id, task)
            }
            // The array is set before status 2, so an observer reacting to loaded finds the tasks
            // in place.
            taskArrayLiveData.value = array
            taskListData.value = TaskListData(2)
            refreshUserInfo()
        }
    }

    fun refreshUserInfo() {
        // A failed request leaves the last user info in place.
        repo().getUserInfo { info, _ -> if (info != null) userInfoLiveData.value = info }
    }
}
