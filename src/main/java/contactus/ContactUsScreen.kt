/*
 * Renders the contact form: a top bar with a back button, a scrolling body with a topic dropdown
 * and a feedback field, and a submit button in the bottom bar. The screen keeps no form data of
 * its own. Topic and feedback arrive as parameters, and every edit leaves through onItemClicked or
 * onTextChange, so the caller must pass the updated values back in. The body is drawn only after
 * topics have loaded, but the submit button shows in every state.
 */
package contactus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R
import sg.bravetor.domain.models.master.ContactTopic
import designsystem.component.FdDropdownMenu
import designsystem.component.FdsOutlinedTextField
import designsystem.component.fdButton

/**
 * Stateless entry point. Its enabled check and the field's error flag both use the 500-character
 * limit, so change them together.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showContactUsScreen(
    onNavigateUp: () -> Unit,
    onSubmitClick: () -> Unit,
    feedback: String,
    topicState: TopicsState,
    topic: ContactTopic?,
    onItemClicked: (ContactTopic) -> Unit,
    onTextChange: (String) -> Unit,
) {

    // The inset modifiers keep the scaffold clear of the system bars and lift it above the
    // on-screen keyboard.
    Scaffold(modifier = Modifier.systemBarsPadding().imePadding(), topBar = {
        TopAppBar(title = {
            Text(text = stringResource(id = R.string.contact_us_title))
        }, navigationIcon = {
            IconButton(onClick = onNavigateUp) {
                // A null description gives the back button no accessibility label.
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        })
    }, content = {
        if (topicState is TopicsState.Loaded) {
            // Passing the scaffold's inner padding keeps the body from being drawn under the top
            // and bottom bars.
            drawContactUsBody(
                topic,
                feedback,
                topicState.topics,
                onItemClicked,
                onTextChange,
                modifier = Modifier.padding(it)
            )
        }
    }, bottomBar =
        {
            fdButton(
                onClick = onSubmitClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                // Submitting needs a chosen topic and 1 to 500 characters of feedback
                enabled = feedback.isNotEmpty() && topic != null && feedback.length <= 500,
                content = {
                    Text(text = stringResource(id = R.string.contact_us_submit))
                }
            )
        }
    )

}

/**
 * Lays out the topic picker and feedback field in one vertically scrolling column, forwarding
 * changes to the caller.
 */
@Composable
private fun drawContactUsBody(
    topic: ContactTopic?,
    feedback: String,
    topics: List<ContactTopic>,
    onItemClicked: (ContactTopic) -> Unit,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    // Only the open or closed state of the menu lives here. It resets to closed if the body leaves
    // composition, for example when topics stop being loaded.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.contact_us_topic_label),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier
                .padding(16.dp)
        )
        // With no topic chosen, the prompt string is shown instead of a name. Picking an item
        // closes the menu before the choice is forwarded.
        FdDropdownMenu(expanded = expanded,
            selectedItem = topic?.name ?: stringResource(id = R.string.contact_us_select_topic),
            dropDownItems = topics,
            onItemClicked = {
                expanded = false
                onItemClicked(it)
            }, onDropdownClicked = { expanded = !expanded }, onDismissed = { expanded = false })

        Text(
            text = stringResource(id = R.string.contact_us_feedback_label),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier
                .padding(16.dp)
        )

        // The placeholder is formatted with the current length. At 501 characters the field is
        // flagged as an error, and the submit button is disabled by the same limit.
        FdsOutlinedTextField(
            value = feedback,
            onValueChange = onTextChange,
            placeholderText = stringResource(R.string.contact_us_character_count, feedback.length),
            modifier = Modifier
                .fillMaxWidth()
                .height(336.dp)
                .padding(horizontal = 16.dp),
            isError = feedback.length > 500,
        )


    }
}
