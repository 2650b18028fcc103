/*
 * Checks OneKeyLoginUtils against the UMVerifyHelper stub, which fails every environment check and
 * token request with code 600007. Each test adds every LoginResult the callback gets to results,
 * then compares them. To feed other answers, a test passes JSON from UMTokenRet to the token
 * listener that the stub kept from its last getInstance call.
 */
package com.evraria.lib_user

import com.evraria.lib_user.utils.OneKeyLoginUtils
import com.evraria.lib_user.utils.OneKeyLoginUtils.LoginResult
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.model.UMTokenRet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginUtilsTest {

    private val results = mutableListOf<LoginResult>()
    /**
     * JUnit makes a new test object for each test, so each test gets its own helper and an empty
     * results list.
     */
    private val oneKey = OneKeyLoginUtils(RuntimeEnvironment.getApplication())

    @Test
    fun withoutSimTheCallbackGetsAnErrorAndNothingAfterRelease() {
        oneKey.initOneKey(key = "umeng-key") { results += it }
        oneKey.getLoginToken()
        // Both errors come from the stub's 600007 answer. One comes from initOneKey and one from
        // getLoginToken.
        assertEquals(List(2) { LoginResult.Error("未检测到sim卡") }, results)

        oneKey.release()
        oneKey.getLoginToken()
        // After release, neither a new token request nor a success pushed straight into the old
        // listener reaches the callback.
        UMVerifyHelper.instance!!.tokenListener.onTokenSuccess(UMTokenRet("600000", token = "tk").toJson())
        assertEquals(2, results.size)
    }

    @Test
    fun resultCodesMapToLoginResults() {
        oneKey.initOneKey(key = "umeng-key") { results += it }
        // Clears what initOneKey reported, so only the ten answers below are counted.
        results.clear()
        val listener = UMVerifyHelper.instance!!.tokenListener
        // Each code goes through onTokenSuccess and then onTokenFailed, so results holds two
        // entries per code, in this order. Only 600000 on the success path gives Success. The same
        // code on the failed path and the unknown code 123 both give the same Error.
        for (code in listOf("600000", "600001", "600024", "600008", "123")) {
            listener.onTokenSuccess(UMTokenRet(code, token = "tk").toJson())
            listener.onTokenFailed(UMTokenRet(code, token = "tk").toJson())
        }
        val other = LoginResult.Error("请使用其它方法登录")
        val cancelled = LoginResult.Cancel("唤起授权页成功")
        val unsupported = LoginResult.Cancel("终端环境检查\u2f40持认证")
        val noNetwork = LoginResult.Error("请开启移动网络后重试")
        assertEquals(listOf(LoginResult.Success("tk"), other, cancelled, cancelled, unsupported, unsupported,
            noNetwork, noNetwork, other, other), results)
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xxhdpi")
    fun dialogIsSizedFromTheScreenInDp() {
        // 400 x 800 dp: 0.8 and 0.45 of it, centred, unit (360 - 50) / 10.
        assertEquals(OneKeyLoginUtils.DialogDimensions(320, 360, 40, 220, 31), oneKey.calculateDialogDimensions())
        // The stub's config keeps each setting under the name its setter uses, so settings are
        // read back by that name.
        val config = oneKey.createAuthUIConfig().values
        assertEquals(290, config["logBtnWidth"])
        assertEquals(124, config["logBtnOffsetY"])
    }
}
