/*
 * Pairs Long start and end times with a booking id and optional source type.
 */
package sg.bravetor.domain.models.booking

data class StartEndMillis(val startTime: Long, val endTime: Long, val bookingId: Int, val sourceType: ScheduleSourceType?)
