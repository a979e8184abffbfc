/*
 * Exposes MasterDataSource as SyncApi through class delegation, and the two explicit overrides
 * forward to the same source, so every call reaches it unchanged.
 */
package app.auth2

import app.common3.Either
import app.remote.api.SyncApi
import firebase.masterdata.MasterDataSource
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.master.MasterData

class ForwardingRepositoryImpl(
    private val remote: MasterDataSource,
) : SyncApi by remote {

    override suspend fun syncMasterData(): Either<DataException, MasterData?> =
        remote.syncMasterData()

    override suspend fun syncAll(): Either<DataException, Boolean> =
        remote.syncAll()
}
