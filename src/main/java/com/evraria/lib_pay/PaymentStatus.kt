package com.evraria.lib_pay

/** A payment's outcome: result is Alipay's result map or WeChat's response. */
data class PaymentStatus(val success: Boolean, val result: Any?)
