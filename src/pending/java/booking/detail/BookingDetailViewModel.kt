package booking.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import sg.bravetor.data.model.entity.SavedLocationsEntity
import sg.bravetor.domain.models.booking.PreTripStatus

class BookingDetailViewModel(
    private val savedLocations: SavedLocationsDao
) : ViewModel() {

    /**
     * Runs in viewModelScope, so the work is cancelled when this ViewModel is cleared; the
     * returned Job lets a caller cancel it sooner.
     */
    private fun runPreTrip(result: PreTripStatus): Job {
        return viewModelScope.launch {
            runPreTripStatus(result)
        }
    }

    /**
     * Lets a status be passed wherever a (PreTripStatus) -> Job is expected; invoking it starts
     * the same launch as runPreTrip.
     */
    private inner class PreTripStatusHandler : (PreTripStatus) -> Job {
        fun handleStatus(status: PreTripStatus): Job {
            return runPreTrip(status)
        }

        override fun invoke(status: PreTripStatus): Job {
            return handleStatus(status)
        }
    }

    // Loads the saved locations and flags the one whose address matches the target, ignoring case.
    private class SavedLocationMatcher(
        private val matchRef: Ref.ObjectRef<List<SavedLocationsEntity>>,
        private val viewModel: BookingDetailViewModel,
        private val target: SavedLocationsEntity
    ) {
        @Suppress("unused")
        suspend fun match() {
            // The ref receives the whole list, not only the matching entries.
            matchRef.element = viewModel.savedLocations.getAll()
            val iterator = matchRef.element.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Locale.ROOT keeps the match independent of the device locale. With several
                // matches the last one ends in parkingLocation; with none, nothing changes.
                val candidate = item.address.lowercase(Locale.ROOT)
                val locationDetail = target.address.lowercase(Locale.ROOT)
                if (candidate == locationDetail) {
                    viewModel.isLoadingBooking.value = true
                    viewModel.parkingLocation.value = item
                }
            }
        }
    }
}
