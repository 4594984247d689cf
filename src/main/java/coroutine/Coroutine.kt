package coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * One background task with its callbacks. The start is posted on the main thread, so callbacks
 * assigned right after the call still apply. Order: onStart → block (on [context]) → onSuccess,
 * or on an error checkCallback (true = handled) else onError → onFinally.
 */
class Coroutine<T>(
    private val scope: CoroutineScope,
    private val context: CoroutineContext = Dispatchers.IO,
    private val block: suspend CoroutineScope.() -> T
) {
    var onStart: Block? = null
    var onSuccess: Callback<T>? = null
    var onError: Callback<Throwable>? = null
    var onFinally: Block? = null
    var checkCallback: CheckCallback? = null

    private var job: Job? = null

    /**
     * Owner hooks (page state, retry bookkeeping), kept apart from the callbacks the caller sets:
     * 0 = started, 1 = succeeded, 2 = failed and not handled by checkCallback.
     */
    internal var ownerHook: ((Int, Throwable?) -> Unit)? = null

    fun onStart(b: suspend CoroutineScope.() -> Unit): Coroutine<T> {
        onStart = Block(null, b)
        return this
    }

    fun onSuccess(b: suspend CoroutineScope.(T) -> Unit): Coroutine<T> {
        onSuccess = Callback(null, b)
        return this
    }

    fun onFailure(b: suspend CoroutineScope.(Throwable) -> Unit): Coroutine<T> {
        onError = Callback(null, b)
        return this
    }

    fun onFinally(b: suspend CoroutineScope.() -> Unit): Coroutine<T> {
        onFinally = Block(null, b)
        return this
    }

    /**
     * Starts (or starts again) the task. A run in progress is not cancelled, so a check callback
     * may call run() for a retry from inside the failed run.
     */
    fun run(): Coroutine<T> {
        job = scope.launch(Dispatchers.Main) {
            try {
                ownerHook?.invoke(0, null)
                onStart?.invoke(this)
                val value = withContext(context) { block() }
                ownerHook?.invoke(1, null)
                onSuccess?.invoke(this, value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val handled = try {
                    checkCallback?.invoke(this, e) ?: false
                } catch (checkError: Throwable) {
                    if (checkError is CancellationException) throw checkError
                    false
                }
                if (!handled) {
                    ownerHook?.invoke(2, e)
                    onError?.invoke(this, e)
                }
            } finally {
                onFinally?.invoke(this)
            }
        }
        return this
    }

    fun cancel() {
        job?.cancel()
    }

    /** A callback that receives a value, run in [context] when given. */
    class Callback<V>(val context: CoroutineContext?, val block: suspend CoroutineScope.(V) -> Unit) {

        /**
         * For Java SuspendLambda classes (Function3 with the continuation last): the object is
         * invoked with the caller's continuation.
         */
        constructor(
            context: CoroutineContext?,
            block: Function3<CoroutineScope, V, Continuation<Unit>, Any?>,
            @Suppress("UNUSED_PARAMETER") javaMarker: Unit = Unit
        ) : this(context, { v ->
            suspendCoroutineUninterceptedOrReturn<Unit> { c -> block.invoke(this, v, c) }
        })

        suspend fun invoke(scope: CoroutineScope, value: V) {
            if (context == null) block(scope, value) else withContext(context) { block(value) }
        }
    }

    /** A callback without a value. */
    class Block(val context: CoroutineContext?, val block: suspend CoroutineScope.() -> Unit) {
        suspend fun invoke(scope: CoroutineScope) {
            if (context == null) block(scope) else withContext(context) { block() }
        }
    }

    /** Decides whether an error is handled (true) before onError would see it. */
    class CheckCallback(val context: CoroutineContext?, val block: suspend CoroutineScope.(Throwable) -> Boolean) {
        suspend fun invoke(scope: CoroutineScope, error: Throwable): Boolean {
            return if (context == null) block(scope, error) else withContext(context) { block(error) }
        }
    }
}
