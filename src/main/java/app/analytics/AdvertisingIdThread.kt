/*
 * Runs the advertising ID lookup on a separate thread and always passes the result, or an empty
 * string, to action.
 */
package app.analytics

import android.content.Context
import app.logging.Logger2
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdThread constructor(
    private val context: Context,
    private val action: (String) -> Unit
) : Thread() {
    override fun run() {
        var id: String? = null
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            id = adInfo.id
        } catch (e: Exception) {
            Logger2.appLogger.d(e)
        }
        // A failed lookup or a null ID becomes an empty string.
        action(id ?: "")
    }
}
