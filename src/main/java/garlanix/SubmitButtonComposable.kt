/*
 * Draws a full-width submit button whose enabled flag and label come from the view model's form
 * state. That state is collected as Compose state, so the button recomposes each time it changes,
 * and a click hands off to the fragment's submitOf.
 */
package garlanix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import designsystem.component.fdButton as FdButton

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SubmitButtonComposable(fragment: GarlaNixFragment) {
    // isEnable gates clicks, and text supplies the label.
    val state by fragment.viewModelOf().formState.collectAsState()
    FdButton(
        onClick = { fragment.submitOf() },
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // Expose the test tag as a resource id for UI tests
                testTagsAsResourceId = true
            }
            .testTag("report_damage_view.btn_submit"),
        enabled = state.isEnable,
    ) {
        Text(
            text = state.text,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
