/*
 * Implements PaymentApi by forwarding each call to the injected PaymentService, so results and
 * errors come straight from that service. Most methods keep the same name and arguments. A few map
 * to differently named service calls, and updateCard packs its fields into one CardUpdateRequest.
 */
package app.auth2

import app.payment2.PaymentService
import app.remote.api.PaymentApi
import sg.bravetor.data.model.request.account.payment.CardUpdateRequest
import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload

class PaymentRepositoryImpl(private val paymentRemote: PaymentService) : PaymentApi {
    override suspend fun getPaymentMethods() = paymentRemote.fetchPaymentMethods()

    override suspend fun getDefaultPaymentMethod() = paymentRemote.fetchDefaultPaymentMethod()

    override suspend fun fetchPaymentHistory(page: Int, size: Int, filter: String) =
        paymentRemote.fetchPaymentHistory(page, size, filter)

    /**
     * The four card fields go into one update request in the order card id, expiry month, expiry
     * year, name.
     */
    override suspend fun updateCard(
        cardId: Int,
        expiryMonth: Int,
        expiryYear: Int,
        name: String
    ) =
        paymentRemote.updateCard(CardUpdateRequest(cardId, expiryMonth, expiryYear, name))

    override suspend fun deletePaymentMethod(id: String) =
        paymentRemote.deletePaymentMethod(id)

    override suspend fun addPaymentMethod(payload: AddPaymentMethodPayload) =
        paymentRemote.addPaymentMethod(payload)

    /**
     * This overload takes a method name plus a numeric id and calls removePaymentMethod, unlike
     * the single-string overload above, which calls deletePaymentMethod.
     */
    override suspend fun deletePaymentMethod(method: String, paymentId: Int) =
        paymentRemote.removePaymentMethod(method, paymentId)

    override suspend fun setDefaultPaymentMethod(method: String, paymentId: Int) =
        paymentRemote.setDefaultPaymentMethod(method, paymentId)

    // area: payments (calls of the payment screens)
    override suspend fun linkBelviRix(returnUrl: String) = paymentRemote.linkBelviRix(returnUrl)

    /**
     * Maps to the service's outstanding-transaction fetch, with no argument to select a
     * transaction.
     */
    override suspend fun fetchTransaction() = paymentRemote.fetchOutstandingTransaction()

    /**
     * Submission goes through the service's retryPayment with the same three arguments in the same
     * order.
     */
    override suspend fun submitPayment(bookingId: Int, paymentMethodId: Int, method: String) =
        paymentRemote.retryPayment(bookingId, paymentMethodId, method)
}
