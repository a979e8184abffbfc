/*
 * Loading is the starting state, a success may carry an empty list, and Error holds only API
 * failures.
 */
package app.oblevio

import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.CpoProvider

sealed class SelectChargerState {
    object Loading : SelectChargerState()

    data class SelectChargerSuccess(val data: List<CpoProvider>) : SelectChargerState()

    data class Error(val error : DataException.Api) : SelectChargerState()
}
