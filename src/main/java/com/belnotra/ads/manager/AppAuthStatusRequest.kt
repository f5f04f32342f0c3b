/*
 * Builds the auth-status URL by appending the configured conf id, then requests it with the
 * response parsed as AddictedSwitchResult and handled by AddictedSwitchCallback.
 */
package com.belnotra.ads.manager

import com.belnotra.core.net.ApiMarker
import com.belnotra.core.net.RequestApiService.AddictedSwitchResult
import net.HttpRequester
import request.AnswerCallback

/**
 * query app auth status
 */
class AppAuthStatusRequest : ApiMarker() {

    fun queryAuthStatus(packName: String, versionName: String, result: AnswerCallback) {
        val url = "https://api.example/motion/v1/app_pkg/auth_status/" + AdConfigManager.instance.getConfId()
        HttpRequester.getInstance().request(url, AddictedSwitchResult::class.java, AddictedSwitchCallback(result))
    }
}
