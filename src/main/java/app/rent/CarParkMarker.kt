/*
 * Wraps one car park's id, position, vehicle count and display flags as a map-clustering item,
 * with a blank title and snippet and a fixed z-index of 1.
 */
package app.rent

import com.google.maps.android.clustering.ClusterItem
import com.google.android.gms.maps.model.LatLng

data class CarParkMarker(
    val id: String,
    val latLng: LatLng,
    val totalVehicles: Int,
    val selected: Boolean,
    val isDot: Boolean
) : ClusterItem {
    override fun getPosition(): LatLng {
        return latLng
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getSnippet(): String {
        return ""
    }

    override fun getZIndex(): Float {
        return 1.0f
    }
}
