/*
 * Loads location search results page by page for Paging, sending the query and keyword to
 * RentApi.searchLocations.
 */
package app.rent.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.remote.api.RentApi
import sg.bravetor.domain.models.rent.SearchOneMapPayload

class VehicleSearchPagingSource(
    private val vehicleRepository : RentApi,
    private val query : String,
    private val keyword : String
) : PagingSource<Int, Any>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // The first load has a null key, so it requests page 1.
        val payload = SearchOneMapPayload(keyword,pageNum = params.key ?: 1)
        val response = vehicleRepository.searchLocations(query, payload)
        // A failure becomes LoadResult.Error. A success becomes a page with no previous key. For
        // example, key 3 with results gives nextKey 4, while an empty list gives null and ends
        // paging.
        return response.foldSuspend(
            fnL = {
                LoadResult.Error(it)
            },
            fnR = {
                val page = (params.key ?: 1)
                LoadResult.Page(data = it, prevKey = null, nextKey = if(it.isEmpty()) null else page + 1)
            }
        )
    }

    /**
     * Returning null makes a refresh start over at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
}
