/*
 * Rebuilds the week view under a loading state: after a pause it resets the views, selects the
 * first day of the current week, adds the given days, updates the title, then resets state after
 * another pause.
 */
package booking.extend

import kotlinx.coroutines.delay

internal class LoadDaysCoroutine(
    private val fragment: CarAvailabilityFragment,
    private val days: List<DayInWeekHelper>
) {

    suspend fun run() {
        fragment.baseViewModel.setLoading()
        delay(500)
        fragment.resetWeekView()
        fragment.resetDayItems()

        // Each week spans seven entries, so weekIndex 2 selects weekDays[14].
        val dayItem = fragment.weekDays[fragment.weekIndex * 7]
        val date = dayItem.fullDate

        fragment.setSelectedDay(date, dayItem)
        fragment.refreshSelection()
        fragment.addWeekItems(days)
        fragment.updateTitle(date)

        delay(500)
        fragment.baseViewModel.resetState()
    }
}
