/*
 * Room database holding only the RetryEntity table at schema version 1, reached through retryDao
 * and a nullable companion instance.
 */
package com.welsalia.retry.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.welsalia.retry.db.entity.RetryEntity
import dao.RetryDao

@Database(entities = [RetryEntity::class], version = 1)
abstract class RetryDatabase : RoomDatabase() {
    companion object {
        var instance: RetryDatabase? = null
    }

    abstract fun retryDao(): RetryDao
}
