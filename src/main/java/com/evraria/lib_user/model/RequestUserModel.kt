/*
 * Wraps the user backend's account, SMS, product and payment calls: each public method checks its
 * input locally, builds a parameter map or entity, and sends it through a Retrofit `UserService`,
 * with the results delivered to a `UserBaseCallBackListener`. Most entry points run inside
 * `executeWithExceptionHandling`, so a validation failure thrown as `IllegalArgumentException`
 * reaches `callback.onError` instead of escaping to the caller. `makeRequest` moves the network
 * work to the IO scheduler and hands the outcome back on the main thread. The payment flows chain
 * steps: the server returns order data, `RxPay` opens the payment SDK, and for Alipay the SDK
 * result is posted back to the server.
 */
package com.evraria.lib_user.model

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.RegexUtils
import com.google.gson.Gson
import com.evraria.lib_network.discory.DefaultObserver
import com.evraria.lib_network.discory.RetrofitUtils
import com.evraria.lib_pay.RxPay
import com.evraria.lib_user.contants.LoginType
import com.evraria.lib_user.entity.AliPayResult
import com.evraria.lib_user.entity.AppPayAliPayDto
import com.evraria.lib_user.entity.AppUserBaseEntity
import com.evraria.lib_user.entity.AppUserEntity
import com.evraria.lib_user.entity.CommodityInformationEntity
import com.evraria.lib_user.net.UserBaseCallBackListener
import com.evraria.lib_user.net.UserService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

object RequestUserModel {

    /**
     * Read every time `getUserService` runs, so reassigning it affects only requests started
     * afterwards.
     */
    var BASE_URL = "https://api.example/api/v1/users/"

    /**
     * Builds a new Retrofit instance and service proxy on every call instead of caching one.
     */
    private fun getUserService(): UserService {
        val build = RetrofitUtils.getRetrofitBuilder(BASE_URL).build()
        return build.create(UserService::class.java)
    }

    /**
     * Catches only exceptions thrown synchronously while `action` runs, such as validation
     * failures or errors while building the request; network failures arrive later through the
     * observer in `makeRequest`. An exception without a message is reported with a fixed fallback
     * text.
     */
    fun <T> executeWithExceptionHandling(action: () -> Unit, callback: UserBaseCallBackListener<T>) {
        try {
            action.invoke()
        } catch (e: Exception) {
            callback.onError(e.message ?: "未知错误")
        }
    }

    private fun <T> makeRequest(
        call: Observable<AppUserBaseEntity<T>>,
        callback: UserBaseCallBackListener<T>,
    ) {
        // `onLoad` fires on the caller's thread before subscribing, so the UI can show progress
        // before any network work starts.
        callback.onLoad()
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<AppUserBaseEntity<T>>() {
                override fun onSuccess(response: AppUserBaseEntity<T>) {
                    // Only HTTP-style code 200 counts as success; for example, a body with code
                    // 401 goes to `onError` with the server's `msg`, even though the transport
                    // succeeded.
                    if (isRequestSuccessful(response.code)) {
                        callback.onSuccess(response.data!!)
                    } else {
                        callback.onError(response.msg)
                    }
                }

                // Transport-level failures reported by `DefaultObserver` are forwarded unchanged.
                override fun onError(message: String?) {
                    callback.onError(message)
                }
            })
    }

    private fun isRequestSuccessful(code: Int): Boolean {
        return code == 200
    }

    /************************************    注册     **************************************************/


    /**
     * 用户注册
     * @param phone 用户手机号
     * @param surePhoneNumber 再次输入手机号
     * @param password 注册密码
     * @param confirmPassword 验证密码
     */
    fun userRegister(
        phone: String,
        surePhoneNumber: String,
        password: String,
        confirmPassword: String,
        callback: UserBaseCallBackListener<AppUserEntity>,
    ) {
        // The checks run in order and the first failure throws, so the callback receives only one
        // message per attempt.
        executeWithExceptionHandling({
            if (!RegexUtils.isMobileExact(phone)) throw IllegalArgumentException("请输入正确的手机号")
            if (phone != surePhoneNumber) throw IllegalArgumentException("两次输入的手机号不一致，请重新输入")
            if (password != confirmPassword) throw IllegalArgumentException("两次输入的密码不一致，请重新输入")
            // By this point `confirmPassword` equals `password`, so one length check covers both;
            // the range is inclusive, so 6 and 12 characters pass while 5 or 13 fail.
            if (confirmPassword.length !in 6..12) throw IllegalArgumentException("密码长度必须在6-12位之间")
            // Besides the user input, every registration sends the app's package name and the
            // fixed `type` "2".
            val params = mapOf(
                "phoneNumber" to phone,
                "surePhoneNumber" to surePhoneNumber,
                "password" to password,
                "confirmPassword" to confirmPassword,
                "appPackName" to AppUtils.getAppPackageName(),
                "type" to "2"
            )
            makeRequest(getUserService().userRegister(params), callback)
        }, callback)
    }


    /**
     * 请求登陆
     * @param phone 用户手机号
     * @param password 登陆密码
     * @param token 移动 | 联通 | 电信 认证 token
     * @param smsCode 短信验证码
     * @param loginType 登陆方式 -> 来自 LoginType
     */
    fun userLogIn(
        loginType: LoginType,
        phone: String?,
        password: String?,
        token: String?,
        smsCode: String?,
        callback: UserBaseCallBackListener<AppUserEntity>,
    ) {
        executeWithExceptionHandling({
            // Only PASSWORD and SMS_CODE logins require a valid phone number; other `LoginType`
            // values skip this check.
            if (loginType == LoginType.PASSWORD || loginType == LoginType.SMS_CODE) {
                if (!RegexUtils.isMobileExact(phone)) throw IllegalArgumentException("请输入正确的手机号")
            }
            val params = mapOf(
                "phoneNumber" to phone,
                "password" to password,
                "token" to token,
                "smsCode" to smsCode,
                "appPackName" to AppUtils.getAppPackageName(),
                "umKey" to MetaDataUtils.getMetaDataInApp("UMENG_APP_KEY"),
                "type" to loginType.typeValue,
            )
            // Null entries are dropped, so fields that do not apply to the chosen login type, such
            // as `password` in an SMS login, are left out of the request instead of being sent as
            // null.
            makeRequest(getUserService().userLogIn(params.filterValues { it != null }), callback)
        }, callback)
    }


    /**
     * 重置密码
     */
    fun userResetPassword(
        owner: LifecycleOwner,
        phone: String,
        password: String,
        confirmPassword: String,
        smsCode: String,
        callback: UserBaseCallBackListener<String>,
    ) {
        // Besides matching and length rules, a non-blank SMS code is required; the phone is
        // checked first, so a bad number hides any other error.
        executeWithExceptionHandling({
            if (!RegexUtils.isMobileExact(phone)) throw IllegalArgumentException("请输入正确的手机号")
            if (password != confirmPassword) throw IllegalArgumentException("两次输入的密码不一致，请重新输入")
            if (confirmPassword.length !in 6..12) throw IllegalArgumentException("密码长度必须在6-12位之间")
            if (smsCode.isBlank()) throw IllegalArgumentException("请输入短信验证码")
            val params = mapOf(
                "phoneNumber" to phone,
                "password" to password,
                "confirmPassword" to confirmPassword,
                "smsCode" to smsCode,
                "appPackName" to AppUtils.getAppPackageName(),
            )
            makeRequest(getUserService().resetPassword(params), callback)
        }, callback)
    }


    /**
     * 获取用户登陆信息
     * @param token 用户登陆服务器验证 token
     */
    fun getUserInfo(token: String, phone: String, callback: UserBaseCallBackListener<AppUserEntity>) {
        executeWithExceptionHandling({
            // A blank token fails before any network call; `phone` is passed through without
            // format validation.
            if (token.isBlank()) throw IllegalArgumentException("登陆信息失效，需要重新登陆")
            val params = mapOf("token" to token, "phoneNumber" to phone, "appPackName" to AppUtils.getAppPackageName())
            makeRequest(getUserService().userInfo(params), callback)
        }, callback)
    }


    /**
     * 用户注销
     * @param token 用户登陆服务器验证 token
     */
    fun logOut(token: String, phone: String, smsCode: String, callback: UserBaseCallBackListener<String>) {
        executeWithExceptionHandling({

            // Both the token and the SMS code must be non-blank; `phone` is not validated here.
            if (token.isBlank()) throw IllegalArgumentException("登陆信息失效，需要重新登陆")
            if (smsCode.isBlank()) throw IllegalArgumentException("请输入短信验证码")

            val params = mapOf("token" to token,
                "smsCode" to smsCode,
                "phoneNumber" to phone,
                "appPackName" to AppUtils.getAppPackageName()
            )
            makeRequest(getUserService().logOut(params), callback)
        }, callback)
    }

    fun getProductInfo(callback: UserBaseCallBackListener<List<CommodityInformationEntity>>) {
        executeWithExceptionHandling({
            // The product list is requested by package name only, with no user token.
            makeRequest(getUserService().getCommodityInformation(AppUtils.getAppPackageName()), callback)
        }, callback)
    }


    fun sendSmsCode(phone: String, type: String, callback: UserBaseCallBackListener<String>) {
        executeWithExceptionHandling({
            if (!RegexUtils.isMobileExact(phone)) throw IllegalArgumentException("请输入正确的手机号")

            // `type` is passed to the server unchanged; no local check is made on it.
            makeRequest(getUserService().sendCode(phone, type, AppUtils.getAppPackageName()), callback)
        }, callback)
    }

    fun checkSmsCode(phone: String, smsCode: String, type: String, callback: UserBaseCallBackListener<String>) {
        executeWithExceptionHandling({
            if (!RegexUtils.isMobileExact(phone)) throw IllegalArgumentException("请输入正确的手机号")
            if (smsCode.isBlank()) throw IllegalArgumentException("请输入短信验证码")
            // Validates the phone and a non-blank code, then lets the server decide whether the
            // code matches.
            makeRequest(getUserService().judgmentSmsCode(phone, smsCode, type, AppUtils.getAppPackageName()), callback)
        }, callback)
    }


    /**
     * 发起阿里支付请求
     */
    fun aLiPay(
        activity: Activity,
        information: CommodityInformationEntity,
        userEntity: AppUserEntity?,
        callback: UserBaseCallBackListener<AppUserEntity>,
    ) {
        executeWithExceptionHandling({
            // The assignment inside `let` returns Unit, so the `run` branch runs only when
            // `userEntity` is null. Otherwise the user's token is written into the caller's
            // `information` object before that object is sent.
            userEntity?.let { information.userToken = it.token } ?: run {
                throw IllegalArgumentException("请重新登陆")
            }
            // The order response is routed through `AliPayCallBackListener`, which is given the
            // activity, user and product alongside the original callback.
            val callBackListener = AliPayCallBackListener(callback, activity, userEntity, information)
            makeRequest(getUserService().aLiPay(information), callBackListener)
        }, callback)
    }


    /**
     * 发起微信支付请求
     */
    fun weChatPay(activity: Activity, informationEntity: CommodityInformationEntity, callback: UserBaseCallBackListener<String>) {
        // This method is not wrapped in `executeWithExceptionHandling`, so a synchronous exception
        // from building the request reaches the caller instead of the callback.
        val userBaseCallBackListener = object : UserBaseCallBackListener<String> {
            override fun onLoad() {
                callback.onLoad()
            }

            override fun onError(message: String?) {
                callback.onError(message)
            }

            // The server's response string is handed to `RxPay` as the WeChat payment request; on
            // success, the same string, not the payment status, is forwarded to `callback`.
            override fun onSuccess(data: String) {
                val requestWxPay = RxPay(activity).requestWxPay(data)
                requestWxPay.subscribe(
                    { status ->
                        callback.onSuccess(data)
                    },
                    {
                        callback.onError(it.message)
                    }
                )
            }
        }
        makeRequest(getUserService().weChatPay(informationEntity), userBaseCallBackListener)
    }


    fun aliPayResult(
        activity: Activity,
        appUserEntity: AppUserEntity,
        data: AppPayAliPayDto,
        informationEntity: CommodityInformationEntity,
        appPackName: String,
        callBackListener: UserBaseCallBackListener<AppUserEntity>,
    ): Disposable {
        // Launches the Alipay SDK with the server-issued `orderInfo`; the returned `Disposable`
        // lets the caller cancel the subscription.
        val requestAliPay = RxPay(activity).requestAliPay(data.orderInfo)
        return requestAliPay.subscribe(
            { status ->
                val fromJson = GsonUtils.fromJson<AliPayResult>(GsonUtils.toJson(status.result), AliPayResult::class.java)
                informationEntity.run {
                    // The whole product entity is stored as a JSON string. `userToken!!` expects
                    // the token to have been set earlier, as `aLiPay` does.
                    fromJson.commodityInformation = Gson().toJson(this)
                    fromJson.userToken = userToken!!
                    fromJson.orderNumber = data.orderNumber
                    fromJson.appPackName = appPackName
                }
                // The enriched result continues through the public pass-through to the private
                // method that posts it to the server.
                aLiPayResultCallBack(appUserEntity, fromJson, callBackListener)
            },
            {
                callBackListener.onError(it.message)
            }
        )
    }

    /**
     * Public entry point that delegates to the private `aLiPayResult`.
     */
    fun aLiPayResultCallBack(
        appUserEntity: AppUserEntity,
        aliPayResult: AliPayResult,
        callBackListener: UserBaseCallBackListener<AppUserEntity>,
    ) {
        aLiPayResult(aliPayResult, appUserEntity, callBackListener)
    }


    /**
     * 发起阿里支付成功之后的回调
     */
    private fun aLiPayResult(
        aliPayResponse: AliPayResult,
        userEntity: AppUserEntity?,
        callback: UserBaseCallBackListener<AppUserEntity>,
    ) {
        executeWithExceptionHandling({
            // The token taken from `userEntity` overwrites the one copied from the product in
            // `aliPayResult`. A null user fails with a request to log in again.
            userEntity?.let { info ->
                aliPayResponse.userToken = info.token
                // The current epoch milliseconds are formatted in the device's default time zone;
                // `Locale.CHINA` affects only the formatting symbols, not the zone.
                aliPayResponse.payTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis())
            } ?: run {
                throw IllegalArgumentException("请重新登陆")
            }
            // Posts the completed payment record to the server, and the standard 200 check decides
            // `onSuccess` or `onError`.
            makeRequest(getUserService().aLiPayResult(aliPayResponse), callback)
        }, callback)
    }

}
