/*
 * Room access to the retry table: insert returns the new row id, getAll loads every row, delete
 * matches by primary key.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.welsalia.retry.db.entity.RetryEntity

@Dao
interface RetryDao {
    @Insert
    fun insert(entity: RetryEntity): Long

    @Query("SELECT * FROM retry")
    fun getAll(): List<RetryEntity>

    @Delete
    fun delete(entity: RetryEntity): Int
}
