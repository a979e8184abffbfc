package app.mapper

import sg.bravetor.data.model.response.booking.PreTripStatusData
import sg.bravetor.domain.models.booking.PreTripStatus

/**
 * Straight field copy with no conversion or defaults.
 */
fun PreTripStatusData.toPreTripStatus() = PreTripStatus(
    createdAt = this.createdAt,
    status = this.status,
    sides = sides,
)
