/*
 * Keeps old and new scheduled start and end times as nullable strings, so any may be absent.
 */
package sg.bravetor.domain.models.booking

data class PreExtendTime(
    val newScheduledStartTime: String?,
    val oldScheduledStartTime: String?,
    val newScheduledEndTime: String?,
    val oldScheduledEndTime: String?
)
