/*
 * Provides ready-made composable lambdas that preview the dialog builders with fixed sample
 * strings and feed them reusable slot pieces. Previews such as dialogBodyDescription and
 * dialogWithButtons call a dialog builder and pass slot lambdas from this same object, like
 * contentSlot, dialogRowButtons or dialogBodyContentTwo, and dialogRowButtons in turn nests
 * okButton and outlineCancelButton. Each lambda reads the other properties only when it runs in
 * composition, so a preview may name a slot declared further down without seeing an uninitialized
 * value. The object holds no mutable state; every property is a read-only lambda.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.R

// Shared composable slots and preview samples for the dialog components.
object FdDialogPreviews {
    /**
     * These four lambdas have the same type and all emit nothing, so any of them fits a
     * ColumnScope slot that should stay empty.
     */
    val emptyDialogContent: @Composable ColumnScope.() -> Unit = {}
    val emptyDialogScope: @Composable ColumnScope.() -> Unit = {}
    val emptyDialogScopeTwo: @Composable ColumnScope.() -> Unit = {}
    val emptyDialogScopeThree: @Composable ColumnScope.() -> Unit = {}

    /**
     * Both slot arguments are properties declared later in the object; they are read when this
     * lambda is invoked, after the object has finished initializing.
     */
    val dialogBodyDescription: @Composable () -> Unit =
        {
            contentDialog(
                title = "Title",
                bodyDescription = "Body description",
                content = contentSlot,
                confirmButton = dialogRowButtons
            )
        }

    /**
     * Only text is supplied here, so the dialog is built from strings alone with no slot lambdas.
     */
    val dialogTextPreview: @Composable () -> Unit =
        {
            confirmDialog(
                title = "Title 1",
                bodyDescription = "Body 2",
                confirmButtonText = "Ok",
                dismissButtonText = "Cancel"
            )
        }

    /**
     * spacedBy(8.dp) only adds gaps between children, and this Column holds a single child, so no
     * gap appears.
     */
    val dialogColumnTitle: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // painterResource is composable and loads the drawable during composition, which
                // is why it is called inside the lambda body.
                imageDialog(
                    title = "Title",
                    bodyContent = dialogBodyContent,
                    resource = painterResource(R.drawable.test_dialog),
                    btnText = "Ok, got it",
                    onClick = {}
                )
            }
        }

    val dialogWithButtons: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Receives no-op confirm and dismiss handlers, so tapping either button in the
                // preview has no effect.
                imageConfirmDialog(
                    title = "Title",
                    bodyContent = dialogBodyContentTwo,
                    resource = painterResource(R.drawable.test_dialog),
                    confirmText = "Ok",
                    dismissText = "Cancel",
                    onConfirm = {},
                    onDismiss = {}
                )
            }
        }

    /**
     * Typography is read from MaterialTheme at composition time, so the text follows whatever
     * theme wraps the preview.
     */
    val dialogBodyContentTwo: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "body",
            style = MaterialTheme.typography.bodyLarge
        )
    }

    val dialogColumnButtons: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                singleButtonDialog(
                    title = "Title",
                    bodyDescription = "Body",
                    buttonText = "Ok"
                )
            }
        }

    val dialogBodyContent: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "body",
            style = MaterialTheme.typography.bodyLarge
        )
    }

    val dialogTextButtonsPreview: @Composable () -> Unit =
        {
            tripleButtonDialog(
                title = "Title 1",
                bodyDescription = "Body 2",
                confirmButtonText = "Ok",
                dismissButtonText = "Cancel",
                additionalButtonText = "Optional"
            )
        }

    /**
     * Built as a ColumnScope extension so it fits the confirmButton slot, while the inner Row
     * supplies the RowScope that weight needs.
     */
    val dialogRowButtons: @Composable ColumnScope.() -> Unit =
        {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Weighted children share the width left after unweighted ones: in a 300dp row the
                // 8dp spacer is measured first and each button gets 146dp. The weights consume all
                // leftover width, so SpaceBetween adds no extra gap.
                fdOutlineButton(
                    onClick = {},
                    modifier = Modifier.weight(1f),
                    content = outlineCancelButton
                )
                Spacer(Modifier.width(8.dp))
                fdButton(
                    onClick = {},
                    modifier = Modifier.weight(1f),
                    content = okButton
                )
            }
        }

    /**
     * fillMaxWidth with centered alignment keeps the label centered across the whole weighted
     * button rather than hugging its left edge.
     */
    val okButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Ok",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        }

    val outlineCancelButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Cancel",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        }

    /**
     * The padding adds 16dp above and 24dp below, 40dp of vertical space around the sample text.
     */
    val contentSlot: @Composable ColumnScope.() -> Unit =
        {
            Text(
                text = "Content slot",
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge
            )
        }
}
