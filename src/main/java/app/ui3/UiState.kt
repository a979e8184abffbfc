/*
 * Pairs Paging's combined load states with an item count in a single value.
 */
package app.ui3

import androidx.paging.CombinedLoadStates

data class UiState(val states: CombinedLoadStates, val itemCount: Int)
