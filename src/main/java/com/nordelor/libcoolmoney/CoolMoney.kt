package com.nordelor.libcoolmoney

import android.content.Context
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Entry of the red packet module. init takes the server's time; once that succeeds the init state
 * is 1 and the tasks load. A failed init sets the state to -1 and emits -1 on the tab events.
 */
class CoolMoney private constructor() {

    companion object {
        private val instance = CoolMoney()

        fun getInstance() = instance
    }

    private var context: Context? = null
    private var serverTime = 0L
    private val initState = AtomicInteger(0)
    private val tabEvents = BehaviorSubject.create<Int>()

    fun init(context: Context) {
        this.context = context.applicationContext
        reInit()
    }

    fun reInit() {
        CoolMoneyRepo(context!!).getServerTime { time, _ ->
            if (time == null) {
                initState.set(-1)
                tabEvents.onNext(-1)
            } else {
                serverTime = time
                initState.set(1)
                CoolViewModelProvider().get(CoolViewModel::class.java).loadTasks()
            }
        }
    }

    fun getContext() = context

    fun getServerTime() = serverTime

    fun getInitState() = initState

    fun getTabEventObservable(): Observable<Int> = tabEvents
}
