package app.favourites

import androidx.fragment.app.DialogFragment
import androidx.paging.LoadStateAdapter
import app.common.ErrorMapper
import sg.bravetor.domain.models.rent.CarParkLocation

/**
 * What the saved-locations screens need from the app module: the map picker dialog (a picked
 * location with id "-1" is the current position) and the paging list's error footer.
 */
interface FavoritesProxy {
    fun createMapPickerDialog(
        latitude: Double,
        longitude: Double,
        icHeart: String,
        onLocationPicked: (CarParkLocation) -> Unit,
    ): DialogFragment

    fun createLoadStateFooter(errorHelper: ErrorMapper, retry: () -> Unit): LoadStateAdapter<*>
}
