/*
 * Bundles what an availability view needs: an icon value, its text, a later time and whether to
 * show an explore-timing button.
 */
package sg.bravetor.domain.models.rent

data class FdAvailabilityDetailsUiModel(
    val availabilityIcon: Int,
    val availabilityText: String,
    val availabilityLaterTime: String,
    val isShowExploreTimingBtn: Boolean
)
