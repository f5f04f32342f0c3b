package env

import android.content.Intent
import app.start.SplashActivity

/**
 * The logo page's start-up steps (StepOneCoroutine, StepTwoCoroutine).
 */
object LogoPageSteps {
    private const val CONSENT_SCREEN = "com.belnotra.core.component.AgreementAuthActivity"

    /** Step 1 opens the consent screen; step 2 closes the logo page behind it. */
    @JvmStatic
    fun runStep(activity: SplashActivity, step: Int) {
        when (step) {
            1 -> activity.startActivity(Intent().setClassName(activity, CONSENT_SCREEN))
            2 -> if (!activity.isFinishing) activity.finish()
        }
    }
}
