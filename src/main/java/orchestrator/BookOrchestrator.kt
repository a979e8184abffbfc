package orchestrator

import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload

/**
 * The booking flows that the car-details and extend screens start (create, extend earlier, extend
 * later, both). Each answers with the booking as it stands once the flow has finished.
 */
interface BookOrchestrator {
    suspend fun book(payload: CreateBookingPayload): Result<BookingDetail>

    suspend fun preExtend(payload: PreExtendPayload): Result<BookingDetail>

    suspend fun postExtend(payload: PostExtendPayload): Result<BookingDetail>

    suspend fun preAndPostExtend(payload: BookingPreAndPostExtendPayload): Result<BookingDetail>
}
