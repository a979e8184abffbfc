/*
 * Deep-link payload pairing a booking id with its payment-detail source, storable in Bundles.
 */
package sg.bravetor.data.model

import java.io.Serializable

data class TransactionDetailDeeplinkPayload(
    val paymentDetailFrom: String,
    val bookingId: Int
) : Serializable
