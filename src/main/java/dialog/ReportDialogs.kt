package dialog

import androidx.fragment.app.DialogFragment
import app.dialog5.AlertDialogManager

/**
 * The report screens' message dialog: a title, a body, a positive and an optional negative button;
 * showIllustration shows the app's logo above the title. The title keeps the dialog's own colour.
 */
@Suppress("UNUSED_PARAMETER")
fun buildDialog(
    title: String,
    description: String,
    titleColor: Int? = null,
    positiveButton: Pair<String, () -> Unit>,
    negativeButton: Pair<String, () -> Unit>? = null,
    showIllustration: Boolean = true,
): DialogFragment = AlertDialogManager.instance.buildDialog(
    title, description, null, false, positiveButton, negativeAction = negativeButton, showLogo = showIllustration,
)
