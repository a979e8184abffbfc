/*
 * Collects saveEnabled as Compose state and passes it to the button's enabled flag, so the button
 * recomposes each time the flow emits.
 */
package app.imagestate2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import reportissue.ui2.R

/** The cleanliness report's submit button, enabled while every checked damage type is complete. */
@Composable
fun SubmitButtonContent(viewModel: ReportIssueViewModel, onSubmit: () -> Unit) {
    val enabled by viewModel.saveEnabled().collectAsState()
    // The test tag is what UI tests use to find this button, so renaming it breaks those lookups.
    Button(onClick = onSubmit, enabled = enabled, modifier = Modifier.fillMaxWidth().testTag("damage_area_view.btn_save")) {
        Text(stringResource(R.string.report_submit))
    }
}
