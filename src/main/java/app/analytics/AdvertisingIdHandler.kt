/*
 * Stores a received advertising ID under "Advertising ID" in the given Segment properties, then
 * runs the readiness callback.
 */
package app.analytics

import com.segment.analytics.Properties

class AdvertisingIdHandler(
    private val properties: Properties,
    private val onReady: () -> Unit
) : (String) -> Unit {
    override fun invoke(adId: String) {
        properties.putValue("Advertising ID", adId)
        onReady()
    }
}
