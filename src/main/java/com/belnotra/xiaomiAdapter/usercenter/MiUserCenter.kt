/*
 * Adapts the Xiaomi game SDK (MiCommplatform) to the app's user-center callbacks for login,
 * account info, signature, payment, exit and store-page jumps. Login sends user consent to the SDK
 * once per instance. It then queries an auth status through AdConfigManager, or skips the query
 * when EnvironmentChecker reports an unsafe environment, and hands the outcome to AuthListener.
 * continueLoginAfterRealNameCheck stores the real-name flag and either starts the SDK login or
 * runs the fallback. That flag decides whether getUserInfo and getUserSignature read the SDK
 * account or return "def" placeholders.
 */
package com.belnotra.xiaomiAdapter.usercenter

import app.AppHelpers
import adaction.ExitCallback
import adaction.LoginFallback
import adaction.LoginCallback
import adaction.PayCallback
import adaction.SignatureCallback
import adaction.SignatureReceiver
import adaction.UserInfoCallback
import adaction.VerifiedInfoCallback
import app.adaction.UserCenterCallback
import app.ads2.EnvironmentChecker
import task.TaskResult
import ad.view.AdCallbacks
import ads.image.MainThread
import ads.image.Maybe
import game.GameExitHandler
import listeners.AuthListener
import listeners.ExitListener
import listeners.LoginWrapper
import listeners.MiLoginListener
import listeners.PayListener
import com.belnotra.core.net.ApiMarker
import runnable.TaskRunnable
import session.UserSession
import com.belnotra.ads.manager.AdConfigManager
import com.belnotra.ads.manager.AppAuthStatusRequest
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class MiUserCenter : ApiMarker() {



    companion object {

        /**
         * Starts as "def" and changes only when handleLoginResult sees code 0. Being in the
         * companion, it is shared by every instance.
         */
        @JvmField
        var userId = "def"

        @JvmStatic
        fun postExitGame(
            code: Int,
            optionalCallback: Maybe<ExitCallback>,
            activity: Activity
        ) {
            // Defers exit handling to the main thread by passing the callback, the result code,
            // the integer 1 and the activity to a TaskRunnable.
            MainThread.post(TaskRunnable(optionalCallback, code, 1, activity))
        }

        @JvmStatic
        fun continueLoginAfterRealNameCheck(
            center: MiUserCenter,
            activity: Activity,
            loginWrapper: LoginWrapper,
            fallback: AdCallbacks,
            realNameControl: Boolean?
        ) {
            // Null counts as enabled, so only an explicit false turns real-name control off. For
            // example, null gives true and starts miLogin, while false runs the fallback.
            center.mMiRealNameControl.set(realNameControl == true || realNameControl == null)
            if (center.mMiRealNameControl.get()) {
                MiCommplatform.getInstance().miLogin(activity, MiLoginListener(loginWrapper))
            } else {
                fallback.onFallback()
            }
        }

        @JvmStatic
        fun handleExitResult(
            code: Int,
            optionalCallback: Maybe<ExitCallback>,
            activity: Activity
        ) {
            // Only code 10001 reports onExit(true) and then kills the app processes. Any other
            // code reports false and leaves them running. The callback is cast to GameExitHandler,
            // so a callback of any other type throws ClassCastException.
            if (code == 10001) {
                optionalCallback.value?.let { (it as GameExitHandler).onExit(true) }
                AppHelpers.killAppProcesses(activity)
            } else {
                optionalCallback.value?.let { (it as GameExitHandler).onExit(false) }
            }
        }

        @JvmStatic
        fun handleLoginResult(
            code: Int,
            info: MiAccountInfo?,
            loginCallback: LoginCallback
        ) {
            // Code 0 is treated as success. info must then be non-null, or the !! throws before
            // the callback runs.
            if (code == 0) {
                userId = info!!.uid
                loginCallback.onLoginResult(true)
            } else {
                loginCallback.onLoginResult(false)
            }
        }

        @JvmStatic
        fun postLoginResult(
            code: Int,
            info: MiAccountInfo?,
            loginCallback: LoginCallback
        ) {
            // Same main-thread handoff as postExitGame, here with the integer 2 and the login
            // arguments.
            MainThread.post(TaskRunnable(info, code, 2, loginCallback))
        }

        @JvmStatic
        fun runLoginCancelCallback(fallback: LoginFallback<String, String>) {
            fallback.onFallback()
        }

        @JvmStatic
        fun notifyLoginResult(loginCallback: LoginCallback, success: Boolean) {
            loginCallback.onLoginResult(success)
        }

        @JvmStatic
        fun notifyLoginSuccess(loginCallback: LoginCallback) {
            loginCallback.onLoginResult(true)
        }

        /** The user center's result hooks (logout, switch results) of the game. */
        @JvmField
        var userCenterCallback: UserCenterCallback? = null

        @JvmStatic
        fun register(callback: UserCenterCallback) {
            // Replaces any earlier registration, so only one callback is held.
            userCenterCallback = callback
        }

    }

    /**
     * Lets notifyMiUserAgreed send onUserAgreed to the SDK a single time per instance.
     */
    private val mMiUserAgreed =AtomicBoolean(false)

    /**
     * Starts true, so getUserInfo and getUserSignature query the SDK until a login stores false.
     */
    private val mMiRealNameControl =AtomicBoolean(true)

    fun checkAppInstalled(activity: Activity, packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an absent package. The toString result
        // is discarded; only whether the call succeeds matters.
        return try {
            activity.packageManager.getPackageInfo(packageName, 0).toString()
            true
        } catch (e: ActivityNotFoundException) {
            false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun doGetVerifiedInfo(activity: Activity, callback: VerifiedInfoCallback<TaskResult<String?>>?) {
        // Reports a fixed "success"/1000 result without contacting the SDK.
        Maybe.of(callback).value?.onResult(TaskResult("success", 1000))
    }

    fun doMiPay(
        activity: Activity?,
        payType: Int,
        productCode: String?,
        amount: Int,
        payCallback: PayCallback<TaskResult<String?>>?
    ) {
        // payType 0 buys a product and passes amount as the count; 1 buys by amount; any other
        // value hands miUniPay a null buyInfo.
        val buyInfo: MiBuyInfo? =
            when (payType) {
                0 -> createMiBuyInfo(productCode, amount)
                1 -> createMiBuyInfo(amount)
                else -> null
            }

        MiCommplatform.getInstance().miUniPay(activity, buyInfo, PayListener(payCallback))
    }

    fun doPay(activity: Activity?, productCode: String?, payCallback: PayCallback<TaskResult<String?>?>?) {
    }

    private fun createMiBuyInfo(amount: Int): MiBuyInfo {
        var miBuyInfo = MiBuyInfo()
        miBuyInfo.setCpUserInfo("cpUserInfo")
        miBuyInfo.setAmount(amount)
        // A random UUID gives every order a fresh cp order id.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString())
        return miBuyInfo
    }

    private fun createMiBuyInfo(productCode: String?, count: Int): MiBuyInfo {
        var miBuyInfo = MiBuyInfo()
        miBuyInfo.setProductCode(productCode)
        miBuyInfo.setCount(count)
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString())
        return miBuyInfo
    }

    fun exitGame(activity: Activity, exitCallback: ExitCallback?) {
        val optionalCallback: Maybe<ExitCallback> = Maybe.of(exitCallback)
        // Consent goes to the SDK before miAppExit, as it does before login.
        notifyMiUserAgreed(activity)
        MiCommplatform.getInstance().miAppExit(activity, ExitListener(optionalCallback, activity))
    }

    fun getUserInfo(context: Context, callback: UserInfoCallback?) {
        var nickname: String?
        if (mMiRealNameControl.get()) {
            val miAccountInfo: MiAccountInfo? = MiCommplatform.getInstance().miAccountInfo
            nickname = if (miAccountInfo != null) {
                miAccountInfo.nikename
            } else {
                "def"
            }
            // Missing account info or an empty nickname both become "def", so the callback never
            // receives null or an empty name.
            callback?.onUserInfo(if (TextUtils.isEmpty(nickname)) "def" else nickname!!)
        } else {
            callback?.onUserInfo("def")
        }
    }

    fun getUserSignature(context: Context, callback: SignatureCallback?) {
        if (mMiRealNameControl.get()) {
            // Each branch makes exactly one onSignature call: with the session when account info
            // exists, with null otherwise. The callback is cast to SignatureReceiver, so a null
            // callback or one of another type throws.
            val optionalInfo = Maybe.of(MiCommplatform.getInstance().miAccountInfo)
            val miAccountInfo: MiAccountInfo? = optionalInfo.value

            if (miAccountInfo != null) {
                val session = UserSession(miAccountInfo.sessionId, miAccountInfo.uid)
                (callback as SignatureReceiver).onSignature(session)
            }

            if (optionalInfo.value == null) {
                (callback as SignatureReceiver).onSignature(null)
            }
        } else {
            // With real-name control off, a placeholder session with "def" in both fields is
            // delivered.
            val session = UserSession("def", "def")
            (callback as SignatureReceiver).onSignature(session)
        }
    }

    fun initUserCenter(application: Application) {
        // Sends consent without setting mMiUserAgreed, so a later login or exit on this instance
        // sends it again.
        MiCommplatform.getInstance().onUserAgreed(application)
    }

    fun jumpLeisureSubject() {
    }

    fun jumpToAppStore(activity: Activity, storePackage: String): Boolean {
        if (!checkAppInstalled(activity, storePackage)) {
            // Shows a long toast and returns false when the store package is not installed.
            Toast.makeText(activity, "您未安装应用商店", Toast.LENGTH_LONG).show()
            return false
        }
        return try {
            var intent = Intent(
                "android.intent.action.VIEW",
                Uri.Builder().scheme("market").authority("details").appendQueryParameter(
                    "id",
                    activity.packageName
                )
                    .build()
            )
            intent.setPackage(storePackage)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Uses request code 1. An ActivityNotFoundException from the target is reported as
            // false.
            activity.startActivityForResult(intent, 1)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun jumpToGameCenter(activity: Activity, gameCenterPackage: String): Boolean {
        if (!checkAppInstalled(activity, gameCenterPackage)) {
            Toast.makeText(activity, "您未安装游戏中心", Toast.LENGTH_LONG).show()
            return false
        }
        return try {
            var intent = Intent(
                "android.intent.action.VIEW",
                Uri.Builder().scheme("migamecenter").authority("details").appendQueryParameter(
                    "pkgname",
                    activity.packageName
                )
                    .build()
            )
            intent.setPackage(gameCenterPackage)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivityForResult(intent, 1)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun login(activity: Activity, loginCallback: LoginCallback) {
        // Passes a LoginWrapper around the same callback as the fallback for the three-argument
        // overload.
        login(activity, loginCallback, LoginWrapper(loginCallback))
    }

    fun login(activity: Activity, loginCallback: LoginCallback, fallback: LoginFallback<String, String>) {
        val loginWrapper = LoginWrapper(loginCallback)
        // The fallback is wrapped in AdCallbacks with the integer 14 and reaches AuthListener with
        // the login wrapper.
        val fallbackWrapper = AdCallbacks(fallback, 14)
        // Consent must reach the SDK before the auth query and the later miLogin.
        notifyMiUserAgreed(activity)
        val authRequest: AppAuthStatusRequest = AdConfigManager.authStatusRequest
        val packageName = activity.getPackageName()
        var versionName = ""
        try {
            // If the lookup throws, versionName stays empty and is sent that way.
            versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (unused: Throwable) {
        }
        val authListener: AuthListener =
            AuthListener(this, activity, loginWrapper, fallbackWrapper)
        EnvironmentChecker.sentinel.value
        val safeEnvironment: Boolean = EnvironmentChecker.isSafeEnvironment()
        // Outside a safe environment the auth query is skipped and login goes on with real-name control
        if (!safeEnvironment) {
            // Calls the listener directly with true, the same path a positive auth result would
            // take.
            authListener.onAuthResult(true)
        } else {
            // The result arrives through an AdCallbacks wrapper with the integer 4, so login
            // continues asynchronously.
            authRequest.queryAuthStatus(packageName, versionName, AdCallbacks(authListener, 4))
        }
    }

    private fun notifyMiUserAgreed(activity: Activity) {
        if (!mMiUserAgreed.get()) {
            MiCommplatform.getInstance().onUserAgreed(activity)
            mMiUserAgreed.set(true)
        }
    }

    fun openStoreReviewPage(activity: Activity): Boolean {
        // Tries the Xiaomi game center first and the Xiaomi market second. Returns true if either
        // one opened.
        var opened = jumpToGameCenter(activity, "com.xiaomi.gamecenter")
        if (!opened) {
            opened = jumpToAppStore(activity, "com.xiaomi.market")
        }
        return opened
    }

    fun queryPurchases(activity: Activity?, payCallback: PayCallback<TaskResult<String?>?>?) {
    }
}
