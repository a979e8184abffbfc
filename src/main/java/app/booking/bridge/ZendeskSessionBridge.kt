/*
 * Opens and closes the live-chat session for ZendeskSessionProxy, logging LiveChatException
 * instead of passing it on. It also builds the completed-receipt fragment with the same Bundle
 * keys as BookingNavigationBridge.
 */
package app.booking.bridge

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.livechat.LiveChatManager
import app.logging.Logger2
import receipt.ReceiptBookingCompletedFragment
import app.trip.ZendeskSessionProxy
import sg.bravetor.booking.livechat.LiveChatException
import sg.bravetor.domain.models.booking.BookingDetail

class ZendeskSessionBridge : ZendeskSessionProxy {
    override suspend fun initZendeskSession() {
        try {
            LiveChatManager.getInstance().connect()
        } catch (e: LiveChatException) {
            Logger2.e("Error Zendesk " + e.localizedMessage)
        }
    }

    /**
     * Disconnect failures are logged and dropped like connect failures, so logout returns normally
     * for that exception type.
     */
    override suspend fun logoutZendeskSession() {
        try {
            LiveChatManager.getInstance().disconnect()

        } catch (e: LiveChatException) {
            Logger2.e("Error Zendesk " + e.localizedMessage)
        }
    }

    /**
     * Despite the method name, the fragment built is the completed receipt.
     */
    override fun createBookingDetailFragment(
        bookingDetail: BookingDetail,
        vehicleImage: String
    ): Fragment {
        return ReceiptBookingCompletedFragment().apply {
            arguments = Bundle().apply {
                putSerializable("BOOKING_DETAIL", bookingDetail)
                putString("VEHICLE_IMAGE", vehicleImage)

            }
        }
    }
}
