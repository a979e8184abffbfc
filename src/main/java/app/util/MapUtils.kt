package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import sg.bravetor.booking.R
import java.io.IOException
import java.util.Locale

/**
 * Map helpers of the search screen: zoom range, camera moves, reverse geocoding and the picked
 * location's marker art.
 */
object MapUtils {

    /** True from the cluster zoom inwards. */
    fun isZoomedIn(zoom: Float, clusterZoom: Float): Boolean = zoom >= clusterZoom

    fun moveCamera(latitude: Double, longitude: Double, map: GoogleMap?, zoom: Float) {
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom))
    }

    /** Reverse-geocodes the position; an unavailable geocoder gives an empty list. */
    fun getAddresses(context: Context, latLng: LatLng, onResult: (List<Address>) -> Unit) {
        val addresses = try {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
        onResult(addresses ?: emptyList())
    }

    /**
     * The area of the first address (sub-locality, else locality); the searched text when the
     * search was not the user's own position; else the default label.
     */
    fun getNearestAreaName(addresses: List<Address>, defaultName: String, searchedText: String): String {
        if (searchedText.isNotBlank() && searchedText != defaultName.lowercase()) return searchedText
        val address = addresses.firstOrNull() ?: return defaultName
        return address.subLocality ?: address.locality ?: defaultName
    }

    fun getSelectedLocationBitmap(context: Context): Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_current_location)
}
