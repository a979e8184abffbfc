/*
 * A singleton dialog callback that receives the DialogInterface and ignores it.
 */
package sg.bravetor.booking.entry.main

import android.content.DialogInterface

internal object NoOpDialogClickListener: (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = Unit
}
