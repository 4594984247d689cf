package statistics

import com.welsalia.statistics.db.entity.StatisticsEntity

/**
 * Supplies what [StatisticsManager] cannot know by itself: the device id and version code stamped
 * on each entity, and the transport that sends a batch to the server.
 */
interface StatisticsUploadCallback {
    fun getDeviceId(): String

    fun getVersionCode(): Int

    /**
     * Sends the batch; true means the server took it and the entities may be dropped.
     */
    suspend fun upload(list: List<StatisticsEntity>): Boolean
}
