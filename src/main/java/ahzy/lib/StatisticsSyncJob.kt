/*
 * Triggers StatisticsManager.sync as a suspend call, with no error handling.
 */
package ahzy.lib

import statistics.StatisticsManager

class StatisticsSyncJob {
    suspend fun run(){
        StatisticsManager.sync()
    }
}
