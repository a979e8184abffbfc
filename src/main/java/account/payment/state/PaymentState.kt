package account.payment.state

import app.ui3.GetgoError as AppError
import sg.bravetor.domain.models.account.payment.FailedPaymentTransaction
import sg.bravetor.domain.models.account.payment.PaymentMethod

/**
 * The states of the transaction detail screen: nothing yet, the outstanding payment loaded, the
 * user's payment methods loaded, the payment made (Loading, as the view model names it), or an
 * error; isRetryPaymentError marks an error of paying again, which closes the screen.
 */
sealed class PaymentState {
    object Idle : PaymentState()
    object Loading : PaymentState()
    data class Error(val error: AppError, val isRetryPaymentError: Boolean) : PaymentState()
    data class FailedTransactionSuccess(val data: FailedPaymentTransaction) : PaymentState()
    data class PaymentMethodsSuccess(val data: List<PaymentMethod>) : PaymentState()
}
