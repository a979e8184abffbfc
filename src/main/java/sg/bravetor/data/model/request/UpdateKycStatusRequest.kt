/*
 * Carries one integer kycStatus as a kotlinx-serializable request body.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdateKycStatusRequest(
    val kycStatus: Int
)
