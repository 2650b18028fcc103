/*
 * Payment tests run against UserServer, which is started before each test and to whose baseUrl
 * RequestUserModel is pointed. Alipay runs through its real SDK, and the reported outcome is
 * checked on the server's orders. The WeChat round trip is staged with a package installed under
 * WeChat's name and a response sent through the SDK's own message channel into WXPayEntryActivity.
 * A Recorder is passed as each callback and is read afterwards for loaded, error and data.
 */
package com.evraria.lib_pay

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import com.evraria.lib_pay.utils.RxBus
import com.evraria.lib_user.Recorder
import com.evraria.lib_user.entity.AppUserEntity
import com.evraria.lib_user.entity.CommodityInformationEntity
import com.evraria.lib_user.model.RequestUserModel
import com.evraria.module_main.wxapi.WXPayEntryActivity
import com.evraria.userserver.UserServer
import com.google.gson.Gson
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    private lateinit var server: UserServer
    private lateinit var activity: Activity
    /**
     * JUnit builds a new PaymentTest for each test, so the userToken set in one test does not
     * reach another.
     */
    private val product = CommodityInformationEntity("vip_month", "月度会员", "12.00")

    @Before
    fun start() {
        server = UserServer()
        // This is set before any request, so every call in the test reaches this test's server.
        RequestUserModel.BASE_URL = server.baseUrl
        // A plain Activity driven through setup, passed to the payment code as its host activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        server.close()
    }

    /**
     * Registers a fresh account on this test's server, and data!! fails the test when no user
     * comes back.
     */
    private fun user(): AppUserEntity = Recorder<AppUserEntity>().also {
        RequestUserModel.userRegister("13812345678", "13812345678", "secret1", "secret1", it)
    }.await().data!!

    @Test
    fun aliPayOrdersPaysAndReportsTheOutcome() {
        val user = user()
        // Alipay's SDK refuses a request within 3 s of its last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        // aLiPay places the order on the server, pays through the SDK, reports the result and
        // hands the user back.
        val result = Recorder<AppUserEntity>().also { RequestUserModel.aLiPay(activity, product, user, it) }.await()

        assertTrue(result.loaded)
        assertEquals(user.token, result.data!!.token)
        // With the order unpaid, the returned user still has no vip.
        assertFalse(result.data!!.vip)
        val order = server.orders.values.single()
        // The SDK reported one of these statuses, neither of which is the "9000" that RxPay counts
        // as paid.
        assertTrue(order.resultStatus in setOf("4000", "5000"))
        assertFalse(order.paid)
    }

    @Test
    fun aliPayWithoutUserAsksToLogIn() {
        val result = Recorder<AppUserEntity>().also { RequestUserModel.aLiPay(activity, product, null, it) }
        // There is no await here, because the log-in error is expected before aLiPay returns, with
        // no onLoad and no order on the server.
        assertEquals("请重新登陆", result.error)
        assertFalse(result.loaded)
        assertTrue(server.orders.isEmpty())
    }

    @Test
    fun weChatPayBringsThePrepayData() {
        // weChatPay sends the product with the user's token, and the test reads the reply data as
        // JSON for the SDK's PayReq.
        product.userToken = user().token
        val result = Recorder<String>().also { RequestUserModel.weChatPay(activity, product, it) }.await()
        val req = Gson().fromJson(result.data, PayReq::class.java)
        assertEquals(UserServer.WX_APP_ID, req.appId)
        // The prepay id is the key of the only order the server stored.
        assertEquals(server.orders.keys.single(), req.prepayId)
    }

    @Test
    fun weChatResultReachesPayMoneyThroughTheEntryActivity() {
        // Installs a package under WeChat's package name, with WeChat's signing certificate and
        // the pay-entry meta-data entry the SDK looks for before it sends a request.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply {
                packageName = "com.tencent.mm"
                signatures = arrayOf(Signature(WECHAT_SIGNATURE))
                applicationInfo = ApplicationInfo().apply {
                    packageName = "com.tencent.mm"
                    metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayUI") }
                }
            })
        // This is serialized into the prepay JSON that requestWxPay takes, in the same shape
        // weChatPay returns.
        val prepay = Gson().toJson(PayReq().apply {
            appId = "wx-app-id"; partnerId = "1900000109"; prepayId = "p1"; packageValue = "Sign=WXPay"
            nonceStr = "n"; timeStamp = "1"; sign = "s"
        })
        val statuses = mutableListOf<PaymentStatus>()
        RxPay(activity).requestWxPay(prepay).subscribe { statuses += it }
        // Waits up to 100 × 20 ms = 2 s for payMoney to subscribe to RxBus, so the later status is
        // not posted to an empty bus.
        for (i in 0 until 100) {
            if (RxBus.default.hasSubscribers()) break
            Thread.sleep(20)
        }

        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.packageName)
        // WeChat answers as its SDK sends a message: from its own package, with a checksum.
        val wechat = object : ContextWrapper(activity) {
            override fun getPackageName() = "com.tencent.mm"
        }
        // The wrapper's startActivity goes to activity, so the shadow of activity catches the
        // intent this sends.
        MMessageActV2.send(wechat, MMessageActV2.Args().apply {
            targetPkgName = activity.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp"
            bundle = Bundle().also { PayResp().apply { errCode = 0; prepayId = "p1" }.toBundle(it) }
        })
        // The test adds the token extra to the captured intent before WXPayEntryActivity handles
        // it.
        val intent = shadowOf(activity).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        // create alone runs onCreate, where handleIntent hands the response to onResp.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create().get()
        // requestWxPay delivers on the main thread, so this loop idles the main looper until the
        // status arrives, again for up to 2 s.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (statuses.isNotEmpty()) break
            Thread.sleep(20)
        }

        assertTrue(entry.isFinishing)
        assertTrue(statuses.single().success)
        assertEquals("p1", (statuses.single().result as PayResp).prepayId)
        // The finished payment leaves no listener on the bus for later statuses.
        assertFalse(RxBus.default.hasSubscribers())
    }

    companion object {
        /** WeChat's public signing certificate, which its SDK checks before it talks to the app. */
        private const val WECHAT_SIGNATURE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302" +
            "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355" +
            "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564" +
            "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f" +
            "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17" +
            "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f" +
            "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f" +
            "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047" +
            "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504" +
            "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13" +
            "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859" +
            "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355" +
            "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c" +
            "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad" +
            "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e" +
            "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
