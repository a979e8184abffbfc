package app.rent

import U8.b_2
import com.google.android.gms.maps.model.LatLng

/**
 * Equality covers every field, so toggling selected or isDot gives an unequal marker.
 */
data class CarParkMarker(
    val id: String,
    val latLng: LatLng,
    val totalVehicles: Int,
    val selected: Boolean,
    val isDot: Boolean
) : b_2 {
    override fun getPosition(): LatLng {
        return latLng
    }

    override fun getTitle(): String {
        return ""
    }

    override fun b(): String {
        return ""
    }

    override fun a(): Float {
        return 1.0f
    }
}
