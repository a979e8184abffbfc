/*
 * Serializable vehicle filter option with an optional name and a mutable selection flag, compared
 * through DomainModel checks.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.DomainModel

@Serializable
data class VehicleFilter(
    val id: Int,
    val name: String?,
    var isSelected: Boolean = false
) : DomainModel<VehicleFilter> {
    override fun areItemsTheSame(item: VehicleFilter): Boolean {
        return this.id == item.id
    }

    /**
     * Compares all constructor fields, so a null name, a renamed entry or a flipped isSelected all
     * count as content changes.
     */
    override fun areContentsTheSame(item: VehicleFilter): Boolean {
        return this == item
    }
}
