/*
 * Shows or hides the activity's promo flag view for each visibility value collected.
 */
package sg.bravetor.booking.entry.main

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/** Toggles promo flag visibility from boolean flow. */
internal class PromoFlagEmitter(
    private val activity: MainActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(visible: Boolean) = setPromoVisible(visible)

    private suspend fun setPromoVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden flag takes no layout space.
        activity.binding.ivPromoFlag.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
