/*
 * Bundles an availability icon, text, a later-time string and an explore-timing button flag.
 */
package app.receipt

data class FdAvailabilityDetailsUIModel(
    val availabilityIcon: Int,
    val availabilityText: String,
    val availabilityLaterTime: String,
    val isShowExploreTimingBtn: Boolean,
)
