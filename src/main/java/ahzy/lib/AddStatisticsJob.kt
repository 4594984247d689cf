/*
 * Builds a StatisticsEntity from the given fields and passes it to StatisticsManager. It
 * optionally stores the entity first when saveLocal is set.
 */
package ahzy.lib

import com.welsalia.statistics.db.entity.StatisticsEntity
import log.Logger
import org.json.JSONObject
import statistics.StatisticsManager

class AddStatisticsJob(
    private val action: String?,
    private val name: String,
    private val obj: String?,
    private val extra: JSONObject?,
    private val saveLocal: Boolean
) {
    suspend fun run(){
        Logger.debug("addStatistics, action: $action")
        StatisticsManager.apply {
            val entity = StatisticsEntity()
            // Name, action and obj are cut to 50 characters: a 60-character name keeps its first
            // 50, and a null action or obj stays null.
            entity.name = if (name.length > 50) name.substring(0, 50) else name
            entity.action = if ((action?.length ?: 0) > 50) action?.substring(0, 50) else action
            entity.obj = if ((obj?.length ?: 0) > 50) obj?.substring(0, 50) else obj
            entity.extra = extra?.toString()
            if (saveLocal) {
                store(entity)
            }
            // add is always called with false, whether or not the entity was stored.
            add(entity, false)
        }
    }
}
