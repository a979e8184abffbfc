package app.ui3

import state.ItemStates

/**
 * Carries the item states together with the item count.
 */
data class UiState(val states: ItemStates, val itemCount: Int)
