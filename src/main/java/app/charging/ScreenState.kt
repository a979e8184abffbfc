/*
 * Lists the charging screen's states: singleton objects for stages that carry no data, and data
 * classes that each hold one success payload or one failure.
 */
package app.charging

import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.GetEfficiencyRate

sealed class ScreenState {
    object Initial : ScreenState()

    object Idle : ScreenState()
    object Dismissed : ScreenState()

    object Loading : ScreenState()

    data class Error(val error: DataException.Api): ScreenState()

    data class BookingDetailSuccess(val data: BookingDetail) : ScreenState()

    data class EfficiencyRateSuccess(val data: GetEfficiencyRate) : ScreenState()
    /**
     * Unlike the other failures, this holds only a message string rather than an API exception.
     */
    data class EfficiencyRateError(val errorMsg: String) : ScreenState()

    data class StopChargingError(val error: DataException.Api) : ScreenState()

}
