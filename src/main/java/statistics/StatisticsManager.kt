package statistics

import android.app.Application
import app.prefs.prefs
import app.prefs.putPref
import com.welsalia.statistics.db.entity.StatisticsEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import log.Logger
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.util.Collections
import java.util.WeakHashMap

/**
 * Collects statistics entities and uploads them in batches through the [StatisticsUploadCallback]
 * given to [init].
 *
 * Entities wait in an in-memory queue; [store] also keeps one in prefs (`sp_statistics_local`) so
 * it survives a restart. [sync] sends the stored and the queued entities together and clears both
 * only when the upload reports success.
 */
object StatisticsManager {
    private const val SP_LOCAL = "sp_statistics_local"
    private const val BATCH_SIZE = 10

    private var callback: StatisticsUploadCallback? = null
    private val queue = ArrayList<StatisticsEntity>()
    private val mutex = Mutex()

    // Entities already kept by store(): add() does not queue them a second time.
    private val stored = Collections.newSetFromMap(WeakHashMap<StatisticsEntity, Boolean>())

    fun init(cb: StatisticsUploadCallback) {
        callback = cb
    }

    private fun app(): Application? =
        runCatching { KoinJavaComponent.get<Application>(Application::class.java) }.getOrNull()

    /**
     * Keeps the entity in the local store until the next successful [sync].
     */
    suspend fun store(e: StatisticsEntity) {
        stamp(e)
        mutex.withLock {
            val ctx = app() ?: return
            val list = readLocal(ctx)
            list.add(e)
            writeLocal(ctx, list)
            stored.add(e)
        }
    }

    /**
     * Queues the entity; with [uploadNow], or once the queue holds [BATCH_SIZE] entities, the
     * queue is synced at once.
     */
    suspend fun add(e: StatisticsEntity, uploadNow: Boolean) {
        stamp(e)
        val size = mutex.withLock {
            if (!stored.remove(e)) queue.add(e)
            queue.size
        }
        if (uploadNow || size >= BATCH_SIZE) {
            sync()
        }
    }

    /**
     * Uploads the stored and queued entities in one batch. Nothing happens before [init] or when
     * there is nothing to send; a failed upload keeps everything for the next call.
     */
    suspend fun sync() {
        val cb = callback ?: return
        mutex.withLock {
            val ctx = app()
            val local = if (ctx != null) readLocal(ctx) else arrayListOf()
            val queued = ArrayList(queue)
            val all = local + queued
            if (all.isEmpty()) return
            // entities queued before init() get their device id and version now
            all.forEach { stamp(it) }
            Logger.debug("statistics sync, count: ${all.size}")
            if (cb.upload(all)) {
                queue.removeAll(queued.toSet())
                if (ctx != null && local.isNotEmpty()) {
                    writeLocal(ctx, arrayListOf())
                }
            }
        }
    }

    private fun stamp(e: StatisticsEntity) {
        if (e.time == 0L) e.time = System.currentTimeMillis()
        val cb = callback ?: return
        if (e.deviceId == null) e.deviceId = runCatching { cb.getDeviceId() }.getOrNull()
        if (e.versionCode == 0) e.versionCode = runCatching { cb.getVersionCode() }.getOrDefault(0)
    }

    private fun readLocal(ctx: Application): ArrayList<StatisticsEntity> {
        val result = ArrayList<StatisticsEntity>()
        val text = ctx.prefs.getString(SP_LOCAL, null) ?: return result
        runCatching {
            val array = JSONArray(text)
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                result.add(StatisticsEntity().apply {
                    name = o.optString("name").takeIf { o.has("name") }
                    action = o.optString("action").takeIf { o.has("action") }
                    obj = o.optString("obj").takeIf { o.has("obj") }
                    extra = o.optString("extra").takeIf { o.has("extra") }
                    time = o.optLong("time")
                    deviceId = o.optString("deviceId").takeIf { o.has("deviceId") }
                    versionCode = o.optInt("versionCode")
                })
            }
        }.onFailure {
            Logger.error("read local statistics error: ${it.message}")
        }
        return result
    }

    private fun writeLocal(ctx: Application, list: List<StatisticsEntity>) {
        val array = JSONArray()
        list.forEach { e ->
            array.put(JSONObject().apply {
                // put with a null value leaves the key out, so nulls read back as null
                put("name", e.name)
                put("action", e.action)
                put("obj", e.obj)
                put("extra", e.extra)
                put("time", e.time)
                put("deviceId", e.deviceId)
                put("versionCode", e.versionCode)
            })
        }
        ctx.putPref(SP_LOCAL, array.toString())
    }
}
