/*
 * Builds two condo-residency dialogs on FdDialog. CondoResidentsDialog shows a message and a foot
 * note in which one span opens a URL through the platform UriHandler. getCondoFootNote builds that
 * span, and CondoFootNoteClickHandler resolves each click offset against it.
 * NonCondoResidentDialog shows a message with the condominium name in bold and passes two button
 * labels and two callbacks. In both, message is forwarded as the subtitle and also prefixes the
 * test tags.
 */
package app.carpark.state

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import designsystem.R as DesignSystemR
import designsystem.component.FdDialog

@Composable
fun CondoResidentsDialog(
    onDialogButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    message: String = "",
  ) {
  // The UriHandler is read here because a CompositionLocal can only be read during composition,
  // and the non-composable click handler receives it as a constructor argument.
  val uriHandler = LocalUriHandler.current
  // One AnnotatedString is both displayed and given to the handler, so click offsets line up with
  // its annotations.
  val footNote = getCondoFootNote()
  FdDialog(
      stringResource(R.string.condo_residents_dialog_title),
      {
        Text(
          text = stringResource(R.string.condo_residents_dialog_message),
          modifier = Modifier.testTag("$message.label_message"),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.bodyLarge,
        )
        ClickableText(
          text = footNote,
          modifier = Modifier.fillMaxWidth().testTag("$message.label_foot_note"),
          style = MaterialTheme.typography.bodySmall.copy(textAlign = TextAlign.Center),
          onClick = CondoFootNoteClickHandler(footNote, uriHandler),
        )
      },
      painterResource(DesignSystemR.drawable.ic_condo_residents_dialog),
      stringResource(R.string.condo_residents_dialog_button),
      onDialogButtonClick,
      modifier,
      subtitle = message,
  )
}

@Composable
private fun getCondoFootNote(): AnnotatedString {
  val combinedLinkText = stringResource(R.string.condo_foot_note)
  val linkText = stringResource(R.string.condo_foot_note_link)
  // endIndex is exclusive. For example, a link text of 5 characters found at index 15 gives
  // endIndex 20, so the styled span covers offsets 15 through 19.
  val startIndex = combinedLinkText.indexOf(linkText)
  val endIndex = startIndex + linkText.length

  return buildAnnotatedString {
    append(combinedLinkText)

    // Underline the link part and tag it with the URL to open on click
    addStyle(
      style = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline),
      start = startIndex,
      end = endIndex)

    // The "URL" tag must match the tag queried in CondoFootNoteClickHandler. If the two differ,
    // taps on the link open nothing.
    addStringAnnotation("URL", "https://carshare.example/terms-conditions/", startIndex, endIndex)
  }
}

@Composable
@Suppress("ktlint:standard:function-naming")
fun NonCondoResidentDialog(
  condominiumName: String,
  onUpdateButtonClick: () -> Unit,
  onCancelButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
  message: String = "",
) {
  // Arguments are positional, so their order must follow FdDialog's parameter list. This call
  // passes both button labels before both callbacks.
  FdDialog(
    stringResource(R.string.non_condo_resident_dialog_title),
    {
      Text(
        text = buildAnnotatedString {
          append(stringResource(R.string.non_condo_resident_dialog_message_start))
          withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            // The leading space separates the name from the start text. The end text is appended
            // with no space added.
            append(" $condominiumName")
          }
          append(stringResource(R.string.non_condo_resident_dialog_message_end))
        },
        modifier = Modifier.testTag("$message.label_message"),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
      )
    },
    painterResource(DesignSystemR.drawable.ic_non_condo_resident_dialog),
    stringResource(R.string.non_condo_resident_dialog_primary_button),
    stringResource(R.string.non_condo_resident_dialog_secondary_button),
    onUpdateButtonClick,
    onCancelButtonClick,
    modifier,
    subtitle = message,
  )
}
