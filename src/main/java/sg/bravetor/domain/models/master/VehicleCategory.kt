/*
 * Serializable vehicle category that can be marked as selected, compared through the DomainModel
 * identity and content checks.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.DomainModel

@Serializable
data class VehicleCategory(
    val id: Int,
    val name: String,
    var isSelected: Boolean = false
) : DomainModel<VehicleCategory> {
    override fun areItemsTheSame(item: VehicleCategory): Boolean {
        return this.id == item.id
    }

    override fun areContentsTheSame(item: VehicleCategory): Boolean {
        // Data-class equality includes the mutable isSelected, so toggling it makes contents
        // differ while areItemsTheSame still matches by id.
        return this == item
    }

}
