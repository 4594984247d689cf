package app.retry

import com.welsalia.retry.db.entity.RetryEntity
import dao.RetryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import log.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * Failed uploads kept in the retry database, each with the type of the handler that resends it.
 */
object AdIncomeRetryStore {
    lateinit var retryDao: RetryDao

    /**
     * Handler per row type; rows of a type with no handler wait until one is registered.
     */
    val handlers = ConcurrentHashMap<String, RetryHandler>()

    fun save(json: String, type: String, handler: RetryHandler) {
        handlers[type] = handler
        if (!::retryDao.isInitialized) {
            Logger.error("retry store not ready, dropped $type")
            return
        }
        retryDao.insert(RetryEntity().apply {
            this.type = type
            this.data = json
            this.time = System.currentTimeMillis()
        })
    }
}

/**
 * Every [intervalMs] ms, hands each saved row to its handler and deletes the rows that went
 * through. Runs until its coroutine is cancelled.
 */
suspend fun retryWork(intervalMs: Long) {
    while (coroutineContext.isActive) {
        delay(intervalMs)
        val dao = try {
            AdIncomeRetryStore.retryDao
        } catch (e: UninitializedPropertyAccessException) {
            continue
        }
        val rows = try {
            withContext(Dispatchers.IO) { dao.getAll() }
        } catch (e: Exception) {
            Logger.error("retryWork read error: ${e.message}")
            continue
        }
        for (row in rows) {
            val handler = AdIncomeRetryStore.handlers[row.type] ?: continue
            val ok = try {
                handler.retry(row.data)
            } catch (e: Exception) {
                Logger.error("retryWork ${row.type} error: ${e.message}")
                false
            }
            if (ok) {
                withContext(Dispatchers.IO) { dao.delete(row) }
            }
        }
    }
}
