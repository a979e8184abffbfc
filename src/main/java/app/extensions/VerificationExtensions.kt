package app.extensions

import android.view.View
import androidx.fragment.app.Fragment
import java.util.Locale

/** VISIBLE when [visible], GONE otherwise. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** "FRONT_SIDE" → "Front side": the first letter upper case, the rest lower case, underscores as spaces. */
fun String.toTitleCase(): String =
    replace('_', ' ').lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }

/** The fragment-manager tag of a dialog shown by this screen. */
fun Fragment.dialogTag(): String = this::class.java.simpleName + "Dialog"
