/*
 * Sealed set of payment-methods states, so a when over them can cover every case. Error,
 * ErrorWallet and PaymentMethodsSuccess carry data, and the rest are singletons.
 */
package dialog

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.exception.DataException

sealed class PaymentMethodsState {
    object Initial : PaymentMethodsState()
    object Loading : PaymentMethodsState()
    object Refreshing : PaymentMethodsState()
    object Done : PaymentMethodsState()

    object Cancelled : PaymentMethodsState()

    object Empty : PaymentMethodsState()
    data class Error(val error: AppError) : PaymentMethodsState()
    object Hidden : PaymentMethodsState()

    data class ErrorWallet(val error: DataException.Custom) : PaymentMethodsState()

    /**
     * List<*> hides the element type, so readers must cast each item.
     */
    data class PaymentMethodsSuccess(val data: List<*>) : PaymentMethodsState()
    object Dismissed : PaymentMethodsState()
}
