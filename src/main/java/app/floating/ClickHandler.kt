package app.floating

import android.view.View
import com.belnotra.ads.core.conf.AppPromotion

/** Click on a promotion icon: hands the icon and its shown item to the click callback. */
class ClickHandler(
    private val callback: Function2<PromotionIconView, AppPromotion, Unit>,
    private val view: PromotionIconView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = view.currentItem ?: return
        callback(view, item)
    }
}
