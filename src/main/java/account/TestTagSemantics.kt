package account

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

// Exposes the test tags below this node as resource ids.
@OptIn(ExperimentalComposeUiApi::class)
internal val TestTagSemantics = { semanticsPropertyReceiver: SemanticsPropertyReceiver ->
    semanticsPropertyReceiver.testTagsAsResourceId = true
}
