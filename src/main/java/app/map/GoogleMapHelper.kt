/*
 * Applies the app's shared GoogleMap settings and turns the car marker drawable into a bitmap.
 * setupMap turns on 3D buildings and turns off indoor maps and the map toolbar. createMarkerIcon
 * paints the drawable at its intrinsic size.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import sg.bravetor.book.R

/** The app's common map settings and the car marker drawn as a bitmap. */
object GoogleMapHelper {
    fun setupMap(context: Context, googleMap: GoogleMap) {
        googleMap.isBuildingsEnabled = true
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
    }

    fun createMarkerIcon(context: Context): Bitmap {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_car_marker)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        // The bounds must cover the bitmap before draw, or the drawable paints into an empty
        // rectangle and the marker comes out blank.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
