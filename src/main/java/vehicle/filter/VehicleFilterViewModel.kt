/*
 * A view model for a vehicle filter dialog: it fetches feature, seat and filter lists through
 * RentApi and holds each in a MutableStateFlow the view observes, reporting errors and results as
 * VehicleFilterEvent values on uiState. Features and filters load in two steps: a first request
 * returns a prior selection, then a second fetches the full list and copies that selection onto
 * it. A shared count of running requests drives the loading flag, so each setLoading(true) needs a
 * matching setLoading(false). Toggle and clear methods publish copied lists, while search,
 * summarize and applySelection read the current selections.
 */
package vehicle.filter

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.remote.api.RentApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSeat

@HiltViewModel
class VehicleFilterViewModel @Inject constructor(
    private val vehicleRepository: RentApi,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {

    override val uiState: MutableStateFlow<VehicleFilterEvent> = MutableStateFlow(VehicleFilterEvent.Idle)
    val loading = MutableStateFlow(false)
    /**
     * Number of requests still running; loading stays true while it is above zero.
     */
    private var pendingLoads = 0
    /** Set once the dialog has started the first loads; a recreated view does not load again. */
    var listsRequested = false

    private val featureFilters = MutableStateFlow<List<VehicleFilter>>(emptyList())
    val seats = MutableStateFlow<List<VehicleSeat>>(emptyList())
    val filters = MutableStateFlow<List<VehicleFilter>>(emptyList())
    private val selectedOption = MutableStateFlow<String?>(null)

    /**
     * Exposes the same flow object as featureFilters, so writes through either are seen by both.
     */
    val features: MutableStateFlow<List<VehicleFilter>>
        get() = featureFilters

    fun trackEvent(eventName: TrackingEvent, properties: Map<String, Any> = emptyMap()) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    private fun setLoading(active: Boolean) {
        // The decrement is floored at zero so an unmatched finish cannot push the count negative;
        // two starts and one finish leave 1 and loading stays true.
        pendingLoads = if (active) pendingLoads + 1 else maxOf(pendingLoads - 1, 0)
        loading.value = pendingLoads > 0
    }

    // Carries the selection state of the previous list over to the freshly fetched filters.
    private fun mergeSelection(
        fetched: List<VehicleFilter>,
        selection: List<VehicleFilter>?,
    ): List<VehicleFilter> {
        // With no prior selection the fetched list is returned unchanged.
        if (selection.isNullOrEmpty()) return fetched
        // The result follows the order and members of selection, not of fetched: fetched items
        // missing from selection are dropped, and selection items with no matching id are kept as
        // they are. For fetched ids [1,2,3] and selection [2,4], the result is fetched item 2
        // carrying the selection's flag, then selection item 4. Matched fetched items are changed
        // in place.
        return selection.map { candidate ->
            fetched.firstOrNull { it.id == candidate.id }?.apply {
                isSelected = candidate.isSelected
            } ?: candidate
        }
    }

    private fun buildFilterNames(): List<String> {
        return filters.value.asSequence().filter { it.isSelected }.mapNotNull { it.name }.toList()
    }

    private fun buildFeatureNames(): List<String> {
        return featureFilters.value.asSequence().filter { it.isSelected }.mapNotNull { it.name }.toList()
    }

    private fun buildSeatNames(): List<String> {
        // Seats carry no name, so their count is the label.
        return seats.value.asSequence().filter { it.isSelected }.map { it.count.toString() }.toList()
    }

    fun loadFeatures() {
        viewModelScope.launch {
            setLoading(true)
            // Loading stays true on success because fetchFeatureFilters holds its own count and
            // clears it only when the second request ends.
            vehicleRepository.fetchFeatureList().fold({
                setLoading(false)
                uiState.value = VehicleFilterEvent.ErrorEvent(errorHelper.toReport(it))
            }, {
                // A null response becomes an empty selection, which makes mergeSelection keep the
                // fetched list as is.
                fetchFeatureFilters(it ?: emptyList())
                setLoading(false)
            })
        }
    }

    private fun fetchFeatureFilters(selection: List<VehicleFilter>) {
        viewModelScope.launch {
            setLoading(true)
            vehicleRepository.fetchFeatureFilters().fold({
                setLoading(false)
                uiState.value = VehicleFilterEvent.ErrorEvent(errorHelper.toReport(it))
            }, {
                setLoading(false)
                featureFilters.value = mergeSelection(it, selection)
            })
        }
    }

    fun loadSeats() {
        viewModelScope.launch {
            setLoading(true)
            vehicleRepository.fetchSeats().fold({
                setLoading(false)
                uiState.value = VehicleFilterEvent.ErrorEvent(errorHelper.toReport(it))
            }, {
                // If several seats are marked selected, the last one wins; the value is null when
                // none is.
                var seatCount: Int? = null
                for (seat in it) {
                    if (seat.isSelected) {
                        seatCount = seat.count
                    }
                }
                setLoading(false)
                seats.value = it
                // Emitted after seats is published, so a collector of this event already sees the
                // new list.
                uiState.value = VehicleFilterEvent.SeatCountEvent(seatCount)
            })
        }
    }

    fun loadFilters() {
        viewModelScope.launch {
            setLoading(true)
            vehicleRepository.fetchDefaultFilter().fold({
                setLoading(false)
                uiState.value = VehicleFilterEvent.ErrorEvent(errorHelper.toReport(it))
            }, {
                // The default filter, possibly null, is the selection copied onto the fetched
                // list.
                fetchFilterList(it)
                setLoading(false)
            })
        }
    }

    private fun fetchFilterList(filter: VehicleFilter?) {
        viewModelScope.launch {
            setLoading(true)
            vehicleRepository.fetchFilters().fold({
                setLoading(false)
                uiState.value = VehicleFilterEvent.ErrorEvent(errorHelper.toReport(it))
            }, { list ->
                filter?.let {  selected ->
                    list.forEach {
                        if (selected.id == it.id) {
                            it.isSelected = selected.isSelected
                        }
                    }
                }
                setLoading(false)
                filters.value = list
            })
        }
    }

    fun search() {
        viewModelScope.launch {
            setLoading(true)
            // Takes the last selected filter; after toggleFilter at most one filter is selected.
            val filter = filters.value.lastOrNull { it.isSelected }
            vehicleRepository.searchVehicles(
                features = features.value,
                filter = filter,
                seats = seats.value
            ).fold({
                setLoading(false)
                uiState.value = VehicleFilterEvent.ErrorEvent(errorHelper.toReport(it))
            }, {
                setLoading(false)
                // A successful search is reported as RetryEvent.
                uiState.value = VehicleFilterEvent.RetryEvent
            })
        }
    }

    fun toggleFilter(id: Int) {
        // Single choice: the toggled id flips and every other filter is cleared. With 1 selected,
        // toggling 2 selects only 2, and toggling 2 again leaves none selected.
        filters.value = filters.value.map {
            if (it.id == id) {
                it.copy(isSelected = !it.isSelected)
            } else {
                it.copy(isSelected = false)
            }
        }
    }

    /**
     * Single choice keyed by seat count, cleared and flipped as in toggleFilter.
     */
    fun toggleSeat(count: Int) {
        seats.value = seats.value.map {
            if (it.count == count) {
                it.copy(isSelected = !it.isSelected)
            } else {
                it.copy(isSelected = false)
            }
        }
    }

    /**
     * Multiple choice: only the matching feature flips and the others keep their state.
     */
    fun toggleFeature(id: Int) {
        featureFilters.value = featureFilters.value.map {
            if (it.id == id) {
                it.copy(isSelected = !it.isSelected)
            } else {
                it
            }
        }
    }

    fun clearSelections() {
        featureFilters.value = featureFilters.value.map {
            it.copy(isSelected = false)
        }
        seats.value = seats.value.map {
            it.copy(isSelected = false)
        }
        filters.value = filters.value.map {
            it.copy(isSelected = false)
        }
    }

    /**
     * Labels are joined in the order features, seats, filters; with feature A and the seat for 5
     * selected the result is "A, 5", and it is empty when nothing is selected.
     */
    suspend fun summarize() = withContext(Dispatchers.Default) {
        val summary = mutableListOf<String>()
        summary.addAll(buildFeatureNames())
        summary.addAll(buildSeatNames())
        summary.addAll(buildFilterNames())
        summary.joinToString(", ")
    }

    fun applySelection() {
        viewModelScope.launch {
            // No request is made here, so loading is raised and lowered around synchronous reads
            // only.
            setLoading(true)
            val selectedFeatures = featureFilters.value.filter { it.isSelected }
            val selectedFilter = filters.value.firstOrNull { it.isSelected }
            val seat = seats.value.firstOrNull { it.isSelected }?.count
            setLoading(false)
            // Carries every selected feature, the first selected seat's count or null, and the
            // first selected filter or null.
            uiState.value = VehicleFilterEvent.FilterAppliedEvent(selectedFeatures, seat, selectedFilter)
        }
    }
}
