/*
 * Tests the user flows of MiUserCenter and of the bridge the game calls. These cover login gated
 * by the server's authStatus, user info and signature, payment answers sent to the game as script,
 * the exit dialog, the store review page, the more-games switch and the consent screen's decline.
 * Each instance starts its own AdConfigServer and points HttpRequester.SERVER_PROPERTY at it, and
 * stop() undoes both. Asynchronous answers are awaited by idling the main looper. results gathers
 * callback values in arrival order, and Cocos2dxJavascriptJavaBridge.evaluated gathers the scripts
 * sent to the game.
 */
package com.belnotra.xiaomiAdapter.usercenter

import ad.view.AdCallbacks
import adaction.LoginCallback
import adaction.SignatureReceiver
import adaction.UserInfoCallback
import adserver.AdConfigServer
import ads.image.PrefsStore
import android.app.AlertDialog
import android.content.pm.PackageInfo
import android.os.Looper
import app.adaction.ContinuationCallback
import com.belnotra.ads.manager.AppAuthStatusRequest
import com.belnotra.core.component.AgreementAuthActivity
import com.leyun.cocosplayer.bridge.BridgeContainer
import com.leyun.cocosplayer.bridge.FunctionBridgeContainer
import com.leyun.cocosplayer.component.GameV2Activity
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import game.GameExitHandler
import net.HttpRequester
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import session.UserSession
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MiUserCenterTest {
    /**
     * Started while the instance is built, so init can point the property at it; JUnit makes a new
     * instance, and so a new server, for each test.
     */
    private val server = AdConfigServer(File("stubs/adserver/answers.json"), 0).also { it.start() }
    private val game = Robolectric.buildActivity(GameV2Activity::class.java).get()
    private val center = MiUserCenter()
    private val sdk = MiCommplatform.getInstance()
    private val results = mutableListOf<Any?>()

    init {
        com.tencent.mmkv.MMKV.initialize(game.application)
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.url())
        // evaluated is kept at class level, so scripts left by an earlier test are dropped before
        // this one records its own.
        Cocos2dxJavascriptJavaBridge.evaluated.clear()
        // The game calls in through BridgeContainer, bound to the game as its onCreate binds it.
        FunctionBridgeContainer.init(game)
    }

    @After
    fun stop() {
        // Stops only this instance's server; a server a test starts for itself is stopped inside
        // that test.
        server.stop()
        System.clearProperty(HttpRequester.SERVER_PROPERTY)
    }

    /** Runs the main looper until the async answer has arrived. */
    private fun await(done: () -> Boolean) {
        // Ends after 5 s without failing; the assertion that follows then reports the missing
        // answer.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Runs the looper's queued tasks, then sleeps 10 ms so answers from other threads can
            // post theirs.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun awaitResults(count: Int) = await { results.size >= count }

    private val login = object : LoginCallback {
        override fun onLoginResult(success: Boolean) {
            results.add(success)
        }
    }

    @Test
    fun gamesLoginChecksTheAuthStatusThenKeepsTheAccount() {
        // Signed in before login, so the game center holds an account with uid u-7, session
        // session-7 and nickname Kit.
        sdk.signIn(MiAccountInfo("u-7", "session-7", "Kit"))
        BridgeContainer.login()
        // The login answer comes asynchronously, so the test waits for userId to become u-7.
        await { MiUserCenter.userId == "u-7" }
        assertEquals("u-7", MiUserCenter.userId)

        // No wait follows these two calls: both callbacks must have run before the assertions read
        // results.
        BridgeContainer.userCenter.getUserInfo(game, object : UserInfoCallback {
            override fun onUserInfo(nickname: String) {
                results.add(nickname)
            }
        })
        BridgeContainer.userCenter.getUserSignature(game, object : SignatureReceiver {
            override fun onSignature(session: UserSession?) {
                results.add(session)
            }
        })
        assertEquals("Kit", results[0])
        assertEquals("session-7", (results[1] as UserSession).sessionId)
        assertEquals("u-7", (results[1] as UserSession).uid)
    }

    @Test
    fun withAuthStatusOffTheGameGoesInWithoutTheGameCentersLogin() {
        // A copy with authStatus 1 turned into 0; the replace only matches the exact text with one
        // space after the colon.
        val answers = File.createTempFile("answers", ".json").apply { deleteOnExit() }
        answers.writeText(File("stubs/adserver/answers.json").readText().replace("\"authStatus\": 1", "\"authStatus\": 0"))
        val off = AdConfigServer(answers, 0).also { it.start() }
        // Overrides the property from init; off is stopped here because stop() only knows server.
        System.setProperty(HttpRequester.SERVER_PROPERTY, off.url())
        try {
            sdk.signIn(null)
            center.login(game, login)
            awaitResults(1)
        } finally {
            off.stop()
        }
        center.getUserInfo(game, object : UserInfoCallback {
            override fun onUserInfo(nickname: String) {
                results.add(nickname)
            }
        })
        center.getUserSignature(game, object : SignatureReceiver {
            override fun onSignature(session: UserSession?) {
                results.add(session!!.sessionId + "/" + session.uid)
            }
        })
        // With no account, nickname, sessionId and uid all come back as def, so the signature
        // joins to def/def.
        assertEquals(listOf<Any?>(true, "def", "def/def"), results)
    }

    @Test
    fun antiAddictionValuesReachTheirCallersOrTheirDefaults() {
        // Each kind from 5 to 9 is answered twice, first with null and then by a real auth status
        // request: ten results in all.
        for (kind in 5..9) {
            val callback = object : ContinuationCallback {
                override fun deliver(value: Int) {
                    results.add(kind to value)
                }
            }
            AdCallbacks(callback, kind).onAnswer(null)
            AppAuthStatusRequest().queryAuthStatus(game.packageName, "1.0", AdCallbacks(callback, kind))
        }
        awaitResults(10)
        // The null answers fill the first five places in kind order, giving -1 for each kind
        // except 6, which gets 2.
        assertEquals(listOf(5 to -1, 6 to 2, 7 to -1, 8 to -1, 9 to -1), results.take(5))
        // The server's answers, 20, 2, 3, 5 and 10 for kinds 5 to 9, may arrive in any order, so
        // they are compared as a set.
        assertEquals(setOf(5 to 20, 6 to 2, 7 to 3, 8 to 5, 9 to 10), results.drop(5).toSet())
    }

    @Test
    fun payTellsTheGameTheGameCentersAnswer() {
        // The unconfirmed first payment ends with code -1 and inner code -18003;
        // confirmNextPayment() lets the second end with 0.
        BridgeContainer.pay(0, "gold_10", 2)
        sdk.confirmNextPayment()
        BridgeContainer.pay(1, null, 600)

        assertEquals("gold_10", sdk.orders[0].productCode)
        assertEquals(600, sdk.orders[1].amount)
        // The outer JSON's data field is itself a JSON string, hence the doubled escaping.
        assertEquals(listOf(
            "ly.onPayedCallBack({\"code\":-1,\"data\":\"{\\\"data\\\":\\\"\\\",\\\"code\\\":-18003}\"});",
            "ly.onPayedCallBack({\"code\":0,\"data\":\"{\\\"data\\\":\\\"\\\",\\\"code\\\":0}\"});"
        ), Cocos2dxJavascriptJavaBridge.evaluated)
    }

    @Test
    fun exitDialogsAnswerClosesTheGameOrKeepsIt() {
        val handler = object : GameExitHandler {
            override fun onExit(exit: Boolean) {
                results.add(exit)
                game.onExit(exit)
            }
        }
        center.exitGame(game, handler)
        sdk.answerExitDialog(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(game.isFinishing)

        center.exitGame(game, handler)
        sdk.answerExitDialog(true)
        // Leaving ends the process (System.exit in AppHelpers.killAppProcesses): stopped here.
        val exits = mutableListOf<Int>()
        // Every permission check passes, while checkExit records the status and throws instead, so
        // the test runner lives on.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit").also { exits.add(status) }
        })
        try {
            // The exit answer is handled only when the looper runs, so the manager must be in
            // place before this idle.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(listOf(0), exits)
        assertEquals(listOf<Any?>(false, true), results)
        assertTrue(game.isFinishing)
    }

    @Test
    fun storeReviewOpensTheGameCenterOrSaysItIsMissing() {
        BridgeContainer.openStoreReviewPage()
        // Without that package installed, the bridge only shows a toast.
        assertEquals("您未安装应用商店", ShadowToast.getTextOfLatestToast())

        // Once the package is known, the same call starts an activity for result aimed at it, with
        // a details URI naming this app's package.
        shadowOf(game.packageManager).installPackage(PackageInfo().apply { packageName = "com.xiaomi.gamecenter" })
        BridgeContainer.openStoreReviewPage()
        val intent = shadowOf(game).nextStartedActivityForResult.intent
        assertEquals("com.xiaomi.gamecenter", intent.`package`)
        assertEquals("migamecenter://details?pkgname=" + game.packageName, intent.dataString)
    }

    @Test
    fun moreGamesSwitchIsKeptAndSentToTheGame() {
        // An answer of 5 is kept as 1 and an answer of 0 as 0, and each is also sent to the game
        // as a script.
        AdCallbacks(game, 15).onAnswer(5)
        assertEquals(1, PrefsStore.get("leyunConf").getInt("c_g_s_k", -1))
        AdCallbacks(game, 15).onAnswer(0)
        assertEquals(0, PrefsStore.get("leyunConf").getInt("c_g_s_k", -1))
        // The server's switch for the app (1) is kept and told, over the one kept before (0).
        BridgeContainer.readMoreGamesSwitch()
        await { Cocos2dxJavascriptJavaBridge.evaluated.size >= 3 }
        assertEquals(listOf(
            "ly.onMoreGameSwitchCallback({\"code\":1,\"data\":\"\"});",
            "ly.onMoreGameSwitchCallback({\"code\":0,\"data\":\"\"});",
            "ly.onMoreGameSwitchCallback({\"code\":1,\"data\":\"\"});"
        ), Cocos2dxJavascriptJavaBridge.evaluated)
        assertEquals(1, PrefsStore.get("leyunConf").getInt("c_g_s_k", -1))
    }

    @Test
    fun decliningDeletesTheLockFileAndEndsOnlyWhenItIsGone() {
        val agreement = Robolectric.buildActivity(AgreementAuthActivity::class.java).get()
        val lock = File(agreement.cacheDir, agreement.authLockFileName)
        // The lock path is made a non-empty directory.
        File(lock, "busy").apply { parentFile!!.mkdirs(); writeText("x") }
        AdCallbacks(agreement, 3).dismiss(AlertDialog.Builder(agreement).create())
        assertEquals("Please try again later !!", ShadowToast.getTextOfLatestToast())
        // With that lock in place, the decline shows the retry toast and neither finishes the
        // activity nor kills the process.
        assertFalse(agreement.isFinishing)
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()))

        // As an empty plain file, the lock is removed by the decline, which then finishes the
        // activity and kills the process.
        lock.deleteRecursively()
        lock.writeText("")
        AdCallbacks(agreement, 3).dismiss(AlertDialog.Builder(agreement).create())
        assertFalse(lock.exists())
        assertTrue(agreement.isFinishing)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}
