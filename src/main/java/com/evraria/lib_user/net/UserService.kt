/*
 * Retrofit declarations for the user server's account, verification-code, commodity and payment
 * endpoints, each answering with an AppUserBaseEntity envelope as an RxJava Observable. Paths
 * carry no leading slash, so they resolve under the base URL's own path. POST bodies are encoded
 * by the converter the Retrofit builder carries, such as the Gson one from RetrofitUtils.
 */
package com.evraria.lib_user.net

import com.evraria.lib_user.entity.AliPayResult
import com.evraria.lib_user.entity.AppPayAliPayDto
import com.evraria.lib_user.entity.AppUserBaseEntity
import com.evraria.lib_user.entity.AppUserEntity
import com.evraria.lib_user.entity.CommodityInformationEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {

    @POST("register")
    fun userRegister(@Body params: Map<String, String>): Observable<AppUserBaseEntity<AppUserEntity>>

    /**
     * Unlike the other maps, the values here may be null.
     */
    @POST("login")
    fun userLogIn(@Body params: Map<String, String?>): Observable<AppUserBaseEntity<AppUserEntity>>

    @POST("resetPassword")
    fun resetPassword(@Body params: Map<String, String>): Observable<AppUserBaseEntity<String>>

    @POST("userInfo")
    fun userInfo(@Body params: Map<String, String>): Observable<AppUserBaseEntity<AppUserEntity>>

    @POST("logOut")
    fun logOut(@Body params: Map<String, String>): Observable<AppUserBaseEntity<String>>

    @GET("commodities")
    fun getCommodityInformation(@Query("appPackName") appPackName: String): Observable<AppUserBaseEntity<List<CommodityInformationEntity>>>

    @GET("sendCode")
    fun sendCode(
        @Query("phoneNumber") phone: String,
        @Query("type") type: String,
        @Query("appPackName") appPackName: String,
    ): Observable<AppUserBaseEntity<String>>

    @GET("checkCode")
    fun judgmentSmsCode(
        @Query("phoneNumber") phone: String,
        @Query("smsCode") smsCode: String,
        @Query("type") type: String,
        @Query("appPackName") appPackName: String,
    ): Observable<AppUserBaseEntity<String>>

    /**
     * The commodity, userToken included, goes as the JSON body. The reply holds the Alipay
     * orderInfo and the order number.
     */
    @POST("aliPay")
    fun aLiPay(@Body information: CommodityInformationEntity): Observable<AppUserBaseEntity<AppPayAliPayDto>>

    @POST("weChatPay")
    fun weChatPay(@Body information: CommodityInformationEntity): Observable<AppUserBaseEntity<String>>

    /**
     * Reports the Alipay outcome with the order number and token beside it. The reply is the user
     * as the server then holds it.
     */
    @POST("aliPayResult")
    fun aLiPayResult(@Body result: AliPayResult): Observable<AppUserBaseEntity<AppUserEntity>>
}
