package sg.bravetor.booking.entry.main

/** Collects promo flag to show/hide the promo flag view. */
internal class PromoFlagCollector(
    private val activity: MainActivity,
) {
    suspend fun collectPromoFlag() {
        // Suspends for as long as the flow runs or until cancelled.
        activity.mainViewModel.promoFlagVisibility().collect(PromoFlagEmitter(activity))
    }
}
