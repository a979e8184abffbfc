/*
 * Holds a booking id with proposed extension start and end strings.
 */
package sg.bravetor.domain.models.booking

data class PreviewPostExtendPayload(val bookingId: Int, val postExtendEnd: String, val postExtendStart: String)
