/*
 * Provides the announcement view model with the tips text, the observed user profile and the
 * source page. The source page comes from saved state under "FROM_PAGE". `init` swaps the default
 * tips for wearing-related tips when the user comes from the booking detail screen.
 */
package app.announcement

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.PreferenceStorage
import app.common.StringProvider
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import sg.bravetor.verification.R

@HiltViewModel
class FaceVerifyViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val savedStateHandle: SavedStateHandle,
    private val stringResource: StringProvider
) : BaseViewModel() {

    /**
     * Starts with the announcement hidden.
     */
    override val uiState: MutableStateFlow<AnnouncementState> =
        MutableStateFlow(AnnouncementState.Hidden)

    private val _isLoading = MutableStateFlow(false)

    private val _tips = MutableStateFlow(
        AnnouncementUiModel(
            actionLabel = stringResource.get(R.string.make_sure_the_following),
            title = stringResource.get(R.string.place_a_single),
            subTitle = stringResource.get(R.string.mask_sunglasses)
        )
    )
    val tips: StateFlow<AnnouncementUiModel> = _tips

    /**
     * `Eagerly` starts collecting at construction; the value is null until the profile first
     * emits.
     */
    val state = preferenceStorage.observeUserProfile()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // From page to navigate
    val fromPage: String =
        (savedStateHandle.get<String>("FROM_PAGE") ?: "")

    init {
        // The match ignores case, so "bookingdetailfragment" also selects the wearing tips.
        if(fromPage.isNotEmpty() && fromPage.equals("BookingDetailFragment",true)){
            _tips.value = AnnouncementUiModel(
                actionLabel = stringResource.get(R.string.make_sure_you_are_wearing),
                title = stringResource.get(R.string.area_under_the_nose),
                subTitle = stringResource.get(R.string.for_best_results_decline_wearing)
            )
        }

    }
}
