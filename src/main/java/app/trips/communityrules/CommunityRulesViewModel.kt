/*
 * Holds the screen's values copied from the fragment arguments and forwards tracking events to the
 * logger. It saves skip choices as strings in preference storage from viewModelScope coroutines,
 * which are cancelled when the ViewModel is cleared.
 */
package app.trips.communityrules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityRulesViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val analyticLogger: AnalyticsLogger,
) : ViewModel() {

    var bookingId: String = ""
    var fromCommunityBtn: Boolean = false
    var mileage: Int = 0

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * Only a ticked skip is written, so a false skip never overwrites the stored global value.
     */
    fun saveCommunityRulesSkip(skip:Boolean, state:String){
        if(skip){
            viewModelScope.launch {
                preferenceStorage.savePrefString("skip_community_rules", state)
            }
        }
    }

    fun saveBookingSkipState(state:String){
        viewModelScope.launch {
            // The key embeds bookingId, so the fragment must set it before any checkbox tap.
            preferenceStorage.savePrefString("skip_community_rules.$bookingId", state)
        }
    }

}
