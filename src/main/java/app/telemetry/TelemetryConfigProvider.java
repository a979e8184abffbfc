/*
 * Declares one method that supplies a TelemetryConfigurationModel to its callers.
 */
package app.telemetry;

import sg.bravetor.data.model.TelemetryConfigurationModel;

public interface TelemetryConfigProvider {

    TelemetryConfigurationModel getTelemetryConfig();
}
