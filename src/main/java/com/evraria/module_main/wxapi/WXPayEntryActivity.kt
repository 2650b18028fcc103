/*
 * Receives WeChat's payment answer and passes it on as a PaymentStatus.
 */
package com.evraria.module_main.wxapi

import android.app.Activity
import android.os.Bundle
import com.evraria.lib_pay.PaymentStatus
import com.evraria.lib_pay.utils.RxBus
import com.evraria.lib_pay.wechatpay.WXPayWay
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this with the payment's result; it posts the status on RxBus, where
 * WXPayWay.payMoney waits.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, WXPayWay.getMetaData(this, "WX_APP_ID"))
        // When handleIntent cannot handle the intent it returns false, and the screen closes at
        // once.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // errCode 0 counts as success, and the whole response travels as the result.
        RxBus.default.post(PaymentStatus(resp.errCode == 0, resp))
        // The activity finishes right after posting, so this screen does not stay on the stack.
        finish()
    }
}
