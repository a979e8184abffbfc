/*
 * Builds the paged list of saved locations and tracks its loading stage in state. Rows are read
 * from the local DAO through SavedLocationsDataSource. SavedLocationsRemoteMediator receives the
 * remote account source, the DAO, the mapper and the shared factory's invalidate hook, which lets
 * it change the local rows and make the pager reload. Each entity is mapped to the domain model on
 * the way out.
 */
package app.savedlocations

import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.account.data.AccountRemote
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.data.dao.SavedLocationsDao as SavedLocationsLocal
import app.data.paging.SavedLocationsRemoteMediator
import app.mapper.AccountMapper
import androidx.paging.ExperimentalPagingApi
import app.ui2.LoadStateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import sg.bravetor.domain.models.account.SavedLocations
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@OptIn(ExperimentalPagingApi::class)
@HiltViewModel
class SavedLocationsViewModel @Inject constructor(
    accountMapper: AccountMapper,
    accountRemote: AccountRemote,
    savedLocationsLocal: SavedLocationsLocal,
    errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger,
) : LoadStateViewModel(errorHelper) {

    /**
     * Starts as Secondary, moves to Primary when collection of locations starts, and becomes
     * Cancel once any item has been mapped.
     */
    val state = MutableStateFlow<Destination>(Destination.Secondary)

    /**
     * The factory remembers each source it creates, so a single invalidate call ends them all and
     * the pager asks for a fresh one.
     */
    private val sources = InvalidatingPagingSourceFactory { SavedLocationsDataSource(savedLocationsLocal) }

    var locations: Flow<PagingData<SavedLocations>> =
        Pager(
            config = PagingConfig(
                pageSize = 10,
            ),
            remoteMediator = SavedLocationsRemoteMediator(
                accountRemote,
                savedLocationsLocal,
                accountMapper,
                sources::invalidate
            ),
            pagingSourceFactory = sources
        ).flow.onStart {
            state.update {
                Destination.Primary
            }
        }.map { pagingData ->
            pagingData.map {
                // This runs for each mapped item, so a page with no items leaves state at Primary.
                state.update {
                    Destination.Cancel
                }
                accountMapper.entityToSavedLocations(it)
            }
        }
        private set

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
