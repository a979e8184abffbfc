/*
 * Holds app-wide reference data decoded with kotlinx.serialization, where every field is nullable
 * and has a default.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

/**
 * Defaults only fill keys missing from the input, and an explicit JSON null still decodes as null,
 * so callers must handle both.
 */
@Serializable
data class MasterData(
    val aboutUs: String? = "",
    val checkoutPublicKey: String? = "",
    val country: List<Country?>? = emptyList(),
    val privacyPolicy: String? = "",
    val publicHoliday: List<PublicHoliday?>? = emptyList(),
    val termsAndCondition: String? = "",
    val contactTopic: List<ContactTopic>? = emptyList(),
    val isAtasEnabled: Boolean? = true,
    val isSylenoRandomizationEnabled: Boolean? = false
)
