/*
 * Stand-in for UMeng's one-key login SDK (com.umeng.umverify), which no registry reachable here
 * serves: the listener types that OneKeyLoginUtils implements.
 */
package com.umeng.umverify.listener

import android.content.Context

interface UMTokenResultListener {
    fun onTokenSuccess(ret: String)
    fun onTokenFailed(ret: String)
}

interface UMPreLoginResultListener {
    fun onTokenSuccess(vendor: String)
    fun onTokenFailed(vendor: String, ret: String)
}

fun interface UMAuthUIControlClickListener {
    fun onClick(code: String, context: Context?, jsonString: String?)
}
