package com.welsalia.statistics.db.entity

/**
 * One statistics record. The mutable properties are what Moshi writes in the upload body and what
 * StatisticsManager keeps in its local store.
 */
class StatisticsEntity {
    var name: String? = null
    var action: String? = null
    var obj: String? = null
    var extra: String? = null

    /**
     * Epoch milliseconds; 0 until StatisticsManager stamps it.
     */
    var time: Long = 0L
    var deviceId: String? = null
    var versionCode: Int = 0

    override fun toString(): String =
        "StatisticsEntity(name=$name, action=$action, obj=$obj, extra=$extra, time=$time, deviceId=$deviceId, versionCode=$versionCode)"
}
