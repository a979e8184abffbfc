/*
 * Implements FavoritesProxy by building a paging footer adapter that shows load errors with a
 * retry action, and a location-search bottom sheet that returns the chosen car-park location
 * through a callback.
 */
package app.booking.bridge

import androidx.fragment.app.DialogFragment
import androidx.paging.LoadStateAdapter
import app.carpark.ErrorLoadStateAdapter
import app.common.ErrorMapper
import app.favourites.FavoritesProxy
import app.location.LocationSearchBottomSheet
import sg.bravetor.domain.models.rent.CarParkLocation

class ViewFactoryProxy: FavoritesProxy {
    override fun createLoadStateFooter(
        errorHelper: ErrorMapper,
        retry: () -> Unit
    ): LoadStateAdapter<*> {
        return ErrorLoadStateAdapter(errorHelper,retry)
    }

    override fun createMapPickerDialog(
        latitude: Double,
        longitude: Double,
        icHeart: String,
        onLocationPicked: (CarParkLocation) -> Unit
    ): DialogFragment {
        val locationPicker = LocationSearchBottomSheet.newInstance(latitude,longitude,"no")
        // The selection callback is set on the instance after creation rather than passed through
        // newInstance, and before the dialog is returned.
        locationPicker.setOnLocationSelected(onLocationPicked)
        return locationPicker
    }
}
