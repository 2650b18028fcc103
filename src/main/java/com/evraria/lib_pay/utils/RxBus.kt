/*
 * Holds one shared event bus: post pushes any object into a PublishProcessor, and each toFlowable
 * call streams later posts, optionally filtered by class, to its subscriber.
 */
package com.evraria.lib_pay.utils

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

class RxBus private constructor() {

    private val mBus: FlowableProcessor<Any> = PublishProcessor.create<Any>()

    fun post(obj: Any) {
        mBus.onNext(obj)
    }

    fun <T> toFlowable(tClass: Class<T>): Flowable<T> {
        return mBus.ofType(tClass)
    }

    fun toFlowable(): Flowable<Any> {
        return mBus
    }

    fun hasSubscribers(): Boolean {
        return mBus.hasSubscribers()
    }

    private object Holder {
        /**
         * Built on the first read of default.
         */
        val BUS = RxBus()
    }

    companion object {

        val default: RxBus
            get() = Holder.BUS
    }
}
