/*
 * Carries old and new scheduled start and end times as raw strings, each null when absent from the
 * JSON.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class PreExtensionTimeData(
    val newScheduledStartTime: String? = null,
    val oldScheduledStartTime: String? = null,
    val newScheduledEndTime: String? = null,
    val oldScheduledEndTime: String? = null
)
