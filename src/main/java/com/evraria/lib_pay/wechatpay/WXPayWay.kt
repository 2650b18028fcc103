/*
 * Starts a WeChat payment from a JSON-encoded PayReq and returns a Flowable that emits one
 * PaymentStatus. If the request cannot be sent, it emits a failure. Otherwise it waits for the
 * first PaymentStatus posted on RxBus, so other code must post that result. getMetaData reads a
 * value from the application's manifest meta-data.
 */
package com.evraria.lib_pay.wechatpay

import android.app.Activity
import android.content.pm.PackageManager

import com.blankj.utilcode.util.GsonUtils
import com.evraria.lib_pay.PaymentStatus
import com.evraria.lib_pay.utils.RxBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

object WXPayWay {

    /**
     * 发送微信支付请求 wechatPrepayInfo为PayReq对象format为json字符串
     */
    fun payMoney(context: Activity, wechatPrepayInfo: String): Flowable<PaymentStatus> = Flowable.create<PaymentStatus>({ e ->
        val req: PayReq = GsonUtils.fromJson(wechatPrepayInfo, PayReq::class.java)
        // The appId from the parsed JSON both creates and registers the API.
        val iwxapi = WXAPIFactory.createWXAPI(context, req.appId)
        iwxapi.registerApp(req.appId)
        /*拉起微信*/
        if (!iwxapi.sendReq(req)) {
            e.onNext(PaymentStatus(false, null))
            e.onComplete()
        } else {
            e.setDisposable(RxBus.default.toFlowable(PaymentStatus::class.java)
                    .subscribe({ paymentStatus: PaymentStatus ->
                        e.onNext(paymentStatus)
                        // The first status completes the stream, which disposes the bus
                        // subscription, as cancelling downstream does.
                        e.onComplete()
                    }, {
                        // A bus error becomes a failed status instead of being passed on as an
                        // error.
                        e.onNext(PaymentStatus(false, null))
                        e.onComplete()
                    }))
        }
    }, BackpressureStrategy.ERROR).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())

    fun getMetaData(context: Activity, metaData: String): String? {
        try {
            val ai = context.application.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = ai.metaData
            // A missing key raises NullPointerException to the caller, since only
            // NameNotFoundException is caught and turned into null.
            val value = bundle.get(metaData)
                    ?: throw NullPointerException("$metaData  FIELD CANNOT BE EMPTY")
            return value.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }
}
