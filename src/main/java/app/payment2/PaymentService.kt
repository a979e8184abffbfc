package app.payment2

import app.common3.Either
import sg.bravetor.data.model.request.account.payment.CardUpdateRequest
import sg.bravetor.data.model.response.account.payment.PaymentTransactionResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.payment.AddPaymentMethod
import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload
import sg.bravetor.domain.models.account.payment.DefaultPayment
import sg.bravetor.domain.models.account.payment.FailedPaymentTransaction
import sg.bravetor.domain.models.account.payment.PaymentMethod

/**
 * The payment endpoints, mapped to domain models (PaymentRemoteImpl over network.api.PaymentService).
 */
interface PaymentService {
  suspend fun addPaymentMethod(payload: AddPaymentMethodPayload): Either<DataException, AddPaymentMethod?>

  suspend fun deletePaymentMethod(id: String): Either<DataException, Unit>

  suspend fun fetchDefaultPaymentMethod(): Either<DataException, DefaultPayment>

  /**
   * page and pageSize are passed through unchanged.
   */
  suspend fun fetchTransactions(page: Int, pageSize: Int): Either<DataException, PaymentTransactionResponse>

  suspend fun fetchPaymentHistory(page: Int, pageSize: Int, status: String): Either<DataException, PaymentTransactionResponse>

  suspend fun fetchPaymentMethods(): Either<DataException, List<PaymentMethod>>

  /**
   * The method is named by its kind (a PaymentMode value) and its id, the same pair
   * setDefaultPaymentMethod takes.
   */
  suspend fun removePaymentMethod(method: String, paymentId: Int): Either<DataException, Unit>

  suspend fun setDefaultPaymentMethod(method: String, paymentId: Int): Either<DataException, Unit>

  suspend fun updateCard(request: CardUpdateRequest): Either<DataException, Unit>

  // area: payments (the calls PaymentRepositoryImpl's callers need besides the above)

  suspend fun linkBelviRix(returnUrl: String): Either<DataException, Unit>

  suspend fun fetchOutstandingTransaction(): Either<DataException, FailedPaymentTransaction>

  suspend fun retryPayment(bookingId: Int, paymentMethodId: Int, method: String): Either<DataException, Unit>
}
