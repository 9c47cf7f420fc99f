/*
 * Each request runs in a Single whose subscription joins this repo's CompositeDisposable, so
 * release drops the subscriptions of every call made through this instance.
 */
package com.nordelor.libcoolmoney.data.repo

import android.content.Context
import com.nordelor.libcoolmoney.api.RewardServer
import com.nordelor.libcoolmoney.api.entity.ActivityDetail
import com.nordelor.libcoolmoney.api.entity.ActivityResult
import com.nordelor.libcoolmoney.api.entity.UserInfo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * The reward server's calls. Each runs as an RxJava call and answers its callback with the data,
 * or with null and the error.
 */
class CoolMoneyRepo(val context: Context) {

    private val disposables = CompositeDisposable()

    /**
     * With no scheduler set, the request runs on the calling thread and the callback answers
     * before call returns; a request that throws, or returns null, which RxJava 2 refuses, reaches
     * callback as null and the error.
     */
    private fun <T> call(request: (RewardServer) -> T, callback: (T?, Throwable?) -> Unit) {
        disposables.add(
            Single.fromCallable { request(RewardServer.instance) }
                .subscribe({ callback(it, null) }, { callback(null, it) })
        )
    }

    fun getServerTime(callback: (Long?, Throwable?) -> Unit) = call({ it.serverTime() }, callback)

    fun getActivities(callback: (List<ActivityDetail>?, Throwable?) -> Unit) =
        call({ it.activities() }, callback)

    fun getUserInfo(callback: (UserInfo?, Throwable?) -> Unit) = call({ it.userInfo() }, callback)

    fun addProgress(id: Int, callback: (ActivityResult?, Throwable?) -> Unit) =
        call({ it.addProgress(id) }, callback)

    fun claim(id: Int, callback: (ActivityResult?, Throwable?) -> Unit) = call({ it.claim(id) }, callback)

    /**
     * clear disposes the subscriptions but keeps the repo usable for later calls.
     */
    fun release() = disposables.clear()
}
