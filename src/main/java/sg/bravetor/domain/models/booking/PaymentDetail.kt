/*
 * Holds nullable card and payer details for a booking payment, serializable through both
 * kotlinx.serialization and java.io.Serializable.
 */
package sg.bravetor.domain.models.booking

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PaymentDetail(val bin: String?,
                         val brand: String?,
                         val expiryMonth: Int?,
                         val expiryYear: Int?,
                         val lastFour: String?,
                         val maskedPhoneNo: String?,
                         val name: String?): Serializable
