/*
 * Drives a paged location search from keyword events. Each keyword sent through submitKeyword
 * starts a new Pager, whose paging source gets the repository, the current keyword property and
 * the submitted keyword. flatMapLatest drops the previous search when a new keyword arrives.
 * loadSavedLocations refreshes the local saved-locations table from the account service, then
 * triggers a search so the saved entries show.
 */
package app.carpark

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.account.data.AccountRemote
import app.data.dao.SavedLocationsDao
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.mapper.AccountMapper
import app.remote.api.RentApi
import app.rent.search.VehicleSearchPagingSource
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LocationSearchViewModel @Inject constructor(
    private val vehicleRepository: RentApi,
    private val accountRemote: AccountRemote,
    private val savedLocationsLocal: SavedLocationsDao,
    private val accountMapper: AccountMapper,
    val analyticLogger: AnalyticsLogger
) : BaseViewModel() {

    override val uiState: MutableStateFlow<LocationItemType> = MutableStateFlow(LocationItemType.Item)
    private val pendingSelection = MutableStateFlow<String?>(null)
    val isLoading = MutableStateFlow(false)
    /**
     * This shared flow has no replay, so keywords emitted before searchResults is collected are
     * lost.
     */
    private val keywordEvents = MutableSharedFlow<String>()
    var keyword = "yes"

    /**
     * The keyword property is read when each event arrives, so changing it affects only later
     * searches.
     */
    val searchResults =
        keywordEvents.flatMapLatest { searchkeyword ->
            createSearchFlow(searchkeyword, keyword)
        }

    private fun createSearchFlow(searchKeyword: String, keywordInSearch: String) =
        Pager(
            PagingConfig(
                pageSize = 10
            )
        ) {
            VehicleSearchPagingSource(vehicleRepository, keywordInSearch, searchKeyword)
        }.flow

    /**
     * If the remote call yields no list, the local table is left as is. An empty list clears the
     * table without triggering a search.
     */
    suspend fun loadSavedLocations() {
        val savedLocations = accountRemote.getSavedLocations().asRight()?.value
        savedLocations?.let {
            savedLocationsLocal.deleteAll()
            if (it.isNotEmpty()) {
                val savedLocationsEntity = it.map { savedLocation ->
                    accountMapper.toSavedLocationsEntity(savedLocation)
                }
                savedLocationsLocal.insert(savedLocationsEntity.toTypedArray())
                submitKeyword("show saved location")
            }
        }
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * Emission runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun submitKeyword(keyword: String) {
        viewModelScope.launch {
            keywordEvents.emit(keyword)
        }
    }
}
