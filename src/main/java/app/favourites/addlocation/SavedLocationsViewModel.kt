/*
 * Keeps a user's categorised saved locations in step between a remote account service and a local
 * database, and reports each outcome through uiState. New locations first pass through
 * findMatchingLocation: if a stored location already has the same category, a
 * ReplaceSavedLocations state carrying both locations is emitted instead of saving, and
 * saveOrUpdateLocation handles the replacement. Every successful remote write ends by launching
 * loadSavedLocations, which refetches the remote list, rewrites the local table and emits Dismiss.
 * Remote failures emit Error with the failure value. Map centring uses the user coordinates read
 * from preferences, with config defaults.
 */
package app.favourites.addlocation

import androidx.lifecycle.viewModelScope
import app.account.data.AccountRemote
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.common2.TextFormatter
import app.data.dao.SavedLocationsDao as SavedLocationsLocal
import app.logging.Logger2
import app.mapper.AccountMapper
import app.model.AppConfig
import app.remote.api.AccountApi
import app.rent.mapper.toSavedLocation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ui2.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import sg.bravetor.domain.models.account.SavedLocations

@HiltViewModel
class SavedLocationsViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val accountRepository: AccountApi,
    private val accountRemote: AccountRemote,
    private val accountMapper: AccountMapper,
    private val savedLocationsLocal: SavedLocationsLocal,
    private val analyticLogger: AnalyticsLogger,
    private val featureConfig: AppConfig,
) : BaseViewModel() {

    /**
     * Written from both IO contexts and viewModelScope coroutines; as a StateFlow it keeps only
     * the latest value, so a quick Error then Dismiss leaves collectors seeing only Dismiss.
     */
    override val uiState = MutableStateFlow<SavedLocationsAction>(SavedLocationsAction.Idle)

    private val loadingState = MutableStateFlow(false)

    /**
     * Eagerly starts collecting at construction, so getLatLng can read a value without any
     * subscriber; it stays null until preferences emit.
     */
    private val latitude: StateFlow<Double?> = preferenceStorage.observeUserLatitude()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val longitude: StateFlow<Double?> = preferenceStorage.observeUserLongitude()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Reads every local row and compares categories case-insensitively under Locale.ROOT, so a
     * stored "Home" matches a new "HOME". Only the first match is used: it is rebuilt as a
     * SavedLocations with postalCode null, paired with the incoming location in a
     * ReplaceSavedLocations state, and true is returned. False means no row shares the category
     * and nothing was emitted.
     */
    private suspend fun findMatchingLocation(savedLocation: SavedLocations): Boolean {
        val list = withContext(Dispatchers.IO) {
            savedLocationsLocal.getAll()
        }
        list.forEach {
            if (it.category.lowercase(Locale.ROOT) ==
                savedLocation.category.toString().lowercase(Locale.ROOT)
            ) {
                val oldLocation = SavedLocations(
                    id = it.id,
                    address = it.address,
                    category = it.category,
                    latitude = it.latitude,
                    longitude = it.longitude,
                    postalCode = null
                )
                uiState.value = SavedLocationsAction.ReplaceSavedLocations(
                    oldSavedLocationsLegacy = oldLocation,
                    newSavedLocationsLegacy = savedLocation,
                )
                return true
            }
        }
        return false
    }

    /**
     * Replaces oldLocation with newLocation remotely, choosing between two paths by whether
     * newLocation already has a non-zero id. oldCategory is used only when deleting the entry at
     * newLocation's id. Each remote call fails into an Error state; every success path ends in
     * loadSavedLocations.
     */
    suspend fun saveOrUpdateLocation(
        oldLocation: SavedLocations,
        newLocation: SavedLocations,
        oldCategory: String
    ) {
        Logger2.rootTree.verbose("========== DEBUG ===========")
        Logger2.rootTree.verbose(oldLocation.category)
        Logger2.rootTree.verbose(oldLocation.address)
        Logger2.rootTree.verbose("(${oldLocation.id})old")
        Logger2.rootTree.verbose("(${newLocation.id})new")
        Logger2.rootTree.verbose(newLocation.category)
        Logger2.rootTree.verbose(newLocation.address)
        Logger2.rootTree.verbose(oldCategory)
        Logger2.rootTree.verbose("=============================")
        // the new location already has an id: save its data under the old location's id
        if (newLocation.id != null && newLocation.id != 0) {
            withContext(Dispatchers.IO) {
                // The payload takes newLocation's fields but oldLocation's id, so the remote
                // record at the old id is overwritten with the new data.
                accountRepository.saveLocations(
                    SavedLocations(
                        category = newLocation.category,
                        latitude = newLocation.latitude,
                        longitude = newLocation.longitude,
                        postalCode = null,
                        address = newLocation.address,
                        id = oldLocation.id
                    )
                ).fold(
                    {
                        uiState.value = SavedLocationsAction.Error(it)
                    },
                    {
                        // Same id means the overwrite already covered it. Otherwise, for example
                        // with old id 5 and new id 9, record 5 now holds the new data and record 9
                        // is deleted below under oldCategory.
                        if (oldLocation.id == newLocation.id) {
                            viewModelScope.launch {
                                loadSavedLocations()
                            }
                        } else {
                            // Launched only after the save has succeeded, so the delete of the
                            // second record never runs ahead of the overwrite.
                            viewModelScope.launch {
                                accountRepository
                                    .deleteLocations(
                                        SavedLocations(
                                            category = oldCategory,
                                            latitude = newLocation.latitude,
                                            longitude = newLocation.longitude,
                                            postalCode = null,
                                            address = newLocation.address,
                                            id = newLocation.id
                                        )
                                    ).fold(
                                        {
                                            uiState.value = SavedLocationsAction.Error(it)
                                        },
                                        {
                                            viewModelScope.launch {
                                                loadSavedLocations()
                                            }
                                        }
                                    )
                            }
                        }

                    }
                )
            }
        } else {
            // The new location has no usable id (null or 0): the old entry is deleted remotely
            // first, and the new one is saved as a fresh entry only after that delete succeeds.
            withContext(Dispatchers.IO) {
                accountRepository
                    .deleteLocations(oldLocation)
                    .fold(
                        {
                            uiState.value = SavedLocationsAction.Error(it)
                        },
                        {
                            val localDelete = viewModelScope.launch {
                                // This local delete and the save-then-reload below are launched as
                                // separate coroutines; the save waits for the delete to finish.
                                savedLocationsLocal.deleteByCategory(
                                    TextFormatter.capitalizeWords(
                                        oldLocation.category.toString()
                                    )
                                )
                            }
                            viewModelScope.launch {
                                localDelete.join()
                                accountRepository
                                    .saveLocations(
                                        newLocation
                                    ).fold(
                                        {
                                            uiState.value = SavedLocationsAction.Error(it)
                                        },
                                        {
                                            viewModelScope.launch {
                                                loadSavedLocations()
                                            }
                                        }
                                    )
                            }
                        }
                    )
            }
        }
    }

    /**
     * If a location with the same category exists, this returns after findMatchingLocation has
     * emitted ReplaceSavedLocations, and nothing is saved. Otherwise the location is saved
     * remotely as given, and the list is reloaded on success.
     */
    suspend fun addOrUpdateLocation(
        location: SavedLocations
    ) {

        if (findMatchingLocation(location)) {
            return
        }
        // add new location
        withContext(Dispatchers.IO) {
            accountRepository
                .saveLocations(
                    location
                ).fold(
                    {
                        uiState.value = SavedLocationsAction.Error(it)
                    },
                    {
                        viewModelScope.launch {
                            loadSavedLocations()
                        }
                    }
                )
        }
    }

    /**
     * Treats the remote list as the source of truth for the local table.
     */
    private suspend fun loadSavedLocations() {
        withContext(Dispatchers.IO) {
            // asRight()?.value is null when the fetch failed; analytics is still logged, with an
            // empty list in that case.
            accountRemote.getSavedLocations()
                .asRight()?.value.let { responseBody ->
                analyticLogger.logListViewed(
                    responseBody?.map(SavedLocations::toSavedLocation)
                        ?: emptyList()
                )

                // On a failed fetch it returns before touching local data, so the local table
                // keeps its previous rows and uiState is not changed.
                responseBody ?: return@withContext
                // Clears all rows before inserting, so local rows that are no longer on the remote
                // side are removed.
                savedLocationsLocal.deleteAll()
                // An empty remote list leaves the local table empty but emits no Dismiss, so
                // uiState keeps its previous value.
                if (responseBody.isNotEmpty()) {
                    savedLocationsLocal.insert(
                        responseBody.map { accountMapper.toSavedLocationsEntity(it) }.toTypedArray()
                    )
                    uiState.value = SavedLocationsAction.Dismiss

                }
            }
        }
    }

    /**
     * Forwards to the analytics logger as user properties; properties default to an empty map.
     */
    fun trackEvent(eventName: TrackingEvent, properties: Map<String, Any?> = mapOf()) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    /**
     * Deletes remotely, then removes the local rows for the capitalised category. The refetch that
     * follows only feeds analytics and the Dismiss state; unlike loadSavedLocations, it does not
     * rewrite the local table.
     */
    suspend fun deleteLocation(
        location: SavedLocations
    ) {
        withContext(Dispatchers.IO) {
            accountRepository
                .deleteLocations(
                    location
                ).fold(
                    {
                        uiState.value = SavedLocationsAction.Error(it)
                    },
                    {
                        viewModelScope.launch {
                            savedLocationsLocal.deleteByCategory(
                                TextFormatter.capitalizeWords(location.category.toString())
                            )
                            accountRemote.getSavedLocations()
                                .asRight()?.value.let { responseBody ->
                                analyticLogger.logListViewed(
                                    responseBody?.map(SavedLocations::toSavedLocation) ?: emptyList()
                                )

                                // This runs inside let even when the refetch failed and
                                // responseBody is null, so Dismiss follows any successful remote
                                // delete.
                                uiState.value = SavedLocationsAction.Dismiss

                            }
                        }
                    }
                )
        }
    }
    /**
     * Each coordinate falls back to its config default independently, so a known latitude can pair
     * with the default longitude while the other value has not been emitted yet.
     */
    fun getLatLng(): LatLng {
        return LatLng(latitude.value ?: featureConfig.defaultMapLatitude, longitude.value ?: featureConfig.defaultMapLongitude)
    }
}
