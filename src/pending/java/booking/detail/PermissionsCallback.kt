package booking.detail

import m.b_2

internal class PermissionsCallback(private val callback: () -> Unit) : b_2<Map<String, @JvmSuppressWildcards Boolean>> {
    // Runs the callback only when every requested permission was granted
    override fun a(result: Map<String, Boolean>) {
        // An empty result map leaves this true, so the callback still runs.
        var allGranted = true
        for ((_, granted) in result.entries) {
            if (!granted) {
                allGranted = false
            }
        }
        if (allGranted) callback()
    }
}
