/*
 * Decides whether connecting to the vehicle is available: the result is true only while connected,
 * and only for an ONGOING booking or a CONFIRMED one with connect-to-vehicle enabled.
 */
package booking.detail

import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus

class ConnectAvailabilityCombiner {
    suspend fun invokeWith(booking: BookingDetail?, isConnected: Boolean): Boolean {
        // A null booking gives a null status, so the result is false.
        val status = booking?.status
        return isConnected &&
            (status == BookingStatus.ONGOING
                || (status == BookingStatus.CONFIRMED && booking?.enableConnectToVehicle == true))
    }
}
