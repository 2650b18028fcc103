/*
 * Stand-in for UMeng's one-key login SDK (com.umeng.umverify), which no registry reachable here
 * serves. It answers as a phone with no SIM card: every environment check, pre-fetch and token
 * request fails with 600007 through the listeners. A test may hand the token listener another
 * result through instance.tokenListener.
 */
package com.umeng.umverify

import android.content.Context
import com.umeng.umverify.listener.UMAuthUIControlClickListener
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAuthUIConfig

class UMVerifyHelper private constructor(val tokenListener: UMTokenResultListener) {

    var loggerEnable = false
        private set
    var authSDKInfo: String? = null
        private set
    var authUIConfig: UMAuthUIConfig? = null
        private set
    var uiClickListener: UMAuthUIControlClickListener? = null
        private set
    var loginPageShown = false
        private set
    var loadingShown = false
        private set

    fun setLoggerEnable(enable: Boolean) {
        loggerEnable = enable
    }

    fun setAuthSDKInfo(info: String) {
        authSDKInfo = info
    }

    fun setAuthUIConfig(config: UMAuthUIConfig) {
        authUIConfig = config
    }

    fun setUIClickListener(listener: UMAuthUIControlClickListener) {
        uiClickListener = listener
    }

    /**
     * type is ignored and every call fails with no SIM, whereas the SDK's answer depends on the
     * device.
     */
    fun checkEnvAvailable(type: Int) {
        tokenListener.onTokenFailed(NO_SIM)
    }

    fun accelerateLoginPage(overdueTime: Int, listener: UMPreLoginResultListener) {
        listener.onTokenFailed("", NO_SIM)
    }

    fun getLoginToken(context: Context, overdueTime: Int) {
        tokenListener.onTokenFailed(NO_SIM)
    }

    fun quitLoginPage() {
        loginPageShown = false
        loadingShown = false
    }

    fun hideLoginLoading() {
        loadingShown = false
    }

    companion object {
        private val NO_SIM = UMTokenRet("600007", "未检测到sim卡").toJson()

        /** The helper that getInstance last made. */
        var instance: UMVerifyHelper? = null
            private set

        @JvmStatic
        fun getInstance(context: Context, listener: UMTokenResultListener): UMVerifyHelper {
            return UMVerifyHelper(listener).also { instance = it }
        }
    }
}
