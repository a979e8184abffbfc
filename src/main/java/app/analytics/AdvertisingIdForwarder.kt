/*
 * Passes each advertising ID it receives straight to the wrapped callback.
 */
package app.analytics

class AdvertisingIdForwarder(
    private val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(adId: String) {
        callback(adId)
    }
}
