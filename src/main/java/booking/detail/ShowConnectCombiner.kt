/*
 * Same booking rule as the availability check, but with isConnected negated: true only when not
 * connected and the booking is ONGOING, or CONFIRMED with connect-to-vehicle enabled.
 */
package booking.detail

import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus

class ShowConnectCombiner {
    suspend fun invokeWith(booking: BookingDetail?, isConnected: Boolean): Boolean {
        val status = booking?.status
        // enableConnectToVehicle matters only for CONFIRMED bookings, and a null booking makes
        // status null and the result false.
        val canConnect = status == BookingStatus.CONFIRMED && booking?.enableConnectToVehicle == true
        return !isConnected && (status == BookingStatus.ONGOING || canConnect)
    }
}
