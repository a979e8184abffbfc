/*
 * Adapts a multi-permission request result into a plain callback. An empty result map leaves every
 * check passing, so the callback still runs.
 */
package booking.detail

import androidx.activity.result.ActivityResultCallback

internal class PermissionsCallback(private val callback: () -> Unit) : ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
    // Runs the callback only when every requested permission was granted
    override fun onActivityResult(result: Map<String, Boolean>) {
        var allGranted = true
        for ((_, granted) in result.entries) {
            if (!granted) {
                allGranted = false
            }
        }
        if (allGranted) callback()
    }
}
