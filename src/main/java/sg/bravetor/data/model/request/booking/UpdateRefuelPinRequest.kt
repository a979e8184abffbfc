package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

/**
 * Request body for updating refuel pin
 *
 * @property refuellingId Identifier of the refuelling
 */
@Serializable
data class UpdateRefuelPinRequest(
    val refuellingId: Int
)
