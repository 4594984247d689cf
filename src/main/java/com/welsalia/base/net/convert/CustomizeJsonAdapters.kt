package com.welsalia.base.net.convert

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Annotated-method adapters registered on the app's Moshi: dates travel as epoch milliseconds.
 */
class CustomizeJsonAdapters {
    @ToJson
    fun dateToJson(d: Date): Long = d.time

    @FromJson
    fun dateFromJson(ms: Long): Date = Date(ms)
}
