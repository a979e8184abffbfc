package app.mapper

import sg.bravetor.data.model.response.booking.PreTripStatusData
import sg.bravetor.domain.models.booking.PreTripStatus

/** The pre-trip inspection status the backend sends, as the booking detail reads it. */
object PreTripStatusMapper {
    fun toPreTripStatus(data: PreTripStatusData) = PreTripStatus(data.status, data.sides, data.createdAt)
}
