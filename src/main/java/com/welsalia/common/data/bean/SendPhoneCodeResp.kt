/*
 * Wraps a single non-null uuid string as the response body.
 */
package com.welsalia.common.data.bean

data class SendPhoneCodeResp(
    val uuid:String
)
