/*
 * Receives a user request's start, its failure message or its result data.
 */
package com.evraria.lib_user.net

interface UserBaseCallBackListener<T> {

    fun onLoad()

    fun onError(message: String?)

    fun onSuccess(data: T)
}
