/*
 * Opens the car park search screen from a deeplink whose host is home and whose path is /search.
 * post reads the latitude, longitude, location name and car park id from the query, then replaces
 * the top of the back stack with a SearchFragment for that point. handle gates the link on the
 * injected predicates.
 */
package app.deeplink3

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.net.Uri
import app.carpark.state.SearchFragment
import app.profile.DeeplinkPredicate
import sg.bravetor.domain.models.SearchModel

class SearchDeeplinkHandler(
    private val predicates: Set<DeeplinkPredicate>,
    private val deeplinkNavigator: FragmentNavigator
) : ExtendedMessageSink {
    /**
     * Stops at the first predicate that fails, and an empty set lets every link through.
     */
    override suspend fun handle(): Boolean {
        predicates.forEach {
            if (!it.matches()) return false
        }
        return true
    }

    override fun post(deeplink: String) {
        val uri = Uri.parse(deeplink)
        // A link without a numeric place opens nothing; a car park id that is no number is left out.
        val lat = uri.getQueryParameter("lat")?.toDoubleOrNull() ?: return
        val long = uri.getQueryParameter("long")?.toDoubleOrNull() ?: return
        val name = uri.getQueryParameter("locationName").orEmpty()
        // Optional field, so a value such as "abc" becomes null instead of aborting the link.
        val carParkId = uri.getQueryParameter("carparkid")?.toIntOrNull()

        // Pops the current screen before pushing the search screen so that it takes that screen's
        // place instead of stacking on it.
        deeplinkNavigator.popBackStack()
        deeplinkNavigator.showFragment(
            SearchFragment.newInstance(
                SearchModel(
                    currentLatitude = lat,
                    currentLongitude = long,
                    userLatitude = lat,
                    userLongitude = long,
                    duration = 1.0,
                    locationAddress = name,
                    isSelected = true,
                    carParkId = carParkId
                )
            )
        )
    }

    override fun accept(deeplink: String): Boolean {
        val uri = Uri.parse(deeplink)

        return uri.host == "home" && uri.path == "/search"
    }
}
