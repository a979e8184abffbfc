/*
 * Callback that clears the fragment's promo code; PaymentSectionContent hands it to the payment
 * section.
 */
package cardetails

// Captures: fragment
open class ClosePaymentAction(fragment: CarDetailsFragment) : Function0<Unit>    {
    private val fragment: CarDetailsFragment = fragment
    override operator fun invoke() {
        this.fragment.clearPromoCode()
    }
}
