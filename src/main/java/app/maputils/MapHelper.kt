package app.maputils

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow

/**
 * Camera and pulse helpers of the cluster map screens.
 */
object MapHelper {

    /** Map chrome shared by the map screens: no built-in toolbar or buttons. */
    fun setup(context: Context, map: GoogleMap) {
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
    }

    /** Moves the camera to the position without changing the zoom. */
    fun moveTo(map: GoogleMap, latitude: Double, longitude: Double) {
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
    }

    /** Animates to the zoom and calls onFinish once the animation ends (also when cancelled). */
    fun animateZoom(map: GoogleMap, zoom: Float, onFinish: () -> Unit) {
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom), object : GoogleMap.CancelableCallback {
            override fun onFinish() = onFinish()
            override fun onCancel() = onFinish()
        })
    }

    /**
     * Radius in metres of the pulse circle at a zoom: a constant size on screen, so it halves with
     * every zoom level (about 48 m at zoom 17).
     */
    fun toPulseRadius(zoom: Float): Float = (48.0 * 2.0.pow(17.0 - zoom)).toFloat()
}
