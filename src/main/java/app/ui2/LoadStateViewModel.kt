/*
 * Holds the latest paging load states with the current item count and derives UI flags from them.
 * The list side calls updateLoadStates, which replaces uiState; each derived StateFlow maps that
 * value using only the mediator's refresh state and the count. They start upstream collection on
 * first subscription and stop it 5 seconds after the last subscriber leaves. Until the first
 * update, everything is NotLoading with zero items.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import app.common.ErrorMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.ui3.UiState

abstract class LoadStateViewModel(protected val errorHelper: ErrorMapper) : BaseViewModel() {

    /**
     * Mediator starts null, so each mapping sees a null refresh, which is neither Loading nor
     * Error.
     */
    override val uiState = MutableStateFlow(
        UiState(
            CombinedLoadStates(
                refresh = LoadState.NotLoading(false),
                prepend = LoadState.NotLoading(false),
                append = LoadState.NotLoading(false),
                source = LoadStates(
                    LoadState.NotLoading(false),
                    LoadState.NotLoading(false),
                    LoadState.NotLoading(false)
                ),
                mediator = null
            ),
            0
        )
    )

    // 🔑 Expose the error of a failed first load
    val errorState = uiState
        .map { (states, itemCount) ->
            val refresh = states.mediator?.refresh
            // An error shows only when nothing is loaded: a failed refresh with 20 items on screen
            // yields null.
            if (refresh is LoadState.Error && itemCount == 0) {
                errorHelper.toReport(refresh.error)
            } else null
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // 🔄 refresh
    private val canRefresh = uiState
        .map { (states, itemCount) ->
            val refresh = states.mediator?.refresh
            // With a refresh that is not Loading, 0 items sets this true and canAppend false,
            // while 5 items does the reverse; a Loading refresh makes both false.
            refresh !is LoadState.Loading && itemCount == 0
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // ➕ append
    private val canAppend = uiState
        .map { (states, itemCount) ->
            val refresh = states.mediator?.refresh
            refresh !is LoadState.Loading && itemCount > 0
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    
    private val isRefreshing = uiState
        .map { (states, itemCount) ->
            val refresh = states.mediator?.refresh
            // True only for a first load in progress; reloading over existing items leaves it
            // false.
            refresh is LoadState.Loading && itemCount == 0
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun updateLoadStates(states: CombinedLoadStates, itemCount: Int) {
        // StateFlow drops a value equal to the current one, so identical states trigger no
        // recomputation.
        uiState.value = UiState(states, itemCount)
    }
}
