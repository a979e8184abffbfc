package app.booking.bridge

import app.carpark.ErrorLoadStateAdapter
import app.carpark.LocationPickerFragment
import app.common.ErrorMapper
import favorites.FavoritesProxy
import u2.t_2
import ui2.BaseDialogFragment

class ViewFactoryProxy: FavoritesProxy {
    override fun createErrorView(
        errorHelper: ErrorMapper,
        retry: () -> Unit
    ): t_2 {
        // retry is handed to the adapter unchanged; the adapter decides when it runs.
        return ErrorLoadStateAdapter(errorHelper,retry)
    }

    override fun createLocationPicker(
        latitude: Double,
        longitude: Double,
        icHeart: String,
        onLocationChanged: (String) -> Unit
    ): BaseDialogFragment {
        // The third argument is always the literal "no", whatever icHeart holds.
        val locationPicker = LocationPickerFragment.newInstance(latitude,longitude,"no")
        locationPicker.setOnLocationChanged(onLocationChanged)
        return locationPicker
    }
}
