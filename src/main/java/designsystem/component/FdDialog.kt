/*
 * Shows modal dialogs in several layouts, chosen by which FdDialog overload's parameters the
 * caller supplies. Each overload hands onDismissRequest and properties to a Compose Dialog, puts
 * an 8dp rounded Surface inside it, and passes its remaining arguments to a content composable
 * that lays out the text, image and buttons. The two-button and three-button overloads go through
 * the private CoreDialog instead, placing their buttons in CoreDialog's content slot.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Wraps the shared Dialog and Surface around CoreDialogContent. A null bodyContent is accepted and
 * swapped for an empty lambda at the call below. The default is a non-null empty lambda, so null
 * only arrives when a caller passes it explicitly.
 */
@Composable
private fun CoreDialog(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    bodyContent: (@Composable (ColumnScope.() -> Unit))? = {},
    onDismissRequest: () -> Unit = {},
    isCentered: Boolean = false,
    properties: DialogProperties = DialogProperties(),
    content: @Composable (ColumnScope.() -> Unit) = {},
) {
    // Dialog calls onDismissRequest when the user tries to dismiss it, by back press or an outside
    // tap, as far as properties allow.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            shape = RoundedCornerShape(8.dp)
        ) {
            // The arguments are positional, and title and body are both String. Reordering
            // CoreDialogContent's parameters would swap them with no compile error.
            CoreDialogContent(modifier, isCentered, bodyContent ?: {}, title, body, content)
        }
    }
}

/**
 * FdDialog with an image.
 */
@Composable
fun FdDialog(
    title: String,
    bodyContent: @Composable ColumnScope.() -> Unit,
    image: Painter,
    textButton: String,
    onClickBtn: () -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
    subtitle: String = ""
) {
    // onClickBtn goes only to the content's button, while onDismissRequest goes only to Dialog.
    // Any dismissal after the click is up to the caller's callback.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            shape = RoundedCornerShape(8.dp)
        ) {
            // subtitle is passed before title, and both are String, so this positional order must
            // match DialogWithImageContent's parameter order exactly.
            DialogWithImageContent(
                modifier,
                subtitle,
                image,
                title,
                bodyContent,
                onClickBtn,
                textButton
            )
        }
    }
}

/**
 * FdDialog with an image and a positive/negative action pair.
 */
@Composable
fun FdDialog(
    title: String,
    bodyContent: @Composable ColumnScope.() -> Unit,
    image: Painter,
    positiveTextButton: String,
    negativeTextButton: String,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
    subtitle: String = ""
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            shape = RoundedCornerShape(8.dp)
        ) {
            // The negative callback and text come before the positive ones. Each pair shares a
            // type, so a mismatch with FdDialogContent's order would silently swap the actions.
            FdDialogContent(
                modifier,
                subtitle,
                image,
                title,
                bodyContent,
                onNegativeButtonClick,
                onPositiveButtonClick,
                negativeTextButton,
                positiveTextButton
            )
        }
    }
}

/**
 * FdDialog whose body and content slots are supplied by the caller.
 */
@Composable
fun FdDialog(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    bodyContent: (@Composable (ColumnScope.() -> Unit))? = {},
    content: (@Composable (ColumnScope.() -> Unit))? = {},
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
    subtitle: String = ""
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            shape = RoundedCornerShape(8.dp)
        ) {
            // FdDialogTextSlots is called with these arguments and its result is then invoked by
            // the trailing (). Null slots become empty lambdas first.
            FdDialogTextSlots(modifier, subtitle, title, body, bodyContent ?: {}, content ?: {})()
        }
    }
}

/**
 * FdDialog that exposes a single action button.
 */
@Composable
fun FdDialog(
    title: String,
    body: String,
    textButton: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties()
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            shape = RoundedCornerShape(8.dp)
        ) {
            // This overload has no separate click parameter. The onDismissRequest given to Dialog
            // is also passed to the content, alongside textButton.
            FdMessageDialogContent(modifier, title, body, onDismissRequest, textButton)
        }
    }
}

/**
 * FdDialog that exposes two action buttons.
 */
@Composable
fun FdDialog(
    title: String,
    body: String,
    textPositiveBtn: String,
    textNegativeBtn: String,
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties()
) {
    // The trailing lambda fills CoreDialog's content slot. This variant does not pass isCentered,
    // so it stays false.
    CoreDialog(title, body, modifier, onDismissRequest = onDismissRequest, properties = properties) {
        // The surface-colour background matches the dialog Surface, so the button row shows no
        // separate band.
        Row(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface)
        ) {
            // Weight 1f on both buttons splits the row equally after the spacer, so a 300dp row
            // gives each button 146dp.
            fdOutlineButton(
                onClick = onNegativeClick,
                modifier = Modifier.weight(1f)
            ) {
                FdOutlineButtonText(textNegativeBtn)()
            }
            Spacer(Modifier.width(8.dp))
            fdButton(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f)
            ) {
                FdButtonText(textPositiveBtn)()
            }
        }
    }
}

/**
 * FdDialog that exposes three stacked action buttons.
 */
@Composable
fun FdDialog(
    title: String,
    body: String,
    textPositiveBtn: String,
    textNegativeBtn: String,
    textThirdBtn: String,
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onThirdClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties()
) {
    // Only this overload passes isCentered = true to CoreDialogContent.
    CoreDialog(title, body, modifier, onDismissRequest = onDismissRequest, isCentered = true, properties = properties) {
        // The three buttons stack vertically in the column slot. Each one fills the width, and the
        // 8dp bottom padding on the first two provides the gaps, so the last button has none.
        fdButton(
            onClick = onPositiveClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        ) {
            FdButtonLabel(textPositiveBtn)
        }
        fdOutlineButton(
            onClick = onNegativeClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        ) {
            FdOutlineButtonLabel(textNegativeBtn)
        }
        fdTextButton(
            onClick = onThirdClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            FdTextButtonLabel(textThirdBtn)
        }
    }
}
