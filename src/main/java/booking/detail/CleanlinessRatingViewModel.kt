/*
 * Keeps the cleanliness rating UI state in a StateFlow and saves the booking id to preferences as
 * soon as the model is created. checkCancellation reads the isCleanlinessFinish preference once
 * and, when it holds true, switches the selection to high rating through updateUiState.
 * updateUiState is the only method that writes the state.
 */
package booking.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.PreferenceStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CleanlinessRatingViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _uiState = MutableStateFlow(value = CleanlinessRatingUiState())
    val uiState: StateFlow<CleanlinessRatingUiState> = _uiState

    /**
     * A missing BOOKING_ID key becomes an empty id rather than null, and that id is still saved
     * as booking_id and reported with the rating.
     */
    val bookingId = savedStateHandle.get<String>(key = "BOOKING_ID").orEmpty()

    /**
     * The save runs as its own coroutine, so it may still be in progress when checkCancellation
     * first reads preferences.
     */
    init {
        viewModelScope.launch {
            preferenceStorage.savePrefString("booking_id", bookingId)
        }
    }

    fun checkCancellation() {
        viewModelScope.launch {
            // first() takes only the current value. toBoolean() gives true only for "true" in any
            // letter case, so any other stored value leaves the state unchanged.
            val result = preferenceStorage.observeStringPref("isCleanlinessFinish").map { it.toBoolean() }.first()

            if (result) {
                val newState = uiState.value.copy(
                    defaultUiSelected = false,
                    highRatingUiSelected = true,
                    lowRatingUiSelected = false
                )
                updateUiState(uiState = newState)
            }
        }
    }

    /**
     * Only the seven listed fields are taken from the argument, and any other field keeps its old
     * value. update applies the copy atomically against concurrent writers.
     */
    fun updateUiState(uiState: CleanlinessRatingUiState) {
        _uiState.update { oldState ->
            oldState.copy(
                rating = uiState.rating,
                isTakePhotoBtn = uiState.isTakePhotoBtn,
                buttonText = uiState.buttonText,
                defaultUiSelected = uiState.defaultUiSelected,
                highRatingUiSelected = uiState.highRatingUiSelected,
                lowRatingUiSelected = uiState.lowRatingUiSelected,
                submitClicked = uiState.submitClicked
            )
        }
    }
}
