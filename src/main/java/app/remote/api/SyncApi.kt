package app.remote.api

import app.common3.Either
import kotlinx.coroutines.flow.Flow
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.firebase.FirebaseMasterData
import sg.bravetor.domain.models.master.MasterData

/**
 * The app's remote master data (update and maintenance gates) and whether it can be reached;
 * firebase.masterdata.MasterDataRepository serves both from the Realtime Database. The backend's
 * master data (contact topics, policy and terms addresses, Checkout key, flags) is synced into
 * the preferences, where the screens read it (app.auth2.ForwardingRepositoryImpl).
 */
interface SyncApi {

    suspend fun observeMasterData(): Flow<FirebaseMasterData>

    suspend fun observeConfigReady(): Flow<Boolean>

    suspend fun syncMasterData(): Either<DataException, MasterData?>

    suspend fun syncAll(): Either<DataException, Boolean>
}
