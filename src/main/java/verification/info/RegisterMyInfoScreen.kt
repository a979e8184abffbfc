/*
 * Renders a review screen of the registration details held by RegisterMyInfoViewModel, with a
 * close action, a Continue action and a scrollable body. RegisterMyInfoScreen wires the two
 * callbacks to the top-bar icon and the bottom button, and reads the support email and
 * registerPayload from the view model when its content composes. RegisterMyInfoBody stacks
 * personal, address and driving sections, each a column of label/value rows, with dividers between
 * them, and ends with a footnote. The footnote turns the support email inside a localized sentence
 * into a tappable mailto link.
 */
package verification.info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import designsystem.component.FdTextRow
import designsystem.component.fdButton
import sg.bravetor.domain.models.auth.register.RegisterPayload
import verification.R

// Main Composable Function
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterMyInfoScreen(
    viewModel: RegisterMyInfoViewModel,
    onNavigateUp: () -> Unit,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Scaffold places the top bar and the pinned bottom bar outside the body and passes the
    // space they take to the content lambda as innerPadding, which the body applies so its rows
    // are not hidden beneath them.
    Scaffold(
        modifier = modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .semantics {
                // Marking the whole screen as a traversal group lets accessibility services finish
                // visiting its children before moving to elements outside it.
                isTraversalGroup = true
            },
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Personal Details"
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateUp
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null
                        )
                    }
                })
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 10.dp)
                    .background(color = MaterialTheme.colorScheme.background),
                contentAlignment = Alignment.Center
            ) {
                // The Continue button does no validation of its own; it forwards the tap to
                // onContinueClick, and the test tag gives UI tests a stable handle on it.
                fdButton(
                    onClick = onContinueClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .testTag("review_personal_details.button_continue")
                ) {
                    Text(text = "Continue")
                }
            }
        },
        content = { innerPadding ->
            RegisterMyInfoBody(
                email = viewModel.getSupportEmail(),
                payload = viewModel.registerPayload,
                modifier = modifier.padding(innerPadding)
            )
        }
    )
}

// Body Composable Function
@Composable
internal fun RegisterMyInfoBody(
    email: String,
    payload: RegisterPayload,
    modifier: Modifier = Modifier
) {
    // Scrolling comes after the horizontal padding in the chain, so long addresses or many driving
    // classes stay reachable on small screens while the bottom bar stays fixed.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sections render in a fixed order: personal, address, driving, then the footnote, with a
        // Divider between each pair.
        PersonalInfo(payload = payload)

        Divider()

        AddressInfo(payload = payload)

        Divider()

        DrivingInfo(payload = payload)

        Divider()

        FootNote(email = email)
    }
}

@Composable
private fun PersonalInfo(
    payload: RegisterPayload,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = 24.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every row in the sections passes the same review_personal_details string as its tag
        // argument and reuses the section's incoming modifier rather than the padded one.
        FdTextRow(stringResource(R.string.full_name), payload.fullName, "review_personal_details", modifier)
        FdTextRow(stringResource(R.string.date_of_birth), payload.dateOfBirth, "review_personal_details", modifier)
    }
}

@Composable
private fun AddressInfo(
    payload: RegisterPayload,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FdTextRow(stringResource(R.string.address), payload.address, "review_personal_details", modifier)
        FdTextRow(stringResource(R.string.unit_no), payload.unitNo, "review_personal_details", modifier)
        FdTextRow(stringResource(R.string.postal_code), payload.postalCode, "review_personal_details", modifier)
    }
}

@Composable
private fun DrivingInfo(
    payload: RegisterPayload,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FdTextRow(
            stringResource(R.string.driving_licence_no),
            payload.drivingLicenceNo,
            "review_personal_details",
            modifier
        )
        // Nationality is not read from the payload; its value comes from a string resource, so
        // every user sees the same text here.
        FdTextRow(
            stringResource(R.string.nationality),
            stringResource(R.string.nationality_value),
            "review_personal_details",
            modifier
        )
        FdTextRow(
            stringResource(R.string.driving_licence_expiry),
            payload.drivingLicenceExpiry,
            "review_personal_details",
            modifier
        )
        // joinToString uses its default separator, so classes A and B with issue dates D1 and D2
        // show as "A, D1, B, D2"; an empty list yields an empty value.
        FdTextRow(
            stringResource(R.string.driving_class_type),
            payload.drivingClassTypes.joinToString(
                transform = DrivingClassFormatter::formatDrivingClass
            ),
            "review_personal_details",
            modifier
        )
    }
}

@Composable
private fun FootNote(
    email: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The annotated string is rebuilt on each recomposition and captured by the click handler
    // below, which looks up the annotation added here.
    val annotatedText = buildAnnotatedString {

        // The resource is formatted with the email as its argument, so the email text appears
        // inside the localized sentence.
        val textToDisplay = context.getString(
            R.string.contact_to_edit_personal_details,
            email
        )
        // The style and the link cover the first occurrence of the email; for example, a
        // 17-character email found at index 20 spans 20 to 37, with the end exclusive.
        val startIndex = textToDisplay.indexOf(email)
        val endIndex = startIndex + email.length
        append(textToDisplay)
        addStyle(
            style = SpanStyle(
                color = Color.Blue,
                textDecoration = TextDecoration.Underline
            ),
            start = startIndex,
            end = endIndex
        )
        // The URL tag and the mailto value are what the onClick lookup searches for; changing
        // either side alone stops the link from opening.
        addStringAnnotation(
            tag = "URL",
            annotation = "mailto:$email",
            start = startIndex,
            end = endIndex
        )
    }
    // ClickableText reports the tapped character offset; querying annotations with start and end
    // both equal to it returns only those covering that character, so taps outside the email do
    // nothing.
    ClickableText(
        text = annotatedText,
        onClick = { offset ->
            annotatedText
                .getStringAnnotations(
                    tag = "URL",
                    start = offset,
                    end = offset
                )
                .firstOrNull()
                ?.let {
                    try {
                        // ACTION_VIEW with a mailto URI asks the system to open an email app
                        // addressed to the support email.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles mail links, so the tap does nothing.
                    }
                }
        },
        style = MaterialTheme.typography.bodyMedium,
        modifier = modifier
            .padding(vertical = 16.dp)
            .testTag("review_personal_details.label_your_account")
    )
}
