/*
 * Handles a new start and end date pair: it stores them on the fragment and refreshes its
 * duration, week, header and date labels, then records in a shared flag and in the view model
 * whether the formatted range matches the original one.
 */
package booking.extend

import app.common.DateUtils2
import kotlin.jvm.internal.Ref

internal class DateRangeChangeListener(
    private val fragment: CarAvailabilityFragment,
    // shared with the enclosing scope
    private val unchanged: Ref.BooleanRef,
    private val originalStart: String,
    private val originalEnd: String
) : (String, String) -> Unit {

    override fun invoke(newStartDate: String, newEndDate: String) {
        fragment.startDate = newStartDate
        fragment.endDate = newEndDate

        val formattedStart = DateUtils2.formatDefaultZone(newStartDate, "dd MM yy hh:mm")
        val formattedEnd = DateUtils2.formatDefaultZone(newEndDate, "dd MM yy hh:mm")

        fragment.refreshDuration()
        fragment.refreshWeek()
        fragment.refreshHeader()
        fragment.refreshDateLabels()

        // Both originals must already be in the "dd MM yy hh:mm" form for this equality to hold.
        unchanged.element = (originalStart == formattedStart && originalEnd == formattedEnd)
        fragment.baseViewModel.setDatesUnchanged(unchanged.element)
    }
}
