/*
 * Holds a car park location with every field optional, serializable by both kotlinx.serialization
 * and java.io, and compared as a DomainModel by identity and by contents.
 */
package sg.bravetor.domain.models.rent

import java.io.Serializable

import sg.bravetor.domain.models.DomainModel

@kotlinx.serialization.Serializable
data class CarParkLocation(
    val id: String? = null,
    var name: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    val searchVal: String? = null,
    val blkNo: String? = null,
    val roadName: String? = null,
    val building: String? = null,
    val postal: String? = null
) : DomainModel<CarParkLocation>, Serializable {
    /**
     * Compares id only, so two locations with null ids count as the same item.
     */
    override fun areItemsTheSame(item: CarParkLocation): Boolean = id == item.id
    override fun areContentsTheSame(item: CarParkLocation): Boolean = this == item
}
