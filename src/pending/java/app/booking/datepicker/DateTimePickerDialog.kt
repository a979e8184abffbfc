/*
 * Shows a header that displays a booking's start and end date and time. DateTimePickerDialog reads
 * both StateFlows from DateTimePickerViewModel and passes the current values to
 * DateTimePickerHeader. The header draws a close icon and title row above a centered row. That row
 * holds the start description, a right arrow and the end description. Each description finds its
 * test tags in a map under the keys "DATE_TEST_TAG" and "TIME_TEST_TAG". A new emission on either
 * flow recomposes the header with the latest strings.
 */
package app.booking.datepicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R

/**
 * Stacks the title, the day-and-date text and the time in a centered column with 4dp gaps. If a
 * test tag key is missing from testTags, that text gets an empty tag.
 */
@Composable
private fun BookingDateTimeDescription(
    title: String,
    day: String,
    date: String,
    time: String,
    modifier: Modifier = Modifier,
    testTags: Map<String, String> = emptyMap(),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodySmall
        )

        // The day text goes straight before the date with no separator. formatDateTime sets day to
        // the label plus ",\n" only for today and to "" otherwise, so this text is two centered
        // lines for today and one line for any other date.
        Text(
            text = "${day}$date",
            modifier = Modifier.testTag((testTags["DATE_TEST_TAG"]) ?: ""),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )

        Text(
            text = time,
            modifier = Modifier.testTag((testTags["TIME_TEST_TAG"]) ?: ""),
            style = MaterialTheme.typography.labelMedium
        )
    }

}

/**
 * Both flows start from BookingDateTimeUiState.empty(), so all texts are blank until the view
 * model's update methods run.
 */
@Composable
fun DateTimePickerDialog(
    viewModel: DateTimePickerViewModel,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
) {
    val startUiStateState = viewModel.startState.collectAsState()
    val endUiStateState = viewModel.endState.collectAsState()

    // These values are read during composition, so each later emission on either flow triggers a
    // recomposition.
    val startUiState = startUiStateState.value
    val endUiState = endUiStateState.value

    DateTimePickerHeader(
        modifier,
        startUiState,
        endUiState,
        onCloseClick
    )

}

@Composable
private fun DateTimePickerHeader(
    modifier: Modifier = Modifier,
    startUiState: BookingDateTimeUiState,
    endUiState: BookingDateTimeUiState,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = modifier
                            .padding(16.dp)
                .semantics(mergeDescendants = false) { isTraversalGroup = true }
    ) {
        Row {

            // The close icon is a 16dp square with no content description, and a tap on it only
            // calls onCloseClick.
            Image(
                painter = painterResource(id = R.drawable.btn_close),
                contentDescription = null,
                modifier = Modifier.width(16.dp).height(16.dp).clickable { onCloseClick() }
                    .testTag("dateTimeDuration_view.btn_close")
            )

            Text(
                text = stringResource(id = R.string.booking_horizontal_date_picker_title),
                modifier= Modifier
                    .fillMaxWidth()
                    .testTag("dateTimeDuration_view.page_title"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,

                )


        }

        // The start description sits on the left and the end description on the right, with the
        // decorative arrow between them.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            BookingDateTimeDescription(
                title = stringResource(id = R.string.booking_horizontal_date_picker_start_title),
                day = startUiState.day,
                date = startUiState.date,
                time = startUiState.time,
                testTags = mapOf(
                    "DATE_TEST_TAG" to ("dateTimeDuration_view.start_date"),
                    "TIME_TEST_TAG" to ("dateTimeDuration_view.start_time")
                )
            )
            Image(
                painter = painterResource(id = R.drawable.arrow_right_19dp),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp),
                alignment = Alignment.Center
            )

            // The named arguments come in a different order than for the start block, but each
            // still maps to the matching endUiState field.
            BookingDateTimeDescription(
                title = stringResource(id = R.string.booking_horizontal_date_picker_end_title),
                date = endUiState.date,
                day = endUiState.day,
                time = endUiState.time,
                testTags = mapOf(
                    "DATE_TEST_TAG" to ("dateTimeDuration_view.end_date"),
                    "TIME_TEST_TAG" to ("dateTimeDuration_view.end_time")
                )
            )
        }
    }
}
