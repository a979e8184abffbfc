/*
 * Serializable pairing of a condominium name with a CondominiumUserPermission.
 */
package sg.bravetor.domain.models.rent

import kotlinx.serialization.Serializable

@Serializable
data class CondominiumInfo(
    val name: String,
    val permission: CondominiumUserPermission,
)
