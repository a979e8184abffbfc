/*
 * Serves every saved location from the local DAO as one page. load ignores the requested key and
 * size, and the null previous and next keys end paging in both directions.
 */
package app.savedlocations

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.dao.SavedLocationsDao as SavedLocationsLocal
import sg.bravetor.data.model.entity.SavedLocationsEntity

class SavedLocationsDataSource(
    private val savedLocationsLocal: SavedLocationsLocal,
) : PagingSource<Int, SavedLocationsEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SavedLocationsEntity> {
        val savedAddresses = savedLocationsLocal.getAll()
        return LoadResult.Page(
            data = savedAddresses,
            prevKey = null,
            nextKey = null,
        )
    }

    /**
     * With a single page there is no position to restore, so a refresh simply loads everything
     * again.
     */
    override fun getRefreshKey(state: PagingState<Int, SavedLocationsEntity>): Int? = null
}
