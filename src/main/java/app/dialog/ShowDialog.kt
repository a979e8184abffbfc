package app.dialog

import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.dialog5.MessageDialog

/**
 * A message dialog with a positive button and an optional negative one (each a label and its
 * action); [drawable] is the icon, shown when [showTopDrawable]. The caller shows it.
 */
fun Fragment.showDialog(
    title: String,
    message: String,
    @DrawableRes drawable: Int? = null,
    showTopDrawable: Boolean = true,
    positive: Pair<String, () -> Unit>,
    negative: Pair<String, () -> Unit>? = null,
    showCancelIcon: Boolean = false,
    cancellable: Boolean = false,
): DialogFragment {
    val builder = MessageDialog.Builder()
        .setTitle(title)
        .setMessage(message)
        .setIconRes(drawable.takeIf { showTopDrawable })
        .setShowLogo(showTopDrawable)
        .setPositiveButton(positive.first, positive.second)
        .setCancelable(cancellable || showCancelIcon)
    if (negative != null) builder.setNegativeButton(negative.first, negative.second) else builder.setHideNegative()
    return builder.build()
}
