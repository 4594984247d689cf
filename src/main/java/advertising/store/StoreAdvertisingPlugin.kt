/*
 * Reports app conversion events and ad income to a backend, picking a device identifier for each
 * event and queuing network failures for a later retry. init must run first, because every other
 * method reads the application and base URL it stores. scheduleRetry then opens the retry database
 * and registers the two handlers under the keys that uploadAction and collectAdIncomeInternal use
 * when they save a failed payload. uploadStoreEvent records the threshold it was given, resolves
 * an identifier and calls uploadWithRetry, while queryEventOpList fills eventOps with server
 * thresholds not yet recorded. Every request is built as a RequestSpec and sent through send,
 * which parses the response body as JSON.
 */
package advertising.store

import advertising.AdvertisingPlugin
import android.app.Application
import android.os.Build
import android.util.Base64
import androidx.room.Room
import app.ad.AdInitializer
import app.ad.OaidCallback
import app.ad.OaidHelper
import ahzy.lib.AhzyApplication
import lib.CommonLib
import app.common.RequestSpec
import app.device.DeviceUtils
import app.di.RawHttpClient
import app.di.DeviceNumCodec
import org.koin.java.KoinJavaComponent.inject
import app.json.TypeToken
import log.Logger
import app.oaid.OaidProviderFactory
import app.prefs.prefs
import app.prefs.putPref
import app.retry.AdIncomeRetryStore
import app.retry.retryWork
import app.util.XiaomiOaidHelper
import com.welsalia.advertising.data.StoreAdvertisingEventListResp
import com.welsalia.common.data.bean.StoreAdvertisingAdIncome
import com.welsalia.common.data.bean.StoreAdvertisingEventOp
import com.welsalia.retry.db.RetryDatabase
import com.squareup.moshi.Moshi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class StoreAdvertisingPlugin : AdvertisingPlugin {

    /**
     * Set by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application
    private lateinit var mBaseUrl: String

    /**
     * Loaded on first use from a preference string set in which each entry is one
     * StoreAdvertisingEventOp as JSON. Because it reads mApplication, init must have run before
     * the first access.
     */
    private val eventOpSet by lazy {
        val moshi = inject<Moshi>(Moshi::class.java).value
        mApplication.prefs.getStringSet("sp_store_advertising_event_op_uploaded", emptySet())?.map {
            moshi.adapter(StoreAdvertisingEventOp::class.java).fromJson(it)
        }?.toMutableSet() ?: mutableSetOf()
    }

    /**
     * Server thresholds not yet met. queryEventOpList fills it, uploadStoreEvent prunes it and
     * filterEventOps reads it. It lives only in memory, so it starts empty in each process.
     */
    private val eventOps = arrayListOf<StoreAdvertisingEventOp>()

    /**
     * Lazy, so the same instance is registered under "store-action" in scheduleRetry and passed to
     * AdIncomeRetryStore.save in uploadAction.
     */
    private val uploadHelper by lazy {
        ErrorReporter(this)
    }

    /**
     * Same pairing as uploadHelper, under the "store-ad-income" key.
     */
    private val retryHelper by lazy {
        AdIncomeProcessor(this)
    }

    override fun init(application: Application, baseUrl: String) {
        AdInitializer.init(application)

        this.mApplication = application
        this.mBaseUrl = baseUrl
    }

    /**
     * A data["num"] value that is not an Int throws ClassCastException before any upload happens.
     */
    override suspend fun uploadStoreEvent(eventType: String, data: Map<String, Any>?) {
        if (data != null) {
            val op = data["num"]
            if (op != null) {
                // For example, eventType "pay" with num 3 records ("pay", "=", 3). It also drops
                // any pending op with that type and value, so filterEventOps stops returning it.
                // The whole set is then written back to preferences, replacing the stored string
                // set.
                eventOpSet.add(StoreAdvertisingEventOp(eventType, "=", op as Int))

                eventOps.removeAll { it.eventType == eventType && op is Int && it.opValue == op }
                val moshi = inject<Moshi>(Moshi::class.java).value
                mApplication.putPref("sp_store_advertising_event_op_uploaded",
                    eventOpSet.map {
                        moshi.adapter(StoreAdvertisingEventOp::class.java).toJson(it)
                    }.toSet()
                )
            }
        }

        // The threshold above is recorded for every channel, but only the three channels listed
        // here go on to an upload.
        val channel = CommonLib.getChannel(inject<Application>(Application::class.java).value)
        if (channel !in arrayOf("vivo", "oppo", "xiaomi")) {
            return
        }

        val app = mApplication

        // Resolve the device identifier once and cache it
        if (AdInitializer.oaid == null) {
            // Double-checked locking, so only one thread runs the fetch when several events arrive
            // together.
            synchronized(AdInitializer::class.java) {
                if (AdInitializer.oaid == null) {
                    AdInitializer.oaid = OaidHelper.fetch(app)
                }
            }
        }
        // An empty string marks that a fetch already ran and found nothing, so later calls skip
        // the fetch and go straight to the fallbacks below.
        if (AdInitializer.oaid == null) {
            AdInitializer.oaid = ""
        }
        var deviceIdSource = AdInitializer.oaid
        // Only one of the three channels has its non-empty id converted before upload; the other
        // two send it unchanged.
        if (deviceIdSource != null && deviceIdSource.isNotEmpty() && channel == "xiaomi") {
            deviceIdSource = XiaomiOaidHelper.convert(deviceIdSource)
        }

        // Fallbacks are tried in order. An unsupported provider sends the device id as OTHER.
        // Otherwise a cached OAID is used if present. Failing both, a new OAID is requested
        // asynchronously.
        if (deviceIdSource.isNullOrEmpty()) {
            if (!OaidProviderFactory.create(app).isSupported()) {
                Logger.error("storeAdvertisingUserActionUpload oaid not support")
                uploadOtherAction(channel, eventType, data)
                return
            }

            val storedOaid = OaidHelper.Cache.info.oaid ?: ""
            // A cached value of "0" is treated the same as an empty one.
            if (storedOaid.isNotEmpty() && storedOaid != "0") {
                deviceIdSource = storedOaid
                uploadWithRetry(
                    channel = channel,
                    userIdType = "OAID",
                    userId = deviceIdSource,
                    cvType = eventType,
                    data = data
                )
            } else {
                // This method returns before the callback fires. In that case the upload runs
                // later in GlobalScope, and its exceptions are only logged.
                OaidProviderFactory.create(app).requestOaid(object : OaidCallback {
                    override fun onOaidGetComplete(oaid: String?) {
                        if (oaid.isNullOrEmpty()) {
                            uploadOtherAction(channel, eventType, data)
                            return
                        }

                        GlobalScope.launch {
                            try {
                                uploadWithRetry(channel, "OAID", oaid, eventType, data)
                            } catch (e: Exception) {
                                Logger.error("onOAIDGetComplete storeAdvertisingUserActionUpload error: ${e.message}")
                            }
                        }
                    }

                    override fun onOaidError() {
                        Logger.error("storeAdvertisingUserActionUpload imei and oaid are null")
                        uploadOtherAction(channel, eventType, data)
                    }
                })
            }
        } else {
            uploadWithRetry(
                channel = channel,
                userIdType = "OAID",
                userId = deviceIdSource,
                cvType = eventType,
                data = data
            )
        }
    }

    /**
     * Fire-and-forget upload that uses the device id with userIdType OTHER. Network failures are
     * already queued inside uploadAction, and any other exception is only logged here.
     */
    fun uploadOtherAction(channel: String, eventType: String, data: Map<String, Any>?) {
        GlobalScope.launch {
            try {
                uploadWithRetry(
                    channel = channel,
                    userIdType = "OTHER",
                    userId = DeviceUtils.getDeviceId(mApplication),
                    cvType = eventType,
                    data = data
                )
            } catch (e: Exception) {
                Logger.error("uploadOtherAction error: ${e.message}")
            }
        }
    }

    override suspend fun queryEventOpList() {
        val timeStamp = System.currentTimeMillis().toString()
        (mApplication as AhzyApplication).prepareLaunch()
        // The headers match the signing set that uploadAction builds: deviceNum is encoded, and
        // content is the AES of the timestamp plus a fixed suffix.
        val versionCode = (mApplication as AhzyApplication).getVersionCode()
        val channel = CommonLib.getChannel(mApplication)
        val url = mBaseUrl + "/advertise/app/v3/query-config"
        val params = mapOf("channel" to channel)
        val header = mapOf(
            "deviceNum" to DeviceNumCodec.enCode(DeviceUtils.getDeviceId(mApplication)),
            "appId" to "YOUR_APP_ID",
            "channel" to channel,
            "versionCode" to versionCode.toString(),
            "timeStamp" to timeStamp,
            "content" to AesEncryptor.encrypt(timeStamp + "YOUR_ENCODE_KEY", "aes$timeStamp")
        )
        val moshi = inject<Moshi>(Moshi::class.java).value
        // A null body, a JSON parse failure or a body of the literal "null" (through !!) all end
        // in onFailure, and eventOps is then left unchanged.
        runCatching {
            val response = inject<RawHttpClient>(RawHttpClient::class.java).value.get(url, params.mapValues { it.value.toString() }, header)

            response.body?.string()?.let {
                moshi.adapter(StoreAdvertisingEventListResp::class.java).fromJson(it)!!
            } ?: run {
                throw Throwable("httpCode: ${response.code}, httpMessage: ${response.message}, response body is null")
            }
        }.onSuccess {
            // Ops already recorded in eventOpSet are skipped. The list is appended to, not
            // replaced, so calling this twice adds the same pending ops twice.
            eventOps.addAll(it.data.filter { e -> e !in eventOpSet })
        }.onFailure {
            Logger.error("queryStoreAdvertisingEventOpList error: ${it.stackTraceToString()}")
        }
    }

    /**
     * First attempt, so a network failure is saved for retry.
     */
    override suspend fun collectAdIncome(data: StoreAdvertisingAdIncome) {
        collectAdIncomeInternal(data, false)
    }

    /**
     * Returns a new list, so changes a caller makes to it leave eventOps untouched.
     */
    override fun filterEventOps(eventType: String): ArrayList<StoreAdvertisingEventOp> =
        eventOps.filterTo(ArrayList()) {
            it.eventType == eventType
        }

    /**
     * Requires init. The Room database is built once under a double-checked lock, and
     * allowMainThreadQueries lets DAO calls run on the main thread.
     */
    override fun scheduleRetry(retryInterval: Long) {
        val app = mApplication
        if (RetryDatabase.instance == null) {
            synchronized(RetryDatabase::class.java) {
                if (RetryDatabase.instance == null) {
                    RetryDatabase.instance = Room.databaseBuilder(app, RetryDatabase::class.java, "db_retry").allowMainThreadQueries().build()
                }
            }
        }
        // instance is non-null here because the block above assigns it whenever it is absent.
        AdIncomeRetryStore.retryDao = RetryDatabase.instance!!.retryDao()
        AdIncomeRetryStore.handlers["store-action"] = uploadHelper
        AdIncomeRetryStore.handlers["store-ad-income"] = retryHelper

        // The handlers are registered before the loop starts, so retryWork can resolve both keys.
        GlobalScope.launch {
            retryWork(retryInterval)
        }
    }

    /**
     * Entry point for a first attempt: isRetry is false so that network failures get queued. The
     * success flag is discarded.
     */
    suspend fun uploadWithRetry(
        channel: String,
        userIdType: String,
        userId: String?,
        cvType: String,
        data: Map<String, Any>?
    ) {
        uploadAction(channel, userIdType, userId, cvType, data, false)
    }

    /**
     * The path comes from eventPaths. A channel missing from that map puts the text null into the
     * URL, but the callers here pass only the three channels uploadStoreEvent accepts.
     */
    suspend fun uploadAction(
        channel: String,
        userIdType: String,
        userId: String?,
        cvType: String,
        data: Map<String, Any>?,
        isRetry: Boolean
    ): Boolean {
        val timeStamp = System.currentTimeMillis().toString()
        val request = RequestSpec(
            url = "$mBaseUrl${eventPaths[channel]}",
            method = RequestSpec.Method.POST,
            secure = true
        ).apply {
            // addParam takes the value first and the name second. The entries from data are added
            // after the fixed fields.
            addParam(userIdType, "userIdType")
            addParam(userId, "userId")
            addParam(cvType, "cvType")
            addParam(DeviceUtils.getDeviceId(mApplication), "deviceNumber")
            addParam((mApplication as AhzyApplication).getVersionCode(), "version")
            addParam(Build.MODEL, "model")
            addParam(Build.VERSION.SDK_INT, "androidVersion")
            data?.forEach { (k, v) -> addParam(v, k) }
            addHeader("DYNAMIC-CONNECT-TIMEOUT", "30")
            addHeader("DYNAMIC-READ-TIMEOUT", "30")
            (mApplication as AhzyApplication).prepareLaunch()
            addHeader("appId", "YOUR_APP_ID")
            addHeader("channel", channel)
            addHeader("versionCode", (mApplication as AhzyApplication).getVersionCode().toString())
            addHeader("deviceNum", DeviceNumCodec.enCode(DeviceUtils.getDeviceId(mApplication)))
            addHeader("timeStamp", timeStamp)
            addHeader("content", AesEncryptor.encrypt(timeStamp + "YOUR_ENCODE_KEY", "aes$timeStamp"))
        }

        val result = send(request)
        if (result.isSuccess) Logger.info("uploadAction success")
        result.onFailure { e ->
            Logger.error("uploadAction fail: ${e.javaClass.name}-${e.message}")
            // Only the exception types in isNetworkError are queued, and only on a first attempt.
            // HTTP or parse failures are just logged, and a retry never re-queues itself.
            if (!isRetry && isNetworkError(e)) {
                // The data entries go in first, so the error_ keys overwrite any data key with the
                // same name. Example:
                // {"num":3,"error_type":"pay","error_userid":"abc","error_userid_type":"OAID"}. A
                // null userId leaves out error_userid, because JSONObject.put with null removes
                // the key.
                val json = JSONObject().apply {
                    data?.forEach { (k, v) -> put(k, v) }
                    put("error_type", cvType)
                    put("error_userid", userId)
                    put("error_userid_type", userIdType)
                }.toString()
                AdIncomeRetryStore.save(json, "store-action", uploadHelper)
            }
        }
        return result.isSuccess
    }

    /**
     * appId and channel come from data, not from the running app. deviceNum is encoded both in the
     * body and in the header.
     */
    suspend fun collectAdIncomeInternal(data: StoreAdvertisingAdIncome, isRetry: Boolean): Boolean {
        val timeStamp = System.currentTimeMillis().toString()
        val request = RequestSpec(
            url = mBaseUrl + "/adincome/app/ad-income/collect",
            method = RequestSpec.Method.POST,
            secure = true
        ).apply {
            addParam(data.appId, "appId")
            addParam(data.adPlatform, "adPlatform")
            addParam(data.type, "type")
            addParam(DeviceNumCodec.enCode(data.deviceNum), "deviceNum")
            addParam(data.versionNum, "versionNum")
            addParam(data.channel, "channel")
            addParam(data.amount, "amount")
            addHeader("DYNAMIC-CONNECT-TIMEOUT", "30")
            addHeader("DYNAMIC-READ-TIMEOUT", "30")
            addHeader("appId", data.appId)
            addHeader("channel", data.channel)
            addHeader("versionCode", (mApplication as AhzyApplication).getVersionCode().toString())
            addHeader("deviceNum", DeviceNumCodec.enCode(data.deviceNum))
            addHeader("timeStamp", timeStamp)
            addHeader("content", AesEncryptor.encrypt(timeStamp + "YOUR_ENCODE_KEY", "aes$timeStamp"))
        }

        val result = send(request)
        if (result.isSuccess) Logger.info("collectAdIncome success")
        result.onFailure { e ->
            Logger.error("collectAdIncome fail: ${e.message}")
            if (!isRetry && isNetworkError(e)) {
                // The whole income record is stored as Moshi JSON, so the retry handler can
                // rebuild it.
                AdIncomeRetryStore.save(
                    inject<Moshi>(Moshi::class.java).value.adapter(StoreAdvertisingAdIncome::class.java).toJson(data),
                    "store-ad-income",
                    retryHelper
                )
            }
        }
        return result.isSuccess
    }

    /**
     * GET sends the body as a query, a non-secure POST sends it as a form, and a secure POST sends
     * it as JSON. Every request in this class is a secure POST. Success depends only on receiving
     * a parseable body; the status code is read only for the error message.
     */
    private suspend fun send(request: RequestSpec): Result<Any?> {
        val moshi = inject<Moshi>(Moshi::class.java).value
        return runCatching {
            val dependent = inject<RawHttpClient>(RawHttpClient::class.java).value

            val response = when {
                request.method == RequestSpec.Method.GET -> {
                    dependent.get(request.url, request.body.mapValues { it.value.toString() }, request.headers)
                }
                !request.secure -> {
                    dependent.postForm(request.url, request.body.mapValues { it.value.toString() }, request.headers)
                }
                else -> {
                    val json = moshi.adapter<Map<String, Any?>>(
                        object : TypeToken<Map<String, Any?>>() {}.type
                    ).toJson(request.body)
                    val body = json.toRequestBody("application/json".toMediaTypeOrNull())
                    dependent.postJson(request.url, body, request.headers)
                }
            }

            response.body?.string()?.let { responseText ->
                moshi.adapter(Any::class.java).fromJson(responseText)!!
            } ?: run {
                throw Throwable("httpCode: ${response.code}, httpMessage: ${response.message}, response body is null")
            }
        }
    }

    /**
     * ConnectException is a SocketException subclass, so the last check already covers it.
     * SocketTimeoutException extends InterruptedIOException, so it needs its own check.
     */
    private fun isNetworkError(e: Throwable): Boolean =
        e is UnknownHostException || e is SocketTimeoutException || e is ConnectException || e is SocketException

    companion object {
        /**
         * The keys are the same three channels uploadStoreEvent accepts.
         */
        private val eventPaths = mapOf(
            "vivo" to "/advertise/app/v3/send_vivo_behavior",
            "oppo" to "/advertise/app/v3/send_oppo_behavior",
            "xiaomi" to "/advertise/app/v3/send_xiaomi_behavior"
        )
    }

    /**
     * Produces AES/CBC/PKCS5 ciphertext as Base64 without line breaks. On failure the stack trace
     * is printed, and encryptedData is still null when it reaches the encoder.
     */
    object AesEncryptor {
        // The IV is taken from the given key string
        fun encrypt(content: String, key: String): String {
            var encryptedData: ByteArray? = null
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val keySpec = SecretKeySpec("0000000000000000".toByteArray(), "AES")
                // "aes" plus a 13-digit millisecond timestamp gives 16 bytes, the IV length
                // AES-CBC needs. cipher.init rejects any other length.
                val ivSpec = IvParameterSpec(key.toByteArray())
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
                // Padding rounds up to the next full 16-byte block. For example, 20 bytes of
                // content become 32 bytes, which encode to 44 Base64 characters.
                encryptedData = cipher.doFinal(content.toByteArray())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP)
        }
    }
}
