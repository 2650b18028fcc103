package com.evraria.lib_user.contants

/** How a user logs in; typeValue is what the server receives as "type". */
enum class LoginType(val typeValue: String) {
    ONE_KEY("1"),
    PASSWORD("2"),
    SMS_CODE("3"),
}
