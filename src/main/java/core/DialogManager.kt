package core

import app.dialog5.MessageDialog

/** Builds message dialogs and keeps the ones it built, so that they can all be dismissed at once. */
class DialogManager {

    private val dialogs = mutableListOf<MessageDialog>()

    fun createDialog(
        title: String,
        message: String,
        positiveAction: Pair<String, () -> Unit>
    ): MessageDialog = MessageDialog.Builder()
        .setTitle(title)
        .setMessage(message)
        .setHideNegative()
        .setPositiveButton(positiveAction.first, positiveAction.second)
        .build()
        .also { dialogs.add(it) }

    fun dismissAll() {
        dialogs.forEach { it.dismiss() }
        dialogs.clear()
    }
}
