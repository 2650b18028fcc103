/*
 * Runs RequestUserModel against a new in-memory UserServer for each test, so users and SMS codes
 * start empty. Each call gets a Recorder, and the test awaits it before checking the callback.
 * Tests also read the server's users and smsCodes maps directly. Through these maps they learn the
 * SMS codes a phone would receive and check what a request changed.
 */
package com.evraria.lib_user

import androidx.appcompat.app.AppCompatActivity
import com.evraria.lib_user.contants.LoginType
import com.evraria.lib_user.entity.AppUserEntity
import com.evraria.lib_user.entity.CommodityInformationEntity
import com.evraria.lib_user.model.RequestUserModel
import com.evraria.userserver.UserServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestUserModelTest {

    private val phone = "13812345678"
    private lateinit var server: UserServer

    @Before
    fun startServer() {
        server = UserServer()
        // Each server listens on a new free port, so this is set again before every test's first
        // request.
        RequestUserModel.BASE_URL = server.baseUrl
    }

    @After
    fun stopServer() {
        server.close()
    }

    private fun register(): AppUserEntity =
        Recorder<AppUserEntity>().also { RequestUserModel.userRegister(phone, phone, "secret1", "secret1", it) }.await().data!!

    private fun logIn(type: LoginType, password: String? = null, smsCode: String? = null) =
        Recorder<AppUserEntity>().also { RequestUserModel.userLogIn(type, phone, password, null, smsCode, it) }.await()

    private fun sendCode(type: String): String {
        Recorder<String>().also { RequestUserModel.sendSmsCode(phone, type, it) }.await()
        // The await makes sure the server has stored the code before it is read. A new code
        // replaces the one stored earlier for the same phone and type.
        return server.smsCodes.getValue(phone).getValue(type)
    }

    @Test
    fun registerThenLogInWithPassword() {
        val registered = Recorder<AppUserEntity>().also { RequestUserModel.userRegister(phone, phone, "secret1", "secret1", it) }.await()
        // onLoad was called before the answer arrived.
        assertTrue(registered.loaded)
        assertEquals(phone, registered.data!!.phoneNumber)

        val again = Recorder<AppUserEntity>().also { RequestUserModel.userRegister(phone, phone, "secret1", "secret1", it) }.await()
        assertEquals("该手机号已注册", again.error)

        val user = logIn(LoginType.PASSWORD, password = "secret1").data!!
        // The server issues a new token on every login, so the token handed back must equal the
        // user's current one.
        assertEquals(server.users.getValue(phone).token, user.token)
        assertFalse(user.vip)
    }

    @Test
    fun smsCodeIsCheckedLogsInAndResetsThePassword() {
        register()
        val code = sendCode("1")
        assertEquals("验证码正确", Recorder<String>().also { RequestUserModel.checkSmsCode(phone, code, "1", it) }.await().data)
        // Codes are random six-digit strings, so this picks a different six-digit string. For
        // example, 111111 is used if the real code happens to be 000000.
        val wrong = if (code == "000000") "111111" else "000000"
        assertEquals("验证码错误", Recorder<String>().also { RequestUserModel.checkSmsCode(phone, wrong, "1", it) }.await().error)

        assertEquals(phone, logIn(LoginType.SMS_CODE, smsCode = code).data!!.phoneNumber)
        // A login uses up its code on the server, so the same code fails the second time.
        assertEquals("验证码错误", logIn(LoginType.SMS_CODE, smsCode = code).error)

        val reset = Recorder<String>().also {
            // sendCode("2") runs before userResetPassword is called, so a fresh type 2 code is
            // already stored.
            RequestUserModel.userResetPassword(owner(), phone, "newpass1", "newpass1", sendCode("2"), it)
        }.await()
        assertNotNull(reset.data)
        // After the reset the old password is refused and the new one works.
        assertEquals("密码错误", logIn(LoginType.PASSWORD, password = "secret1").error)
        assertNotNull(logIn(LoginType.PASSWORD, password = "newpass1").data)
    }

    @Test
    fun userInfoThenLogOut() {
        val token = register().token
        val info = Recorder<AppUserEntity>().also { RequestUserModel.getUserInfo(token, phone, it) }.await()
        assertEquals(phone, info.data!!.phoneNumber)

        val out = Recorder<String>().also { RequestUserModel.logOut(token, phone, sendCode("3"), it) }.await()
        assertNotNull(out.data)
        // Logging out removes the user, so a password login no longer finds the phone. The old
        // token also matches no user.
        assertEquals("用户不存在", logIn(LoginType.PASSWORD, password = "secret1").error)
        assertEquals("登陆信息失效，需要重新登陆",
            Recorder<AppUserEntity>().also { RequestUserModel.getUserInfo(token, phone, it) }.await().error)
    }

    @Test
    fun productListOfThisApp() {
        val products = Recorder<List<CommodityInformationEntity>>().also { RequestUserModel.getProductInfo(it) }.await().data!!
        // The server answers with the list stored in stubs/server/products.json under the
        // appPackName the request carries.
        assertEquals(listOf("vip_month", "vip_year"), products.map { it.id })
    }

    @Test
    fun localChecksStopBeforeAnyRequest() {
        // No await here: these checks report their error during the call itself. loaded stays
        // false and the server's maps stay empty, which shows no request was sent.
        val badPhone = Recorder<AppUserEntity>().also { RequestUserModel.userRegister("123", "123", "secret1", "secret1", it) }
        assertEquals("请输入正确的手机号", badPhone.error)
        val shortPassword = Recorder<AppUserEntity>().also { RequestUserModel.userRegister(phone, phone, "12345", "12345", it) }
        assertEquals("密码长度必须在6-12位之间", shortPassword.error)
        val noCode = Recorder<String>().also { RequestUserModel.checkSmsCode(phone, " ", "1", it) }
        assertEquals("请输入短信验证码", noCode.error)
        assertFalse(badPhone.loaded || shortPassword.loaded || noCode.loaded)
        assertTrue(server.users.isEmpty() && server.smsCodes.isEmpty())
    }

    @Test
    fun operatorTokenLoginIsRefusedByTheServer() {
        val result = Recorder<AppUserEntity>().also {
            // The server accepts only login types 2 and 3, so this one-key login is refused. The
            // refusal reaches onError after onLoad.
            RequestUserModel.userLogIn(LoginType.ONE_KEY, null, null, "operator-token", null, it)
        }.await()
        assertTrue(result.loaded)
        assertNull(result.data)
        assertEquals("本机号码校验失败，请使用其它方法登录", result.error)
    }

    @Test
    fun unreachableServerReachesOnError() {
        // With the server stopped, the request fails to connect, and that failure must still reach
        // onError with a message.
        server.close()
        val result = Recorder<List<CommodityInformationEntity>>().also { RequestUserModel.getProductInfo(it) }.await()
        assertTrue(result.loaded)
        assertNotNull(result.error)
    }

    /**
     * The activity is built but not taken through its lifecycle; it only serves as the owner the
     * reset call asks for.
     */
    private fun owner() = Robolectric.buildActivity(AppCompatActivity::class.java).get()
}
