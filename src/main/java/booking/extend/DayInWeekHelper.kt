/*
 * Pairs a day cell's loading-view binding with that day's full date string.
 */
package booking.extend

import app.databinding.LoadingViewBinding

data class DayInWeekHelper(
    val viewBinding: LoadingViewBinding,
    val fullDate: String
)
