/*
 * Packs the user's favourite locations into a nested Traits object keyed by category. It passes
 * that object to identifyTraits.
 */
package app.analytics

import analytics.UserFavouriteLocationAnalyticsModel
import com.segment.analytics.Traits
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class FavoriteLocationTraitsUpdater constructor(
    private val analyticsModels: List<UserFavouriteLocationAnalyticsModel>, private val analyticsTracker: SegmentAnalyticsTracker) :
    () -> Unit {
    override fun invoke() {
        val traits = Traits()
        // When two models share a category, only the JSON of the later one is kept.
        for (analyticsModel in analyticsModels) {
            // Each location is stored as its JSON form under its category
            traits.putValue(
                analyticsModel.category,
                Json(builderAction = JsonSettings.instance).encodeToString(analyticsModel)
            )
        }
        // The per-category traits are nested under one key rather than set at the top level.
        val favouriteLocationTraits = Traits().putValue("Favourite Car Location", traits)
        analyticsTracker.identifyTraits(favouriteLocationTraits)
    }
}
