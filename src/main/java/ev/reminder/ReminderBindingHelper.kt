/*
 * Provides a binding hook the reminder screen calls after setUp; its body does nothing.
 */
package ev.reminder

import databinding.FragmentEvChargerReminderBinding

@Suppress("UNUSED_PARAMETER")
fun attachBinding(binding: FragmentEvChargerReminderBinding) {
    // Intentionally a no-op.
}
