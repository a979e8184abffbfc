/*
 * Closed hierarchy of tracking configs; SyleNoConfig carries vendor, country, API key and an
 * optional URL.
 */
package app.telemetry2

sealed class TrackingConfig {
    data class SyleNoConfig(
        val vendorId: String,
        val countryCode: String,
        val apiKey: String,
        val apiUrl: String?
    ): TrackingConfig()
}
