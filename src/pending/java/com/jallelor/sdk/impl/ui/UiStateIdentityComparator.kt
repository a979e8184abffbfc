/*
 * Treats two UI states as equal only when both are the same instance.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.state.UiState

internal object UiStateIdentityComparator {
  fun compare(first: UiState, second: UiState) = second === first
}
