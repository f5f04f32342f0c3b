package app.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import app.policy.PolicyPageLoader
import com.belnotra.ads.R

/**
 * The user agreement (mode 2) or the privacy policy (any other mode) page, filled by
 * PolicyPageLoader. Back closes it.
 */
class PolicyActivity : Activity() {
    companion object {
        const val EXTRA_MODE = "policy_mode"

        @JvmStatic
        fun open(activity: Activity, mode: Int) {
            activity.startActivity(Intent(activity, PolicyActivity::class.java).putExtra(EXTRA_MODE, mode))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.policy_page_layout)
        PolicyPageLoader(intent.getIntExtra(EXTRA_MODE, 1), this, findViewById<TextView>(R.id.txt_policy_title))
            .accept(findViewById<WebView>(R.id.web_policy))
    }
}
