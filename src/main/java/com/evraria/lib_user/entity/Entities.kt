package com.evraria.lib_user.entity

/** The server's envelope: code 200 is success, any other code carries msg. */
data class AppUserBaseEntity<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)

/**
 * Every field has a default, so Gson builds it through the no-arg constructor and absent fields
 * keep their defaults.
 */
data class AppUserEntity(
    val token: String = "",
    val phoneNumber: String? = null,
    val vip: Boolean = false,
)

/**
 * The caller sets userToken before the product is sent as an order.
 */
data class CommodityInformationEntity(
    val id: String = "",
    val name: String = "",
    val price: String = "",
    var userToken: String? = null,
)

data class AppPayAliPayDto(val orderInfo: String = "", val orderNumber: String = "")

/** Alipay's result map (resultStatus, result, memo) with what the server needs beside it. */
data class AliPayResult(
    val resultStatus: String? = null,
    val result: String? = null,
    val memo: String? = null,
    var commodityInformation: String? = null,
    var userToken: String? = null,
    var orderNumber: String? = null,
    var appPackName: String? = null,
    var payTime: String? = null,
)
