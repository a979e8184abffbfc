/*
 * Serializable vehicle type record compared through DomainModel: same item by id, same contents by
 * all fields.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.DomainModel

@Serializable
data class VehicleType(
    val id: Int,
    val name: String,
    var isSelected: Boolean = false
) : DomainModel<VehicleType> {
    /**
     * Includes isSelected, so toggling it alone changes contents.
     */
    override fun areContentsTheSame(item: VehicleType): Boolean {
        return this == item
    }

    override fun areItemsTheSame(item: VehicleType): Boolean {
        return this.id == item.id
    }
}
