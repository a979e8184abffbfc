/*
 * Holds view state for search screens as read-only StateFlows backed by private or protected
 * mutable flows: two dialog visibility flags and a query string. Setters change the flags, and
 * subclasses write the query.
 */
package app.carpark.state

import androidx.lifecycle.viewModelScope
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class SearchViewModel(
    private val searchProxy: CarParkSearchProxy
) : BaseViewModel() {
    private val _dialogVisible = MutableStateFlow(false)
    val dialogVisibleFlow: StateFlow<Boolean> = _dialogVisible

    private val _secondaryDialogVisible = MutableStateFlow(false)
    val secondaryVisibleFlow: StateFlow<Boolean> = _secondaryDialogVisible

    /**
     * Protected so subclasses set the query that the secondary dialog shows.
     */
    protected val _query = MutableStateFlow("")
    val queryFlow: StateFlow<String> = _query

    fun setDialogVisible(visible: Boolean) {
        _dialogVisible.value = visible
    }

    fun setSecondaryDialogVisible(visible: Boolean) {
        _secondaryDialogVisible.value = visible
    }

    fun connectLiveChat() {
        // Runs in viewModelScope, so connecting the live chat is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // Runs the proxy's session setup off the caller's thread of control.
            searchProxy.initZendeskSession()
        }
    }
}
