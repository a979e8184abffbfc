/*
 * Binds one car park location into a list row. bindLocation works out the title, icon and
 * favourite state from the location. It also wires a row click listener that reports the tap to
 * analytics and renders a Compose item into the row. The names home, work and others count as
 * saved favourites only when saving is enabled. Toggling the favourite icon goes through
 * saveSavedLocation, which builds a SavedLocations record and pushes a fragment from the search
 * proxy onto the hosting activity's navigator. Both the row click and the Compose item click call
 * onActionClicked.
 */
package app.carpark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.carpark.state.CarParkSearchProxy
import app.carpark.state.ColorRes2
import app.common2.TextFormatter
import app.ext.findActivity
import app.map.marker.CarParLocationDetails
import app.navigation2.FragmentNavigator
import app.theme.AppColors
import app.theme.FdsTheme
import app.ui.binding.CarParkLocationItemBinding
import app.ui2.BaseViewHolder
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.rent.CarParkLocation

class CarParkViewHolder(
    private val binding: CarParkLocationItemBinding,
    private val analyticLogger: AnalyticsLogger,
    private val enableSaving: Boolean,
    private val searchProxy: CarParkSearchProxy?,
    private val onActionClicked: (CarParkLocation) -> Unit
) : BaseViewHolder(binding) {

    /**
     * Every item given to this holder must be a CarParkLocation, since null or any other type
     * makes the cast throw.
     */
    override fun setItem(item: Any?) {
        bindLocation(item as CarParkLocation)
    }

    /**
     * "others" and any unrecognised name share the savedOthers icon.
     */
    private fun getFavouriteIcon(savedName: String): Int {
        return when (savedName) {
            "home" -> ColorRes2.savedHome
            "work" -> ColorRes2.savedWork
            else -> ColorRes2.savedOthers
        }
    }

    /**
     * Builds the SavedLocations record from the bound location and opens the fragment the proxy
     * creates for it.
     */
    private fun saveSavedLocation(
        savedLocationType: String,
        savedName: String,
        savedLocationId: Int?,
        carParkLocation: CarParkLocation
    ) {
        var name = savedName
        // A "nosaved" type clears the category, so the record carries only the id, address,
        // coordinates and postal code.
        if (savedLocationType == "nosaved") {
            name = ""
        } else {
            name = TextFormatter.capitalizeWords(name)
        }

        // The navigator is the hosting activity. Saving is offered only where the caller set a proxy.
        (findActivity(binding.root.context) as FragmentNavigator).pushFragment(
            searchProxy!!.createSavedLocationsFragment(
                savedLocationType,
                SavedLocations(
                    id = savedLocationId,
                    address = carParkLocation.address,
                    category = name,
                    latitude = carParkLocation.latitude,
                    longitude = carParkLocation.longitude,
                    postalCode = carParkLocation.postal
                )
            )
        )
    }

    fun bindLocation(item: CarParkLocation) {

        // The click listener below captures these variables and reads them only when tapped, so it
        // sees the values set by the branch further down, not these initial ones.
        var iconResId: Int
        var name: String
        var isSavedFavourite = false
        var favouriteType = ""

        val lowerCaseSavedName: String = item.name.toString().lowercase()

        binding.vgLocationItem.setOnClickListener {
            onActionClicked(item)
            val map = mapOf(
                TrackingEvent.MP_FAV_LOCATION_TYPE.label to favouriteType,
                TrackingEvent.MP_IS_FAV_LOCATION.label to isSavedFavourite
            )
            analyticLogger.logUserProperties(TrackingEvent.MP_TAP_LOCATION_RESULT, map)
        }
        // A missing or empty id becomes null: "42" gives 42 and "" gives null. A non-numeric id
        // makes toInt throw.
        val savedLocationId: Int? = item.id?.ifEmpty { null }?.toInt()
        // The address is lowercased and cut at the first "singapore", so "12 main road singapore
        // 123456" gives "12 main road ". An address without that word is kept whole.
        val locationName: String = item.address.toString().lowercase()
            .split("singapore").get(0)

        // A saved name counts as a favourite only when saving is enabled.
        if (enableSaving && (
            lowerCaseSavedName == "home" ||
            lowerCaseSavedName == "work" ||
            lowerCaseSavedName == "others")
        ) {
            isSavedFavourite = true
            // Only the first character is upper-cased for tracking, so "home" is reported as
            // "Home".
            favouriteType = lowerCaseSavedName.replaceFirstChar { it.titlecase() }
            name = TextFormatter.capitalizeWords(lowerCaseSavedName)
            iconResId = getFavouriteIcon(lowerCaseSavedName)
        } else {
            iconResId = ColorRes2.defaultLocation
            name = TextFormatter.capitalizeWords(locationName)
            isSavedFavourite = false
        }
        // saveSavedLocation clears the category for "nosaved", so a non-favourite is saved with an
        // empty name.
        val savedLocationType = if (!isSavedFavourite) "nosaved" else "saved"

        // The title is the favourite label or the trimmed address, while the subtitle always shows
        // the full address. showFavouriteIcon follows enableSaving alone.
        val details = CarParLocationDetails(
            locationIcon = iconResId,
            locationTitle = name,
            locationAddress = TextFormatter.capitalizeWords(item.address.toString()),
            isFavourite = isSavedFavourite,
            showFavouriteIcon = enableSaving
        )
        // Each bind replaces the composition content, so a recycled holder renders only the newest
        // item.
        binding.composeView.setContent {
            FdsTheme {
                Surface(color = MaterialTheme.colorScheme.background) {
                    Box(modifier = Modifier.background(AppColors.locationItemBackground())) {
                        // The argument passed to onFavouriteToggle is ignored. The values captured
                        // during this bind are used instead.
                        CarParLocationItem(
                            details,
                            onFavouriteToggle = { _ ->
                                saveSavedLocation(
                                    savedLocationType,
                                    savedName = lowerCaseSavedName,
                                    savedLocationId,
                                    item
                                )
                            },
                            onItemClick = {
                                onActionClicked(item)
                            }
                        )
                    }
                }
            }
        }
        checkBinding(binding)
    }
}
