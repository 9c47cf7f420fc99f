/*
 * Process-wide event bus: post feeds any object into one serialized subject, and toObservable
 * delivers events of the given class posted after subscribing.
 */
package com.nordelor.base.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus private constructor() {

    private val subject = PublishSubject.create<Any>().toSerialized()

    companion object {
        private val instance = RxBus()

        fun getInstance() = instance
    }

    fun post(event: Any) = subject.onNext(event)

    fun <T> toObservable(eventType: Class<T>): Observable<T> = subject.ofType(eventType)
}
