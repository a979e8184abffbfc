package app.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.account.data.AccountRemote
import app.data.dao.SavedLocationsDao
import app.mapper.AccountMapper
import sg.bravetor.data.model.entity.SavedLocationsEntity

/**
 * Fills the local saved locations from the server on a refresh; the server sends the whole list
 * at once, so there is nothing to append or prepend. [onSaved] runs once the table is filled.
 */
@OptIn(ExperimentalPagingApi::class)
class SavedLocationsRemoteMediator(
    private val accountRemote: AccountRemote,
    private val savedLocationsLocal: SavedLocationsDao,
    private val accountMapper: AccountMapper,
    private val onSaved: () -> Unit = {},
) : RemoteMediator<Int, SavedLocationsEntity>() {

    override suspend fun load(loadType: LoadType, state: PagingState<Int, SavedLocationsEntity>): MediatorResult {
        if (loadType != LoadType.REFRESH) return MediatorResult.Success(endOfPaginationReached = true)
        return accountRemote.getSavedLocations().foldSuspend(
            { MediatorResult.Error(it) },
            { locations ->
                savedLocationsLocal.deleteAll()
                savedLocationsLocal.insert(locations.map { accountMapper.toSavedLocationsEntity(it) }.toTypedArray())
                onSaved() // the list's paging source read the table before it was filled
                MediatorResult.Success(endOfPaginationReached = true)
            },
        )
    }
}
