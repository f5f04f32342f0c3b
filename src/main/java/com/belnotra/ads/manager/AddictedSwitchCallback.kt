/*
 * Bridges an HTTP callback to an AnswerCallback, posting every outcome through TaskPoster. Code 0
 * with data passes the result on; any other response, or a failure, posts a NullResultRunnable.
 */
package com.belnotra.ads.manager

import com.belnotra.core.net.RequestApiService.AddictedSwitchResult
import com.belnotra.core.net.Result
import ads.image.MainThread as TaskPoster
import callback.HttpCallback as ApiCallback
import request.AnswerCallback

/**
 * Posts the auth status result, or null when it is missing or the request failed.
 */
class AddictedSwitchCallback(private val resultHandler: AnswerCallback) : ApiCallback {

    override fun onSuccess(result: Result) {
        // The cast throws ClassCastException if the result is not an AddictedSwitchResult.
        val addictedSwitchResult = result as AddictedSwitchResult
        if (addictedSwitchResult.code == 0 && addictedSwitchResult.data != null) {
            TaskPoster.post(Runnable { resultHandler.onAnswer(addictedSwitchResult) })
        } else {
            TaskPoster.post(NullResultRunnable(resultHandler, 1))
        }
    }

    override fun onFailed(errMessage: String) {
        TaskPoster.post(NullResultRunnable(resultHandler, 0))
    }
}
