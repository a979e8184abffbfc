package app.dialog

import app.dialog5.MessageDialog

/**
 * A message dialog with one button; the icon is optional.
 */
fun createDialog(
    title: String,
    message: String,
    iconResId: Int? = null,
    positiveButton: Pair<String, () -> Unit>,
): MessageDialog = MessageDialog.Builder()
    .setTitle(title)
    .setMessage(message)
    .setIconRes(iconResId)
    .setHideNegative()
    .setPositiveButton(positiveButton.first, positiveButton.second)
    .build()
