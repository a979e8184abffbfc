/*
 * Supplies the privacy policy PDF to PrivacyPolicyFragment. The policy URL comes from stored
 * master data, read from the eager cache or else from the storage flow's first value. loadPolicy
 * fetches the raw body and publishes PdfReady or ShowError through uiState, raising loading around
 * the request.
 */
package privacypolicy

import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.remote.api.AccountApi
import app.ui2.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import sg.bravetor.domain.models.master.MasterData

@HiltViewModel
class PrivacyPolicyViewModel @Inject constructor(
    private val accountRepository: AccountApi,
    private val preferenceStorage: PreferenceStorage,
    private val errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {
    /**
     * Holds the latest event, starting at Idle, and keeps only the newest value.
     */
    private val viewState = MutableStateFlow<PrivacyPolicyEvent>(PrivacyPolicyEvent.Idle)
    private val loading = MutableStateFlow(false)

    /**
     * This stays null until preferenceStorage.observeMasterData() emits, so an early
     * getPrivacyPolicyUrl call reads the stored master data once instead.
     */
    private val privacyPolicyData: StateFlow<MasterData?> =
        preferenceStorage
            .observeMasterData()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val uiState = viewState

    fun getLoading() = loading

    /**
     * Returns null when the master data or its privacyPolicy is null; before the cache fills, it
     * suspends until observeMasterData first emits.
     */
    suspend fun getPrivacyPolicyUrl(): String? =
        (privacyPolicyData.value ?: preferenceStorage.observeMasterData().first())?.privacyPolicy

    fun loadPolicy(url: String) {
        viewModelScope.launch {
            loading.value = true

            // The left branch maps a failure to an error report and the right branch passes the
            // body on; both clear loading before publishing.
            accountRepository
                .fetchRawBody(url)
                .fold(
                    fnL = {
                        loading.value = false
                        viewState.value =
                            PrivacyPolicyEvent.ShowError(
                                errorHelper.toReport(it),
                            )
                    },
                    fnR = {
                        loading.value = false
                        viewState.value = PrivacyPolicyEvent.PdfReady(it)
                    },
                )
        }
    }

    fun trackEvent(eventName: TrackingEvent) = analyticLogger.logUserEvent(eventName)
}
