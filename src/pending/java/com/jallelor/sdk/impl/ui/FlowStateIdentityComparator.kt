/*
 * Treats two flow states as equal only when both are the same instance.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.state.FlowState

internal object FlowStateIdentityComparator {
  fun compare(first: FlowState, second: FlowState) = second === first
}
