/*
 * Stand-in for UMeng's one-key login SDK (com.umeng.umverify): the result JSON that its
 * listeners receive.
 */
package com.umeng.umverify.model

import com.google.gson.Gson

data class UMTokenRet(val code: String = "", val msg: String = "", val token: String = "") {

    fun toJson(): String = Gson().toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): UMTokenRet = Gson().fromJson(json, UMTokenRet::class.java)
    }
}
