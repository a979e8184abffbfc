/*
 * Identifies the user in Segment with nested traits that say whether card and BelviRix payment
 * modes are linked. A method counts as linked when its method value equals the CARD or BELVIRIX
 * mode value.
 */
package app.analytics

import com.segment.analytics.Traits
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode

/**
 * Identifies the user with traits describing the linked card and BelviRix payment modes.
 */
class PaymentModeTraitsBuilder(
    private val methods: List<PaymentMethod>,
    private val tracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        // Only the first matching card method is used; its brand becomes the type, or "NA" when
        // there is no card or no brand.
        val cardMethod = methods.firstOrNull {
            it.method == PaymentMode.CARD.value
        }
        // Lowercasing the literals gives the keys "active" and "type" here and "linked" below.
        val creditCard = Traits()
            .putValue("Active".lowercase(), cardMethod != null)
            .putValue("Type".lowercase(), cardMethod?.details?.brand ?: "NA")
        val belvirixMethod = methods.firstOrNull {
            it.method == PaymentMode.BELVIRIX.value
        }
        // linked is true only when some method matches the BELVIRIX value.
        val belviRix = Traits()
            .putValue("Linked".lowercase(), belvirixMethod != null)
        val mirror = Traits()
            .putValue("CreditCard", creditCard)
            .putValue("BelviRix", belviRix)
        // Nests the traits as Linked Payment Modes → CreditCard / BelviRix.
        val paymentModeTraits = Traits().putValue("Linked Payment Modes", mirror)

        tracker.identifyTraits(paymentModeTraits)
    }
}
