/*
 * Loads pages of bookings from the remote data source for Paging. Each request asks for ten items,
 * starting at page 1 and moving forward one page at a time until an empty page comes back. A
 * failed fetch becomes LoadResult.Error.
 */
package app.booking3

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.logging.Logger2
import booking.remote.BookingDataSource
import sg.bravetor.data.model.response.booking.BookingData
import sg.bravetor.data.model.response.booking.BookingListData
import sg.bravetor.domain.exception.DataException

class BookingPagingSource(
    private val bookingRemote: BookingDataSource,
    private val isActive: Boolean
) : PagingSource<Int, BookingData>() {
    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, BookingData> {
        val nextPage = params.key ?: 1

        Logger2.log("Fetching data for: $nextPage")
        // The first argument passes the inverse of isActive, and the page size is fixed at 10.
        bookingRemote.fetchBookings(!isActive, nextPage, 10).apply {
            val data: BookingListData? = asRight()?.value
            return if (data != null) {
                // A null or empty list ends paging with a null nextKey, while page 3 with items
                // gives nextKey 4; prevKey is null, so loading only moves forward.
                LoadResult.Page(
                    data = data.data ?: emptyList(),
                    prevKey = null,
                    nextKey = if (data.data?.isNotEmpty() == true) nextPage + 1 else null
                )
            } else {
                val error: DataException? = asLeft()?.value
                // When the response carries no error either, a generic exception is used so the
                // error result is never empty.
                LoadResult.Error(error ?: Exception("Something went wrong."))
            }
        }
    }

    /**
     * A refresh always restarts at page 1, whatever the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, BookingData>): Int {
        return 1
    }

}
