package sg.bravetor.booking.entry.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Returns the supplied CreationExtras or falls back to the activity's defaults. */
internal class CreationExtrasFallback(
    private val extras: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Activity defaults apply when no supplier is given or the supplier returns null.
     */
    override fun invoke(): CreationExtras = extras?.invoke() ?: activity.defaultViewModelCreationExtras
}
