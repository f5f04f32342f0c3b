package network

import app.result.ResultCallback
import com.belnotra.ads.manager.AppAuthStatusRequest
import com.belnotra.core.net.RequestApiService.AddictedSwitchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import request.AnswerCallback
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * The consent screen's check (AgreementAuthActivity): asks the server for the app's auth status and
 * tells the callback, on the main thread, whether the consent screen is on (authStatus other than
 * 0), or null when there is no answer within 10 s. AdLoadCallback takes null as on.
 */
object AuthStatusCheck : CoroutineScope {
    private const val TIMEOUT_MILLIS = 10_000L

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    @JvmStatic
    val instance: AuthStatusCheck
        get() = this

    suspend fun fetch(callback: ResultCallback) {
        val answer = withTimeoutOrNull(TIMEOUT_MILLIS) {
            suspendCancellableCoroutine<Any?> { cont ->
                AppAuthStatusRequest().queryAuthStatus("", "", object : AnswerCallback {
                    override fun onAnswer(value: Any?) {
                        if (cont.isActive) cont.resume(value)
                    }
                })
            }
        } as AddictedSwitchResult?
        callback.onResult(answer?.let { AddictedSwitchResult.dataOf(it).authStatus != 0 })
    }
}
