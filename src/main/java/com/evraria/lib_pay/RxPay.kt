package com.evraria.lib_pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.evraria.lib_pay.wechatpay.WXPayWay
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Pays through WeChat or Alipay; both deliver their PaymentStatus on the main thread. */
class RxPay(private val activity: Activity) {

    /**
     * The status comes only once WeChat answers through WXPayEntryActivity.
     */
    fun requestWxPay(wechatPrepayInfo: String): Flowable<PaymentStatus> {
        return WXPayWay.payMoney(activity, wechatPrepayInfo).observeOn(AndroidSchedulers.mainThread())
    }

    /** Alipay's status "9000" is the only paid outcome. */
    fun requestAliPay(orderInfo: String): Flowable<PaymentStatus> {
        return Flowable.fromCallable {
            // payV2 blocks until Alipay returns, hence the io thread; true asks Alipay to show its
            // loading UI.
            val result = PayTask(activity).payV2(orderInfo, true)
            PaymentStatus(result["resultStatus"] == "9000", result)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
