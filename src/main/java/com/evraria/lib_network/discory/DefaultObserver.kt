package com.evraria.lib_network.discory

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands each item to onSuccess and a failure's message to onError.
 */
abstract class DefaultObserver<T : Any> : Observer<T> {

    abstract fun onSuccess(response: T)

    abstract fun onError(message: String?)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    /**
     * Only the message is passed on, and it may be null.
     */
    override fun onError(e: Throwable) {
        onError(e.message)
    }

    override fun onComplete() {}
}
