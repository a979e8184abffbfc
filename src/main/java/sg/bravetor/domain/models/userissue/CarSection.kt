/*
 * Holds one car side's damage entry for kotlinx serialization: the side, whether damage is
 * admitted, and a description.
 */
package sg.bravetor.domain.models.userissue

import kotlinx.serialization.Serializable

@Serializable
data class CarSection(
    val side: String,
    val admitDamage: Boolean,
    val description: String
)
