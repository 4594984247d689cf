/*
 * Declares the app's suspend Retrofit endpoints for sign-in, user info, feedback, login-log
 * upload, goods and payment queries, update and ad configuration, and file download. Each call
 * returns its converted response body. Four calls share the token endpoint and differ only in how
 * they identify the user: a loginId, umAppkey with verifyId, or a form-encoded refresh token.
 */
package com.welsalia.common.net

import com.welsalia.common.data.bean.AdOptionInfo
import com.welsalia.common.data.bean.AlipaySignStatusResp
import com.welsalia.common.data.bean.Feedback
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.LoginResp
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.statistics.db.entity.StatisticsEntity
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AhzyApi {

    /**
     * Sends LoginReq as the request body while loginId, grant_type (default "app") and scope
     * (default "user") go in the query string.
     */
    @POST("/auth/oauth2/token")
    suspend fun login(
        @Body loginReq: LoginReq,
        @Query("loginId") loginId: String,
        @Query("grant_type") grantType: String = "app",
        @Query("scope") scope: String = "user"
    ): LoginResp<User>

    @DELETE("/auth/token/logout")
    suspend fun logout(): Any

    /**
     * Uses the same endpoint, query and defaults as login, with the body parameter last, so
     * positional callers must pass arguments in this order.
     */
    @POST("/auth/oauth2/token")
    suspend fun phoneCodeLogin(
        @Query("loginId") loginId: String,
        @Query("grant_type") grantType: String = "app",
        @Query("scope") scope: String = "user",
        @Body loginReq: LoginReq
    ): LoginResp<User>

    @GET("/user-centre/app/info")
    suspend fun getUserInfo(): User

    @POST("/product-config/app/app_opinion_feedback/app")
    suspend fun submitFeedback(@Body feedback: Feedback): Any //反馈意见

    /**
     * The whole statistics list travels as one body, while channel goes in an HTTP header rather
     * than the query string.
     */
    @POST("/product-config/app/login_log/list")
    suspend fun uploadLoginLog(
        @Body statisticsList: List<StatisticsEntity>,
        @Header("channel") channel: String
    ): Any

    /**
     * Identifies the user by umAppkey and verifyId instead of loginId; grant_type and scope keep
     * the same defaults as the other token calls.
     */
    @POST("/auth/oauth2/token")
    suspend fun phoneOneKeyLogin(
        @Query("umAppkey") umAppkey: String,
        @Query("verifyId") verifyId: String,
        @Query("grant_type") grantType: String = "app",
        @Query("scope") scope: String = "user",
        @Body loginReq: LoginReq
    ): LoginResp<User>

    @GET("/product-config/app/ad_op/member/agreement")
    suspend fun getMemberAgreement(): String

    /**
     * @param [groupId] 商品组ID
     * @param [type] GoodType 商品类型
     */
    @GET("/pay-centre/app/goods/group/type/{groupId}/not")
    suspend fun queryGoodsByGroupType(@Path("groupId") groupId: String, @Query("type") type: String): List<GoodInfo>

    /**
     * Unlike queryGoodsByGroupType, this call takes no group path segment, and deviceNum is sent
     * as a header.
     */
    @GET("/pay-centre/app/goods/v1/group-test/type/not")
    suspend fun queryGoodsGroupTest(
        @Query("type") type: String,
        @Query("channel") channel: String,
        @Header("deviceNum") deviceNum: String
    ): List<GoodInfo>

    /**
     * The server's answer is converted straight to a Boolean for the given packetId and
     * outTradeNo.
     */
    @GET("/pay-centre/app/pay/alipay/transactions/query")
    suspend fun queryAlipayTransaction(
        @Query("packetId") packetId: String,
        @Query("outTradeNo") outTradeNo: String
    ): Boolean

    /**
     * 支付宝期约状态查询
     * @param recordId 支付宝期约记录ID
     */
    @GET("/pay-centre/app/ali_pay_renewal/query_sign")
    suspend fun querySignStatus(@Query("recordId") recordId: Long): AlipaySignStatusResp

    /**
     * 首次签约优惠查询
     * @param appId 应用ID
     * @param channel 渠道
     * @param ids 商品ID列表
     * @return 返回存在优惠的商品ID列表
     */
    @GET("/pay-centre/app/ali_pay_renewal/first_discount")
    suspend fun queryFirstDiscount(
        @Query("appId") appId: String,
        @Query("channel") channel: String,
        @Query("ids") ids: List<Long>
    ): List<Long>

    /**
     * packetSha and channel select which update record the server returns.
     */
    @GET("/product-config/app/ad_op/new_update")
    suspend fun checkUpdate(
        @Query("packetSha") packetSha: String,
        @Query("channel") channel: String
    ): UpdateInfo

    /**
     * versionNum is sent alongside packetSha, channel and deviceNum as query parameters.
     */
    @GET("/product-config/app/ad_op/info")
    suspend fun getAdOptionInfo(
        @Query("packetSha") packetSha: String,
        @Query("versionNum") versionNum: Int,
        @Query("channel") channel: String,
        @Query("deviceNum") deviceNum: String
    ): AdOptionInfo

    /**
     * SOURCE retention means this marker is dropped at compile time and serves only as
     * documentation for type strings.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class GoodType

    /**
     * FormUrlEncoded sends these values as form fields, and grant_type defaults to "refresh_token"
     * instead of "app".
     */
    @FormUrlEncoded
    @POST("/auth/oauth2/token")
    suspend fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("scope") scope: String = "user"
    ): LoginResp<User>

    @Streaming
    @GET
    suspend fun downloadFile(@Url downloadUrl: String): ResponseBody
}
