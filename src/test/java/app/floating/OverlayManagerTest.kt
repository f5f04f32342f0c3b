/*
 * Drives OverlayManager.showOverlay on a real activity and steps the main looper's clock to trace
 * its carousel. The first item is reported at once and the second after 1000 ms. A click reports
 * the item currently shown, and the view is gone by 3000 ms. By 8000 ms the first item has been
 * reported again. A second showOverlay call detaches the earlier view.
 */
package app.floating

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.belnotra.ads.core.conf.AppPromotion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OverlayManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun carouselCyclesItsItemsReportsThemAndHidesAfterItsDelay() {
        val shown = ArrayList<String>()
        val clicked = ArrayList<String>()
        val items = arrayListOf(AppPromotion("pkg.a", "", 1000, 1), AppPromotion("pkg.b", "", 1000, 1))
        val manager = OverlayManager()
        manager.showOverlay(activity, "p", items, 10, 20,
            { _: PromotionIconView, item: AppPromotion -> clicked += item.pkg }, { _: PromotionIconView, item: AppPromotion -> shown += item.pkg })
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The overlay is added as the last child of the activity's content frame.
        val view = content.getChildAt(content.childCount - 1) as PromotionIconView
        assertEquals(listOf("pkg.a"), shown)
        idle(1000)
        // The click comes after the switch at 1000 ms, so only pkg.b is reported clicked.
        view.performClick()
        assertEquals(listOf("pkg.a", "pkg.b"), shown)
        assertEquals(listOf("pkg.b"), clicked)
        idle(2000)
        assertEquals(View.GONE, view.visibility)
        idle(5000)
        assertEquals(listOf("pkg.a", "pkg.b", "pkg.a"), shown)

        manager.showOverlay(activity, "p", items, 0, 0, { _: PromotionIconView, _: AppPromotion -> }, { _: PromotionIconView, _: AppPromotion -> })
        // Showing again removes the previous icon from its parent.
        assertEquals(null, view.parent)
    }
}
