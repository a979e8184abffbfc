package app.belvirix

import app.common.ErrorMapper
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class BelvirixViewModel @Inject constructor(
    private val errorHelper: ErrorMapper
) : BaseViewModel() {

    /**
     * Starts as Idle, which BelvirixDialogFragment.renderEvent ignores, so no dialog shows until an
     * error is posted.
     */
    override val uiState = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * The new Throwable drops the original exception's type and stack trace; a null message passes
     * on as null.
     */
    fun postError(e: Exception) {
        // Only the message of the original exception is passed on
        uiState.value = UiState.ErrorState(errorHelper.toReport(Throwable(e.message)))
    }
}
