/*
 * Seat count option: its identity is the count alone, while content equality also compares the
 * selection flag.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.DomainModel

@Serializable
data class VehicleSeat(
    val count: Int,
    var isSelected: Boolean = false
) : DomainModel<VehicleSeat> {

    /**
     * Data class equality, so a toggled isSelected counts as changed content.
     */
    override fun areContentsTheSame(item: VehicleSeat): Boolean {
        return this == item
    }

    override fun areItemsTheSame(item: VehicleSeat): Boolean {
        return count == item.count
    }

    companion object {
        /**
         * Builds fresh unselected instances on every access, so selecting seats in one copy never
         * changes another.
         */
        val list: List<VehicleSeat>
            get() {
                val list = ArrayList<VehicleSeat>()
                list.add(VehicleSeat(5))
                list.add(VehicleSeat(6))
                list.add(VehicleSeat(7))
                list.add(VehicleSeat(8))
                list.add(VehicleSeat(9))
                return list
            }
    }
}
