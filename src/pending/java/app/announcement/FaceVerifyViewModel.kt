package app.announcement

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.PreferenceStorage
import app.common.StringProvider
import app.common2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Chooses the tips text shown on the face verification guide from the page named in the saved
 * state.
 */
class FaceVerifyViewModel(
    private val preferenceStorage: PreferenceStorage,
    private val savedStateHandle: SavedStateHandle,
    private val stringResource: StringProvider
) : BaseViewModel<AnnouncementState>() {

    override val viewState: MutableStateFlow<AnnouncementState> =
        MutableStateFlow(AnnouncementState.Hidden)

    private val _isLoading = MutableStateFlow(false)

    /**
     * Default tips, used unless FROM_PAGE names the booking detail page.
     */
    private val _tips = MutableStateFlow(
        AnnouncementUiModel(
            text = stringResource.get(R.string.make_sure_the_following),
            title = stringResource.get(R.string.place_a_single),
            message = stringResource.get(R.string.mask_sunglasses)
        )
    )
    val tips: StateFlow<AnnouncementUiModel> = _tips

    /**
     * Eager sharing starts collecting right away in viewModelScope; the value stays null until
     * storage first emits.
     */
    val state = preferenceStorage.observePreferences()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // From page to navigate
    val fromPage: String =
        (savedStateHandle.get<String>("FROM_PAGE") ?: "")

    init {
        // The name is compared ignoring case. A missing key becomes "" and keeps the default tips.
        if(fromPage.isNotEmpty() && fromPage.equals("BookingDetailFragment",true)){
            _tips.value = AnnouncementUiModel(
                text = stringResource.get(R.string.make_sure_you_are_wearing),
                title = stringResource.get(R.string.area_under_the_nose),
                message = stringResource.get(R.string.for_best_results_decline_wearing)
            )
        }

    }
}
