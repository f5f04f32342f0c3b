package holder

import android.app.Application

/**
 * Holds the Application for code that has no Context of its own. AgreementAuthActivity creates it
 * once, when the user agrees, before the ad SDK starts.
 */
class ContextHolder(@JvmField val context: Application) {
    companion object {
        @JvmField
        @Volatile
        var instance: ContextHolder? = null
    }
}
