/*
 * Compose Save button hosted by PreferredNameFragment. It reads its enabled flag from the view
 * model's saveEnabled flow and passes clicks back to the fragment's lambda, which picks and
 * submits the name.
 */
package app.profileedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import designsystem.component.fdButton

/**
 * Stateless part that draws the padded design-system button with a fixed "Save" label and passes
 * the enabled flag and click action through unchanged.
 */
@Composable
private fun PreferredNameBody(
    enabled: Boolean,
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    fdButton(
        onClick = action,
        modifier = modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        enabled = enabled,
        content = { Text(text = "Save") },
    )
}

@Composable
fun PreferredNameScreen(
    viewModel: ProfileEditViewModel,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button recomposes each time the fragment writes saveEnabled after an edit or a radio
    // change.
    val enabled by viewModel.saveEnabled.collectAsState()
    PreferredNameBody(
        enabled = enabled,
        action = onItemClick,
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // Marks the button's area as a traversal group, so accessibility services visit
                // its contents together before moving on.
                this.isTraversalGroup = true
            },
    )
}
