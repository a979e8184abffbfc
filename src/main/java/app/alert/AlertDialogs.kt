package app.alert

import androidx.annotation.DrawableRes
import app.dialog5.MessageDialog

/**
 * A message dialog with one action; highlighted shows the subtitle as highlighted notes.
 */
fun createAlertDialog(
    title: String,
    subTitle: String,
    action: Pair<String, () -> Unit>,
    @DrawableRes icon: Int? = null,
    highlighted: Boolean = false,
): MessageDialog = MessageDialog.Builder()
    .setTitle(title)
    .setMessage(subTitle)
    .setIconRes(icon)
    .setHighlightNotes(highlighted)
    .setHideNegative()
    .setPositiveButton(action.first, action.second)
    .build()
