/*
 * Carries a plug-in flag that stays null when no value is supplied.
 */
package sg.bravetor.domain.models.booking

data class GetChargingStatus(
    val isPluggedIn: Boolean?=null,
)
