/*
 * Builds the communications settings screen from two parts: a header with two titled text sections
 * split by a thick divider, and a save button on a raised surface. The button is enabled only
 * while the view model's hasChanges value is true. That value is read as Compose state, so each
 * change recomposes the button. Both public entry points mark their content as a traversal group.
 * Callers pass the click action, so nothing here saves on its own.
 */
package settings.communications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import designsystem.component.fdButton
import app.resources.ids.R

@Composable
internal fun CommunicationsButtonInterface(
    viewModel: CommunicationsViewModel,
    onButtonUseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // collectAsState keeps reading hasChanges while this is in composition, and each new value
    // re-enables or disables the button.
    val isChanged by viewModel.hasChanges.collectAsState()

    CommunicationsButtonSection(
        enabled = isChanged,
        onButtonUseClick = onButtonUseClick,
        modifier = modifier
            .semantics { isTraversalGroup = true }
    )
}

@Composable
private fun CommunicationsButtonSection(
    enabled: Boolean,
    onButtonUseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CommunicationsSaveButton(
        enabled = enabled,
        onButtonUseClick = onButtonUseClick,
        modifier = modifier
    )
}

@Composable
private fun CommunicationsHeader(
    title: String,
    message: String,
    modifier: Modifier = Modifier
) {
    // The 16dp padding wraps both texts, so the title and message share the same inset.
    Column(
        modifier = modifier.padding(16.dp)
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier
                .align(Alignment.Start)
                .testTag("communications.lbl_tips_and_offers")
        )
        // The message sits 8dp under the title and is start-aligned within the padded column.
        Text(
            modifier = Modifier.padding(
                top = 8.dp
            ).align(Alignment.Start),
            text = message,
            style = MaterialTheme.typography.bodyLarge

        )
    }
}

@Composable
internal fun CommunicationsHeaderInterface(
    modifier: Modifier = Modifier
) {
    CommunicationsHeaderSection(
        modifier = modifier
    )
}

@Composable
private fun CommunicationsHeaderSection(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics { isTraversalGroup = true }
    ) {
        // The outer modifier is not passed on here, so each header section uses its default
        // modifier plus its own padding.
        CommunicationsHeader(
            stringResource(R.string.tips_and_offers), stringResource(R.string.tips_and_offers_description)
        )
        // The 4dp divider visually separates the two header sections.
        Divider(thickness = 4.dp)
        CommunicationsHeader(
            stringResource(R.string.thinks_to_to), stringResource(R.string.thinks_to_to_description)
        )
    }
}

@Composable
private fun CommunicationsSaveButton(
    enabled: Boolean,
    onButtonUseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shadowElevation = 32.dp
    ) {
        // Padding comes after fillMaxWidth, so the button spans the full width but is inset 16dp
        // on each side.
        fdButton(
            enabled = enabled,
            onClick = onButtonUseClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .testTag("settings_communications.save_btn"),
            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp),
            content = { Text(text = stringResource(R.string.save)) }
        )
    }
}
