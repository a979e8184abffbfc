/*
 * Loads a country list from the auth API and keeps it as the full list, exposing a filtered copy
 * and a current selection as state flows. Call loadCountries first, because searchCountries and
 * selectCountry filter or restore allCountries and would otherwise work on an empty list. Each new
 * keyword cancels the previous search, so only the latest result is published. Whether the profile
 * is inactive is derived separately from stored preferences.
 */
package app.faceverify

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.logging.Logger2
import app.remote.api.AuthApi
import app.ui2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.bravetor.domain.models.country.CountryResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CountrySearchViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val errorHelper: ErrorMapper,
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger
) : BaseViewModel() {

    override val uiState: MutableStateFlow<VerificationEvent> = MutableStateFlow(VerificationEvent.Idle)
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var allCountries: List<CountryResult> = ArrayList()
    private var query: String = ""
    /**
     * Starts with the Singapore entry, so a selection exists before the user picks one.
     */
    val selectedCountry = MutableStateFlow(CountryResult(1, "Singapore", 65, "SGP"))
    val filteredCountries = MutableStateFlow<List<CountryResult>>(ArrayList())
    private var searchJob: Job? = null


    fun loadCountries() {
        viewModelScope.launch {
            // The first branch handles failure and the second handles success. On success, both
            // lists are set to the fetched countries before the state turns Ready.
            authRepository.getCountries().foldSuspend(
                {
                    loading.value = false
                    uiState.value = VerificationEvent.Error(errorHelper.toReport(it))
                },
                {
                    allCountries = it.toMutableList()
                    filteredCountries.value = allCountries
                    uiState.value = VerificationEvent.Ready
                }
            )
        }

    }

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    fun searchCountries(keyword: String) {
        Logger2.appLogger.debug("onQueryChange $keyword")
        query = keyword
        searchJob?.cancel() // Cancel any existing job

        // An empty keyword restores the full list at once without a coroutine. The earlier search
        // has already been cancelled, so it cannot overwrite this.
        if (keyword.isEmpty()) {
            filteredCountries.value = allCountries
            return
        }

        searchJob = viewModelScope.launch(Dispatchers.Default) {
            val filteredList = ArrayList<CountryResult>()
            val lowerCaseQuery = keyword.lowercase()

            for (country in allCountries) {
                // Matching ignores case and checks the name or the entry's whole toString, so
                // "sin" matches Singapore.
                if (country.name.toString().lowercase().contains(lowerCaseQuery) ||
                    country.toString().lowercase().contains(lowerCaseQuery)
                ) {
                    filteredList.add(country)
                }
            }
            withContext(Dispatchers.Main) {
                filteredCountries.value = filteredList
                searchJob = null
            }
        }
    }

    fun selectCountry(country: CountryResult) {
        // Selecting a country clears any filter, so the list reopens complete.
        filteredCountries.value = allCountries
        selectedCountry.value = country
    }

    val isProfileInactive: StateFlow<Boolean> = preferenceStorage.observeUserProfile().map {
        // A null profile gives a null status, which does not equal "Active", so it counts as
        // inactive. The initial value is also true.
        it?.status.equals("Active", ignoreCase = true).not()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

}
