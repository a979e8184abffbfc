/*
 * Loads payment transactions for the Paging library, using 1-based page numbers as keys and
 * fetching ten items per page from the payment service. A successful result becomes a forward-only
 * page. A failed one becomes an error result.
 */
package transactionlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.payment2.PaymentService
import sg.bravetor.data.model.response.account.payment.PaymentTransactionData

class PaymentTransactionPagingSource(
    private val paymentRemote: PaymentService,
): PagingSource<Int, PaymentTransactionData>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PaymentTransactionData> {
        val currentKeyPage = params.key ?: 1
        val result = paymentRemote.fetchTransactions(currentKeyPage, 10)
        val response = result.asRight()?.value
        return if (response != null) {
            val transactions = response.data ?: emptyList()
            // An empty or missing page ends paging. For example, key 3 with items gives next key
            // 4.
            val nextKey = if (response.data.isNullOrEmpty()) null else (currentKeyPage) + 1
            // prevKey is always null, so pages are only appended going forward.
            LoadResult.Page(
                data = transactions,
                prevKey = null,
                nextKey = nextKey
            )
        } else {
            val exception = result.asLeft()?.value
            // A failed result with no error value still yields an Error, carrying a generic
            // exception.
            LoadResult.Error(exception ?: Exception("Something went wrong."))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PaymentTransactionData>): Int? {
        // Every refresh restarts from page 1, whatever the current scroll position.
        return 1
    }
}
