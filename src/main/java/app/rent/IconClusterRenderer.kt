/*
 * Draws each car park marker on a Google map as its own icon and never groups markers into
 * clusters. Two icon generators are set up once at construction, each wrapping an inflated layout
 * that has a count text view. createIcon writes the vehicle count into the matching view and
 * renders it to a bitmap, while dot items use a fixed drawable instead. The generators and their
 * views are shared by every render, so each call must set the text before makeIcon.
 */
package app.rent

import android.content.Context
import android.widget.TextView
import android.view.LayoutInflater
import app.carpark.state.ColorRes2
import app.carpark.state.IdRes
import app.carpark.state.LayoutRes
import com.google.maps.android.ui.IconGenerator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class IconClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<CarParkMarker>
) : DefaultClusterRenderer<CarParkMarker>(context, map, clusterManager) {

    /**
     * Keeping one generator per style means each generator's content view stays fixed, so
     * switching style never has to swap views.
     */
    private val markerGenerator = IconGenerator(context)
    private val selectedMarkerGenerator = IconGenerator(context)

    private val countView: TextView
    private val selectedCountView: TextView

    init {
        // ---- UNSELECTED MARKER ----
        val markerView = LayoutInflater.from(context)
            .inflate(LayoutRes.ITEM_MARKER, null)

        countView = markerView.findViewById(IdRes.TV_COUNT)

        // A null background removes the generator's default bubble, so only the inflated layout is
        // drawn.
        markerGenerator.setBackground(null)
        markerGenerator.setContentView(markerView)

        // ---- SELECTED MARKER ----
        val selectedView = LayoutInflater.from(context)
            .inflate(LayoutRes.ITEM_SELECTED_MARKER, null)

        selectedCountView = selectedView.findViewById(IdRes.TV_COUNT)

        selectedMarkerGenerator.setBackground(null)
        selectedMarkerGenerator.setContentView(selectedView)
    }

    override fun onBeforeClusterItemRendered(item: CarParkMarker, markerOptions: MarkerOptions) {
        markerOptions.icon(createIcon(item))
    }

    private fun createIcon(item: CarParkMarker): BitmapDescriptor {

        // ---- DOT MARKER ----
        if (item.isDot) {
            // Dot items show no count, and selection only decides which drawable is used.
            val res =
                if (item.selected)
                    ColorRes2.DOT_ICON_SELECTED
                else
                    ColorRes2.DOT_ICON

            return BitmapDescriptorFactory.fromResource(res)
        }

        // ---- SELECTED MARKER ----
        if (item.selected) {
            // For example, a count of 12 becomes the text "12", and makeIcon then measures and
            // draws the view with that text.
            selectedCountView.text = item.totalVehicles.toString()
            return BitmapDescriptorFactory
                .fromBitmap(selectedMarkerGenerator.makeIcon())
        }

        // ---- UNSELECTED MARKER ----
        countView.text = item.totalVehicles.toString()

        return BitmapDescriptorFactory
            .fromBitmap(markerGenerator.makeIcon())
    }

    override fun shouldRenderAsCluster(cluster: Cluster<CarParkMarker>): Boolean {
        // Items are always drawn individually, never as a cluster
        return false
    }
}
