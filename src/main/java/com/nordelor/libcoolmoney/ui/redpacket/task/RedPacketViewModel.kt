/*
 * Feeds shared app state into separate LiveData fields for the red packet task screen. observeData
 * must be called with a LifecycleOwner before any field updates. It then copies user info and the
 * four tasks found by key in the task array, works out the video countdown seconds, and passes the
 * -1 tab event into pageState. onCleared releases the repository and disposes the tab
 * subscription.
 */
package com.nordelor.libcoolmoney.ui.redpacket.task

import android.app.Application
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.nordelor.libcoolmoney.CoolMoney
import com.nordelor.libcoolmoney.CoolViewModel
import com.nordelor.libcoolmoney.CoolViewModelProvider
import com.nordelor.libcoolmoney.api.entity.UserInfo
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import com.nordelor.libcoolmoney.lifecycle.EnhancedMutableLiveData
import com.nordelor.libcoolmoney.task.AbsTask
import com.nordelor.base.utils.LogUtil
import com.nordelor.game.redpacket.task.model.CardTask
import com.nordelor.game.redpacket.task.model.ScratchTask
import com.nordelor.game.redpacket.task.model.WatchRewardTask
import com.nordelor.game.redpacket.task.model.WatchVideoTask
import com.nordelor.base.app.AppContextHolder
import com.nordelor.money.feature.redpacket.task.util.TaskArrayUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RedPacketViewModel(application: Application): AndroidViewModel(application) {

    var disposable: Disposable? = null

    /**
     * Starts at 1; in this class, only the tab subscription below changes it, to -1.
     */
    val pageState = MutableLiveData<Int>(1)
    val rewardVideoState = MutableLiveData<Int>(0)


    var watchVideoTask = MutableLiveData<WatchVideoTask>()
    var watchRewardTask = MutableLiveData<WatchRewardTask>()
    var scratchTask = MutableLiveData<ScratchTask>()
    var cardTask = MutableLiveData<CardTask>()
    /**
     * Seconds for the watch-video countdown, refilled from the watch-video task's extra string
     * each time the task array changes.
     */
    var watchVideoSeconds = EnhancedMutableLiveData<Int>()

    val repo = CoolMoneyRepo(AppContextHolder.getContext())
    val coolViewModel = CoolViewModelProvider().get(CoolViewModel::class.java)

    val userInfo = EnhancedMutableLiveData<UserInfo>()


    override fun onCleared() {
        repo.release()
        disposable?.dispose()
        disposable = null
        super.onCleared()
    }

    /**
     * Each call registers new observer objects on both LiveData sources, so calling it twice
     * delivers every change twice while the owner is active; the Rx subscription is replaced
     * instead.
     */
    fun observeData(owner: LifecycleOwner){
        coolViewModel.getUserInfoLiveData()
            .observe(owner, object: Observer<UserInfo>{
                override fun onChanged(t: UserInfo?) {
                    // Every value is copied as is, including null.
                    userInfo.value = t
                    LogUtil.d("RedPacketModule","RedPacketViewModel收到用户信息刷新")
                }

            })
        coolViewModel.getTaskArrayLiveData().observe(owner, object : Observer<SparseArray<AbsTask>>{
            override fun onChanged(list: SparseArray<AbsTask>?) {
                // A null array leaves every task field at its previous value.
                if(list == null) return

                (TaskArrayUtils.findTask(
                    list,
                    "key_task_watch_video"
                ) as WatchVideoTask?).apply {
                    // When no task has this key, this is null, so the field is set to null and the
                    // extra read below is null too.
                    watchVideoTask.value = this
                    /**
                     * 如果服务器秒数为null或空，重置为初始化的50秒
                     */
                    val wtvSeconds = this?.getExtra()
                    // Example: an extra of "30" sets 30, while a missing task or an empty extra
                    // gives 50.
                    if(TextUtils.isEmpty(wtvSeconds)){
                        watchVideoSeconds.value = 50
                    }else {
                        /**
                         * 设置服务器倒计时
                         */
                        watchVideoSeconds.value = wtvSeconds?.toInt()
                    }
                }
                (TaskArrayUtils.findTask(list, "key_task_watch_reward") as WatchRewardTask?).apply {
                    watchRewardTask.value = this
                }
                (TaskArrayUtils.findTask(list, "key_task_scratch") as ScratchTask?).apply {
                    scratchTask.value = this
                }
                (TaskArrayUtils.findTask(list, "key_task_card") as CardTask?).apply {
                    cardTask.value = this
                }

                LogUtil.d("RedPacketModule", "红包任务列表界面刷新")

            }
        })

        // This subscription is not tied to owner; it ends when onCleared disposes it or when
        // observeData subscribes again.
        disposable?.dispose()
        disposable =
            CoolMoney.getInstance().getTabEventObservable().subscribe(object : Consumer<Int?>{
                override fun accept(t: Int?) {
                    // Only -1 is forwarded to pageState; every other tab event is ignored here.
                    if(t == -1){
                        pageState.value = -1
                    }
                }
            })
    }
    
}
