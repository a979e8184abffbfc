package dialog

import app.dialog5.MessageDialog

/**
 * A one-button message dialog: title, message, an icon (a raw animation or drawable id) and the
 * button's text with its action.
 */
fun createDialog(
    title: String,
    message: String,
    iconResIds: Int? = null,
    fdButtonConfig: Pair<String, () -> Unit>,
): MessageDialog = MessageDialog.Builder()
    .setTitle(title)
    .setMessage(message)
    .setIconRes(iconResIds)
    .setHideNegative()
    .setPositiveButton(fdButtonConfig.first, fdButtonConfig.second)
    .build()
