/*
 * Stand-in for the app's user server, which can't be had here: the endpoints of
 * com.evraria.lib_user.net.UserService on the JDK's HTTP server, with users, SMS codes, products
 * (stubs/server/products.json) and orders kept in memory. Every answer is the envelope
 * {code, msg, data}: code 200 with the data, or 400 with the reason. Tests start it on 127.0.0.1
 * at a free port and point RequestUserModel.BASE_URL at baseUrl.
 */
package com.evraria.userserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class UserServer : AutoCloseable {

    class User(val phone: String, var password: String, var token: String, var vip: Boolean = false)

    class Order(val number: String, val token: String, val productId: String, var resultStatus: String? = null) {
        val paid get() = resultStatus == "9000"
    }

    private class Refusal(message: String) : Exception(message)

    private val gson = Gson()
    private val random = SecureRandom()
    private val products: Map<String, List<Map<String, String>>> = gson.fromJson(
        File("stubs/server/products.json").readText(),
        object : TypeToken<Map<String, List<Map<String, String>>>>() {}.type
    )

    /** Users by phone number. */
    val users = ConcurrentHashMap<String, User>()

    /** The SMS codes sent, by phone number and then by type; a test reads them as an SMS brings them. */
    val smsCodes = ConcurrentHashMap<String, MutableMap<String, String>>()

    /** Orders by order number. */
    val orders = ConcurrentHashMap<String, Order>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext(PATH) { exchange -> answer(exchange) }
        start()
    }

    val baseUrl get() = "http://127.0.0.1:${server.address.port}$PATH"

    override fun close() {
        server.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        val params = HashMap<String, String>()
        exchange.requestURI.rawQuery?.split('&')?.forEach {
            params[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (body.isNotBlank()) {
            JsonParser.parseString(body).asJsonObject.entrySet().forEach { (key, value) ->
                if (value.isJsonPrimitive) params[key] = value.asString
            }
        }
        val reply = try {
            mapOf("code" to 200, "msg" to "success", "data" to handle(exchange.requestURI.path.removePrefix(PATH), params))
        } catch (e: Refusal) {
            mapOf("code" to 400, "msg" to e.message)
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun handle(name: String, p: Map<String, String>): Any = when (name) {
        "register" -> {
            val phone = p.getValue("phoneNumber")
            if (users.containsKey(phone)) refuse("该手机号已注册")
            view(User(phone, p.getValue("password"), newToken()).also { users[phone] = it })
        }
        "login" -> {
            val user = when (p["type"]) {
                "2" -> userByPhone(p).also { if (it.password != p["password"]) refuse("密码错误") }
                "3" -> userByPhone(p).also { takeCode(it.phone, p["smsCode"]) }
                else -> refuse("本机号码校验失败，请使用其它方法登录")
            }
            user.token = newToken()
            view(user)
        }
        "resetPassword" -> {
            val user = userByPhone(p)
            takeCode(user.phone, p["smsCode"])
            user.password = p.getValue("password")
            "密码已重置"
        }
        "userInfo" -> view(userByToken(p["token"]))
        "logOut" -> {
            val user = userByToken(p["token"])
            takeCode(user.phone, p["smsCode"])
            users.remove(user.phone)
            "账号已注销"
        }
        "commodities" -> products[p["appPackName"]].orEmpty()
        "sendCode" -> {
            val code = "%06d".format(random.nextInt(1_000_000))
            smsCodes.getOrPut(p.getValue("phoneNumber")) { ConcurrentHashMap() }[p.getValue("type")] = code
            "验证码已发送"
        }
        "checkCode" -> {
            if (smsCodes[p["phoneNumber"]]?.get(p["type"]) != p["smsCode"]) refuse("验证码错误")
            "验证码正确"
        }
        "aliPay" -> {
            val order = newOrder(p)
            val product = product(order.productId)
            val biz = gson.toJson(mapOf("out_trade_no" to order.number, "total_amount" to product["price"], "subject" to product["name"]))
            val orderInfo = "app_id=$ALIPAY_APP_ID&biz_content=${URLEncoder.encode(biz, "UTF-8")}" +
                "&charset=utf-8&method=alipay.trade.app.pay&version=1.0"
            mapOf("orderInfo" to "$orderInfo&sign=${sign(orderInfo)}", "orderNumber" to order.number)
        }
        "weChatPay" -> {
            val order = newOrder(p)
            val req = sortedMapOf(
                "appid" to WX_APP_ID, "partnerid" to WX_PARTNER_ID, "prepayid" to order.number,
                "package" to "Sign=WXPay", "noncestr" to newToken(), "timestamp" to (System.currentTimeMillis() / 1000).toString()
            )
            val signed = req.entries.joinToString("&") { "${it.key}=${it.value}" }
            gson.toJson(mapOf(
                "appId" to req["appid"], "partnerId" to req["partnerid"], "prepayId" to req["prepayid"],
                "packageValue" to req["package"], "nonceStr" to req["noncestr"], "timeStamp" to req["timestamp"],
                "sign" to sign(signed)
            ))
        }
        "aliPayResult" -> {
            val user = userByToken(p["userToken"])
            val order = orders[p["orderNumber"]] ?: refuse("订单不存在")
            if (order.token != user.token) refuse("订单不属于该用户")
            order.resultStatus = p["resultStatus"]
            if (order.paid) user.vip = true
            view(user)
        }
        else -> refuse("未知接口")
    }

    private fun refuse(message: String): Nothing = throw Refusal(message)

    private fun view(user: User) = mapOf("token" to user.token, "phoneNumber" to user.phone, "vip" to user.vip)

    private fun newToken() = UUID.randomUUID().toString().replace("-", "")

    private fun userByPhone(p: Map<String, String>) = users[p["phoneNumber"]] ?: refuse("用户不存在")

    private fun userByToken(token: String?) = users.values.firstOrNull { it.token == token } ?: refuse("登陆信息失效，需要重新登陆")

    /** Uses up the SMS code sent to phone, whatever its type; any other code is refused. */
    private fun takeCode(phone: String, code: String?) {
        val codes = smsCodes[phone]
        if (code == null || codes == null || !codes.values.remove(code)) refuse("验证码错误")
    }

    private fun product(id: String?) = products.values.flatten().firstOrNull { it["id"] == id } ?: refuse("商品不存在")

    /** A new unpaid order of the product that p names, for the user whose token it carries. */
    private fun newOrder(p: Map<String, String>): Order {
        val user = userByToken(p["userToken"])
        val order = Order(newToken(), user.token, product(p["id"])["id"]!!)
        orders[order.number] = order
        return order
    }

    private fun sign(text: String) = MessageDigest.getInstance("MD5").digest("$text&key=$MERCHANT_KEY".toByteArray())
        .joinToString("") { "%02X".format(it) }

    companion object {
        const val PATH = "/api/v1/users/"
        const val WX_APP_ID = "wx-app-id"
        const val WX_PARTNER_ID = "1900000109"
        const val ALIPAY_APP_ID = "2021000000000000"
        private val MERCHANT_KEY = UUID.randomUUID().toString()
    }
}
