package app.auth2

import app.payment2.PaymentService
import app.remote.api.PaymentApi
import sg.bravetor.data.model.request.account.payment.CardUpdateRequest
import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload

/**
 * Pure delegation to the payment service. Each call returns whatever that service returns, with no
 * mapping or error handling here.
 */
class PaymentRepositoryImpl(private val paymentRemote: PaymentService) : PaymentApi {
    override suspend fun getPaymentMethods() = paymentRemote.fetchPaymentMethods()

    override suspend fun getDefaultPaymentMethod() = paymentRemote.fetchDefaultPaymentMethod()

    override suspend fun updatePaymentExpiry(page: Int, size: Int, filter: String) =
        paymentRemote.fetchPaymentHistory(page, size, filter)

    /**
     * The four card fields go into one update request in the order card id, expiry month, expiry
     * year, token.
     */
    override suspend fun updateCard(
        cardId: Int,
        expiryMonth: Int,
        expiryYear: Int,
        token: String
    ) =
        paymentRemote.updateCard(CardUpdateRequest(cardId, expiryMonth, expiryYear, token))

    override suspend fun deletePaymentMethod(id: String) =
        paymentRemote.deletePaymentMethod(id)

    override suspend fun addPaymentMethod(payload: AddPaymentMethodPayload) =
        paymentRemote.addPaymentMethod(payload)

    override suspend fun deletePaymentMethod(id: String, type: Int) =
        paymentRemote.removePaymentMethod(id, type)

    override suspend fun setDefaultPaymentMethod(id: String, type: Int) =
        paymentRemote.setDefaultPaymentMethod(id, type)

    // area: payments (calls of the payment screens)
    override suspend fun linkBelviRix(returnUrl: String) = paymentRemote.linkBelviRix(returnUrl)

    override suspend fun fetchTransaction() = paymentRemote.fetchOutstandingTransaction()

    override suspend fun submitPayment(bookingId: Int, paymentMethodId: Int, method: String) =
        paymentRemote.retryPayment(bookingId, paymentMethodId, method)
}
