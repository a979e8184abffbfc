package app.deeplink3

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.net.Uri
import app.carpark.state.SearchFragment
import app.profile.DeeplinkPredicate
import sg.bravetor.domain.models.SearchModel

/**
 * Opens SearchFragment for links with host "home" and path "/search", once every predicate
 * matches.
 */
class SearchDeeplinkHandler(
    private val predicates: Set<DeeplinkPredicate>,
    private val deeplinkNavigator: FragmentNavigator
) : ExtendedMessageSink {
    override suspend fun handle(): Boolean {
        predicates.forEach {
            if (!it.matches()) return false
        }
        return true
    }

    override fun post(deeplink: String) {
        val uri = Uri.parse(deeplink)
        val lat = uri.getQueryParameter("lat").orEmpty().toDouble()
        val long = uri.getQueryParameter("long").orEmpty().toDouble()
        val name = uri.getQueryParameter("locationName").orEmpty()
        val carParkId = uri.getQueryParameter("carparkid").orEmpty().toInt()

        // Pops the current screen first so the search fragment replaces it rather than stacking on
        // it.
        deeplinkNavigator.popBackStack()
        deeplinkNavigator.showFragment(
            SearchFragment.newInstance(
                SearchModel(
                    latitude = lat,
                    longitude = long,
                    originLat = lat,
                    originLong = long,
                    radius = 1.0,
                    name = name,
                    expandBottomSheet = true,
                    carParkId = carParkId
                )
            )
        )
    }

    override fun accept(deeplink: String): Boolean {
        val uri = Uri.parse(deeplink)

        // The scheme is not checked, and the path must equal "/search" exactly.
        return uri.host == "home" && uri.path == "/search"
    }
}
