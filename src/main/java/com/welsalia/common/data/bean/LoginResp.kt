/*
 * Holds a login token response whose user object is a covariant type parameter bounded by User.
 */
package com.welsalia.common.data.bean

data class LoginResp<out T : User>(
    var user_info: @UnsafeVariance T?,
    var access_token: String,
    val refresh_token: String,
    val expires_in: Long,
    val token_type: String,
    val exp: Double?,
    val iat: Double?,
    val jti: String?,
) {
    /**
     * The Authorization header value, e.g. "Bearer abc".
     */
    fun finalToken() = "$token_type $access_token"
}
