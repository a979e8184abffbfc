/*
 * Semantics block marking a node as a traversal group, so accessibility services visit its
 * children together.
 */
package designsystem.component

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

@OptIn(ExperimentalComposeUiApi::class)
internal val buttonSemanticsSetter: SemanticsPropertyReceiver.() -> Unit = {
  isTraversalGroup = true
}
