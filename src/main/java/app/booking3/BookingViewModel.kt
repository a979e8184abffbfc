/*
 * Holds booking list UI state as flows: loading, refreshing, the current mapped error, and a pager
 * whose source is built with the isActive flag. showError sets the error, stopLoading clears it
 * and ends loading, and startLoading or setLoading raise loading again.
 */
package app.booking3

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.common.ErrorMapper
import app.ui2.LoadStateViewModel
import app.ui3.GetgoError as AppError
import booking.remote.BookingDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

abstract class BookingViewModel(
    bookingRemote: BookingDataSource,
    errorHelper: ErrorMapper, private val isActive: Boolean
) : LoadStateViewModel(errorHelper)
{
    val refreshing = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<AppError?>(null)

    /**
     * True while errorMessage is null: showError turns it false and stopLoading turns it true
     * again. The upstream stays active for 5 seconds after the last collector leaves.
     */
    val errorMessageFlow: StateFlow<Boolean> = errorMessage
        .map { value ->
            value == null
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = true   // true => no error at start
        )

    fun startLoading() {
        loading.value = true
    }
    val loading = MutableStateFlow(false)

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun showError(errorState: LoadState.Error) {
        errorMessage.value = errorHelper.toReport(errorState.error)
    }

    fun stopLoading(isRefreshing: Boolean) {
        refreshing.value = isRefreshing
        errorMessage.value = null
        loading.value = false
    }

    /**
     * Pages hold ten items, and the factory builds a fresh BookingPagingSource each time the pager
     * needs one.
     */
    protected val pager = Pager(
        PagingConfig(pageSize = 10)
    ) { BookingPagingSource(bookingRemote, isActive) }
}
