package com.welsalia.retry.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved request: [type] names its retry handler, [data] is the JSON to resend.
 */
@Entity(tableName = "retry")
class RetryEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var type: String = ""

    var data: String = ""

    /**
     * Epoch milliseconds when it was saved.
     */
    var time: Long = 0
}
