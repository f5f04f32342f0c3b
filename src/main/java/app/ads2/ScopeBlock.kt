package app.ads2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * A SuspendLambda written in Java (a class with arity 2) as the coroutine block it stands for,
 * for launch and withContext.
 */
@Suppress("UNCHECKED_CAST")
fun <T> scopeBlock(lambda: Any): suspend CoroutineScope.() -> T =
    lambda as suspend CoroutineScope.() -> T

/**
 * Runs body as a suspend function whose state object is frame: frame stands as body's
 * caller, so when body ends after a suspension, frame is resumed, re-enters its owner with the sign
 * bit set in its label, and the owner ends with finishFramed(frame.result).
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> runFramed(frame: Continuation<*>, body: suspend () -> T): Any? {
    val outcome = suspend { runCatching { body() } }
        .startCoroutineUninterceptedOrReturn(frame as Continuation<Result<T>>)
    return if (outcome === COROUTINE_SUSPENDED) outcome else finishFramed<T>(outcome)
}

/** The value body ended with, or its exception thrown. */
@Suppress("UNCHECKED_CAST")
internal fun <T> finishFramed(outcome: Any?): T = (outcome as Result<T>).getOrThrow()

/** The caller's continuation as the state objects' constructors take it (a ContinuationImpl). */
@Suppress("UNCHECKED_CAST")
internal fun <T> callerOf(cont: Continuation<*>): T = cont as T
