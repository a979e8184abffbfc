package designsystem.component

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

// Groups the dialog content for accessibility traversal.
@OptIn(ExperimentalComposeUiApi::class)
internal val dialogSemanticsSetter: (SemanticsPropertyReceiver.() -> Unit) = {
  isTraversalGroup = true
}
