/*
 * Builds a telemetry configuration model from the app configuration's tracing sampling rates,
 * network URLs, booking response type and tracing switch, and serves it as the
 * TelemetryConfigProvider.
 */
package app.telemetry

import app.model.AppConfig
import sg.bravetor.data.model.TelemetryConfigurationModel

class TelemetryConfigMapper(private val appFeatureConfig: AppConfig) : TelemetryConfigProvider {

    override fun getTelemetryConfig(): TelemetryConfigurationModel {
        // Each call reads the current values again through run on the stored config.
        return appFeatureConfig.run {
            TelemetryConfigurationModel(
                traceFeatureSamplingRate = traceFeatureSamplingRate(),
                traceDrivingSamplingRate = traceDrivingSamplingRate(),
                traceTrackingNetworkUrl = traceTrackingNetworkUrl(),
                traceDrivingNetworkUrl = traceDrivingNetworkUrl(),
                bookingResponseType = bookingResponseType(),
                enableFirebaseTracing = enableFirebaseTracing()
            )
        }
    }
}
