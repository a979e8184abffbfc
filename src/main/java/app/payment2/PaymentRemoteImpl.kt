/*
 * Wraps each payment endpoint in the private call helper, which runs the Retrofit request, passes
 * a successful body (which may be null) to a mapping lambda, and turns a failed status into
 * DataException.Api read from the JSON error body. Any exception thrown along the way goes to
 * toErrorResult. The private mappers copy response objects into domain models field by field, and
 * every nullable part stays null. linkBelviRix is the only method that reshapes the result after
 * call returns.
 */
package app.payment2

import app.auth.toErrorResult
import app.common3.Either
import java.io.IOException
import org.json.JSONObject
import retrofit2.Response
import sg.bravetor.data.model.request.account.payment.AddPaymentMethodRequest
import sg.bravetor.data.model.request.account.payment.CardUpdateRequest
import sg.bravetor.data.model.request.account.payment.EcSetupRequest
import sg.bravetor.data.model.request.account.payment.RemovePaymentMethodRequest
import sg.bravetor.data.model.request.account.payment.RetryPaymentRequest
import sg.bravetor.data.model.request.account.payment.SetPaymentDefaultRequest
import sg.bravetor.data.model.response.account.payment.FailedPaymentTransactionResponse
import sg.bravetor.data.model.response.account.payment.PaymentMethodData
import sg.bravetor.data.model.response.account.payment.PaymentTransactionResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.account.payment.AddPaymentMethod
import sg.bravetor.domain.models.account.payment.AddPaymentMethodPayload
import sg.bravetor.domain.models.account.payment.CardDetails
import sg.bravetor.domain.models.account.payment.DefaultPayment
import sg.bravetor.domain.models.account.payment.FailedOutstandingTransaction
import sg.bravetor.domain.models.account.payment.FailedPaymentTransaction
import sg.bravetor.domain.models.account.payment.OutstandingBooking
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.UserPaymentDetail
import sg.bravetor.domain.models.account.payment.UserPaymentMethod
import sg.bravetor.domain.models.booking.PaymentDetail
import network.api.PaymentService as PaymentEndpoints

/**
 * The payment calls over the Retrofit service, with the answers mapped to domain models. Error
 * bodies give code and message (DataException.Api); wallet-setup failures come back as
 * DataException.Custom, which the screens show as wallet errors.
 */
class PaymentRemoteImpl(private val service: PaymentEndpoints) : PaymentService {

    /**
     * A null body gives Right(null); a body with no card keeps card null while method and
     * redirectUrl are still copied.
     */
    override suspend fun addPaymentMethod(payload: AddPaymentMethodPayload): Either<DataException, AddPaymentMethod?> =
        call({ service.addPaymentMethod(AddPaymentMethodRequest(payload.cardToken)) }) { data ->
            data?.let {
                AddPaymentMethod(
                    card = it.card?.run { CardDetails(bin, brand, expiryMonth, expiryYear, id, lastFour, name, status) },
                    method = it.method,
                    redirectUrl = it.redirectUrl,
                )
            }
        }

    /**
     * The empty lambda ignores the body, so any successful status, even one with no body, yields
     * Right(Unit); the same holds for every method below that ends in { }.
     */
    override suspend fun deletePaymentMethod(id: String): Either<DataException, Unit> =
        call({ service.deletePaymentMethod(id) }) { }

    /**
     * A null body or null fields give DefaultPayment("", 0) rather than a failure.
     */
    override suspend fun fetchDefaultPaymentMethod(): Either<DataException, DefaultPayment> =
        call({ service.getDefaultPaymentMethod() }) { DefaultPayment(it?.id.orEmpty(), it?.type ?: 0) }

    /**
     * Both transaction calls use the same endpoint; here the status argument is null, while
     * fetchPaymentHistory passes it through. A null body becomes an empty
     * PaymentTransactionResponse, so callers never see null.
     */
    override suspend fun fetchTransactions(page: Int, pageSize: Int): Either<DataException, PaymentTransactionResponse> =
        call({ service.getTransactions(page, pageSize, null) }) { it ?: PaymentTransactionResponse() }

    override suspend fun fetchPaymentHistory(page: Int, pageSize: Int, status: String): Either<DataException, PaymentTransactionResponse> =
        call({ service.getTransactions(page, pageSize, status) }) { it ?: PaymentTransactionResponse() }

    /**
     * A null list maps to an empty list.
     */
    override suspend fun fetchPaymentMethods(): Either<DataException, List<PaymentMethod>> =
        call({ service.getPaymentMethods() }) { list -> list.orEmpty().map(::toPaymentMethod) }

    override suspend fun removePaymentMethod(method: String, paymentId: Int): Either<DataException, Unit> =
        call({ service.removePaymentMethod(RemovePaymentMethodRequest(method, paymentId)) }) { }

    override suspend fun setDefaultPaymentMethod(method: String, paymentId: Int): Either<DataException, Unit> =
        call({ service.setDefaultPaymentMethod(SetPaymentDefaultRequest(method, paymentId)) }) { }

    override suspend fun updateCard(request: CardUpdateRequest): Either<DataException, Unit> =
        call({ service.updateCard(request) }) { }

    /**
     * Only an Api error is re-wrapped: its message, title and errorCode are copied into Custom.
     * Any other Left, such as one from toErrorResult, and every success pass through unchanged.
     */
    override suspend fun linkBelviRix(returnUrl: String): Either<DataException, Unit> =
        when (val result = call({ service.setupBelviRix(EcSetupRequest(returnUrl)) }) { }) {
            is Either.Left -> (result.value as? DataException.Api)
                ?.let { Either.Left(DataException.Custom(it.message, it.title, errorCode = it.errorCode)) }
                ?: result
            is Either.Right -> result
        }

    override suspend fun fetchOutstandingTransaction(): Either<DataException, FailedPaymentTransaction> =
        call({ service.getOutstandingTransaction() }) { toFailedPaymentTransaction(it) }

    override suspend fun retryPayment(bookingId: Int, paymentMethodId: Int, method: String): Either<DataException, Unit> =
        call({ service.retryPayment(RetryPaymentRequest(bookingId, method, paymentMethodId)) }) { }

    private fun toPaymentMethod(data: PaymentMethodData) = PaymentMethod(
        details = data.details?.run { PaymentDetail(bin, brand, expiryMonth, expiryYear, lastFour, maskedPhoneNo, name) },
        id = data.id,
        isDefault = data.isDefault,
        method = data.method,
    )

    /**
     * A null body yields a FailedPaymentTransaction with booking, failedTransaction and
     * paymentMethod all null.
     */
    private fun toFailedPaymentTransaction(data: FailedPaymentTransactionResponse?) = FailedPaymentTransaction(
        booking = data?.booking?.run { OutstandingBooking(bookingId, bookingNo, currency, outstandingAmount, paymentRetryCount) },
        failedTransaction = data?.failedTransaction?.run {
            FailedOutstandingTransaction(
                amount, chargeType, failedReason, status, statusCode, transactionCategory, transactionDate,
                transactionId, transactionNo, transactionType,
            )
        },
        paymentMethod = data?.paymentMethod?.run {
            UserPaymentMethod(details?.run { UserPaymentDetail(bin, brand, lastFour, maskedPhoneNo, name) }, id, isDefault, method)
        },
    )

    /** A failed status takes code and message from the error body; an unreadable body is toErrorResult's. */
    private suspend fun <T, R> call(request: suspend () -> Response<T>, map: (T?) -> R): Either<DataException, R> =
        try {
            val response = request()
            if (response.isSuccessful) {
                // body() can be null even on success, which is why every map lambda takes a
                // nullable value.
                Either.Right(map(response.body()))
            } else {
                // Example: status 400 with {"message":"Card declined","code":4002} gives Api("Card
                // declined", "Error", 4002). With {"message":"x"} and no code, the HTTP status 400
                // becomes the code. An empty or non-JSON body makes JSONObject throw, and the
                // second catch handles it.
                val body = JSONObject(response.errorBody()?.string() ?: "")
                // optString returns an empty string when "message" is absent, so the message is
                // never null here.
                Either.Left(DataException.Api(body.optString("message"), "Error", body.optInt("code", response.code())))
            }
        } catch (e: IOException) {
            toErrorResult(e)
        } catch (e: Exception) {
            toErrorResult(e)
        }
}
