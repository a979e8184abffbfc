/*
 * Models each state of loading one booking's detail as a closed set, so a when expression can
 * cover every case without an else branch.
 */
package booking.result

import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail

sealed class BookingDetailResult{
    object Idle : BookingDetailResult()
    object Loading : BookingDetailResult()
    data class BookingDetailSuccess(val data: BookingDetail):BookingDetailResult()
    /**
     * Accepts only the Api subtype of DataException, not other DataException kinds.
     */
    data class Error(val error: DataException.Api):BookingDetailResult()
    object Empty : BookingDetailResult()
    object Retry:BookingDetailResult()

}
