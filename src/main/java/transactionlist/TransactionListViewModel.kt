/*
 * Holds the transaction history screen's state as flows and supplies its paged transaction list.
 * The pager builds a fresh PaymentTransactionPagingSource on each invalidation, converts every raw
 * PaymentTransactionData through mapTransaction, and caches the result in viewModelScope so
 * recollection does not refetch. errorMessage drives the derived noError flag. isLoading is raised
 * by startLoading, and onHistoryResult clears both isLoading and errorMessage while storing the
 * history flag. The fragment calls showError with Paging load errors, which flips noError to false
 * until the next onHistoryResult.
 */
package transactionlist

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.date.format.DateUtils
import app.model.AppConfig
import app.date.format.DatePatterns
import app.payment2.PaymentService
import app.ui2.LoadStateViewModel
import app.ui3.GetgoError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sg.bravetor.data.model.response.account.payment.PaymentTransactionData
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentTransaction

@HiltViewModel
class TransactionListViewModel @Inject constructor(
    private val dateFormatter: DateUtils,
    paymentRemote: PaymentService,
    errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger,
    private val featureConfig: AppConfig,
) : LoadStateViewModel(errorHelper) {
    val state = MutableStateFlow<TransactionListItem>(TransactionListItem.Placeholder)
    val historyAllowed = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<GetgoError?>(null)
    val isLoading = MutableStateFlow(false)
    /**
     * Pages hold 10 items. cachedIn keeps already-loaded pages in viewModelScope, so a new
     * collector after recomposition or view recreation gets them again instead of reloading.
     */
    val pagedTransactions: Flow<PagingData<PaymentTransaction>> = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { PaymentTransactionPagingSource(paymentRemote) }
    ).flow.map { pagingData ->
        pagingData.map(::mapTransaction)
    }.cachedIn(viewModelScope)

    /**
     * A getter, so each read returns the current config value rather than one captured at
     * construction.
     */
    val supportEmail get() = featureConfig.postRegisterSupportEmail

    /**
     * Starts as true. WhileSubscribed(5_000) keeps the upstream collection running for 5 seconds
     * after the last subscriber leaves, so a brief resubscribe does not restart it.
     */
    val noError: StateFlow<Boolean> = errorMessage
        .map { it == null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName = eventName)
    }

    fun startLoading() {
        isLoading.value = true
    }

    fun showError(errorState: LoadState.Error) {
        // The Paging error's throwable goes through the inherited errorHelper, and a non-null
        // result makes noError false.
        errorMessage.value = errorHelper.toReport(errorState.error)
    }

    fun onHistoryResult(historyAllowed: Boolean) {
        // The history flag is stored, any shown error is cleared and loading ends, in one step.
        this.historyAllowed.value = historyAllowed
        errorMessage.value = null
        isLoading.value = false
    }

    /**
     * Missing fields default to 0 or "" so the list never shows null, e.g. a null bookingId
     * becomes 0. transactionId, status and paymentMethod keep the raw nullable values, and
     * rawTransactionDate keeps the unformatted date.
     */
    private fun mapTransaction(data: PaymentTransactionData): PaymentTransaction = PaymentTransaction(
        transactionNo = data.transactionId ?: 0,
        amount = data.amount ?: 0.0,
        bookingId = data.bookingId ?: 0,
        bookingNo = data.bookingNo ?: "",
        status = data.status,
        paymentMethod = data.paymentMethod,
        transactionId = data.transactionId,
        transactionDate = dateFormatter.convertZonedDate(data.transactionDate, DatePatterns.INSTANCE.longPattern),
        rawTransactionDate = data.transactionDate,
        transactionType = data.transactionType ?: "",
        transactionCategory = data.transactionCategory ?: "",
    )
}
