package app.remote.api

import app.common3.Either
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.payment.AddPaymentMethod
import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload
import sg.bravetor.domain.models.account.payment.DefaultPayment
import sg.bravetor.domain.models.account.payment.FailedPaymentTransaction
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.data.model.response.account.payment.PaymentTransactionResponse

/**
 * The payment contract (app.auth2.PaymentRepositoryImpl over app.payment2.PaymentService).
 */
interface PaymentApi {

    suspend fun addPaymentMethod(payload: AddPaymentMethodPayload): Either<DataException, AddPaymentMethod?>

    /**
     * Uses a String id, while updateCard uses an int cardId.
     */
    suspend fun deletePaymentMethod(id: String): Either<DataException, Unit>

    /** Removes the method of this kind (a PaymentMode value) with this id. */
    suspend fun deletePaymentMethod(method: String, paymentId: Int): Either<DataException, Unit>

    suspend fun updateCard(cardId: Int, expiryMonth: Int, expiryYear: Int, name: String): Either<DataException, Unit>

    suspend fun getPaymentMethods(): Either<DataException, List<PaymentMethod>>

    suspend fun getDefaultPaymentMethod(): Either<DataException, DefaultPayment>

    suspend fun fetchPaymentHistory(page: Int, size: Int, filter: String): Either<DataException, PaymentTransactionResponse>

    /** Makes the method of this kind (a PaymentMode value) with this id the default. */
    suspend fun setDefaultPaymentMethod(method: String, paymentId: Int): Either<DataException, Unit>

    /** Starts linking the BelviRix! wallet; the wallet app returns to returnUrl. */
    suspend fun linkBelviRix(returnUrl: String): Either<DataException, Unit>

    /** The user's outstanding (failed) payment. */
    suspend fun fetchTransaction(): Either<DataException, FailedPaymentTransaction>

    /** Pays the outstanding fee of this booking again with the chosen method. */
    suspend fun submitPayment(bookingId: Int, paymentMethodId: Int, method: String): Either<DataException, Unit>
}
