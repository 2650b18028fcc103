package com.evraria.lib_user.model

import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.evraria.lib_user.entity.AppPayAliPayDto
import com.evraria.lib_user.entity.AppUserEntity
import com.evraria.lib_user.entity.CommodityInformationEntity
import com.evraria.lib_user.net.UserBaseCallBackListener

/**
 * Receives the server's Alipay order and goes on to pay it; the caller's callback gets the user
 * that the server returns once the payment is reported.
 */
class AliPayCallBackListener(
    private val callback: UserBaseCallBackListener<AppUserEntity>,
    private val activity: Activity,
    private val userEntity: AppUserEntity,
    private val information: CommodityInformationEntity,
) : UserBaseCallBackListener<AppPayAliPayDto> {

    /**
     * Loading and errors of the order request go straight to the caller.
     */
    override fun onLoad() {
        callback.onLoad()
    }

    override fun onError(message: String?) {
        callback.onError(message)
    }

    /**
     * The order now exists: pay it, report the outcome, and let that report's reply reach
     * callback.
     */
    override fun onSuccess(data: AppPayAliPayDto) {
        RequestUserModel.aliPayResult(activity, userEntity, data, information, AppUtils.getAppPackageName(), callback)
    }
}
