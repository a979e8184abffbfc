/*
 * Serializable request body whose only field is a country code string.
 */
package sg.bravetor.data.model.request.auth.faceverifiy.ixrerex

import kotlinx.serialization.Serializable

@Serializable
data class StartIxrerexRequest(
    val countryCode: String
)
