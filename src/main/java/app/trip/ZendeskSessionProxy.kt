package app.trip

import androidx.fragment.app.Fragment
import sg.bravetor.domain.models.booking.BookingDetail

/** The trip's live-chat session and the completed booking's receipt, made by the app module. */
interface ZendeskSessionProxy {
    suspend fun initZendeskSession()
    suspend fun logoutZendeskSession()
    fun createBookingDetailFragment(bookingDetail: BookingDetail, vehicleImage: String): Fragment
}
