package callback

import com.belnotra.core.net.Result
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a waiting request with the parsed answer, or with a failure carrying the error text.
 * kind 1: the organic-user check.
 */
class ContinuationCallback(
    private val continuation: CancellableContinuation<Any>,
    val kind: Int
) : HttpCallback {
    override fun onSuccess(data: Result) {
        if (continuation.isActive) continuation.resumeWith(kotlin.Result.success(data))
    }

    override fun onFailed(errorMsg: String) {
        if (continuation.isActive) continuation.resumeWith(kotlin.Result.failure(RuntimeException(errorMsg)))
    }
}
