/*
 * Callback that opens the fragment's promo-code dialog; PaymentSectionContent pairs it with
 * ClosePaymentAction.
 */
package cardetails

// Captures: fragment
open class OpenPaymentAction(fragment: CarDetailsFragment) : Function0<Unit>   {
    private val fragment: CarDetailsFragment = fragment
    override operator fun invoke() {
        this.fragment.showPromoCodeDialog()
    }
}
