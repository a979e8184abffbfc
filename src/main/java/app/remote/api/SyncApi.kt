package app.remote.api

import kotlinx.coroutines.flow.Flow
import sg.bravetor.domain.models.firebase.FirebaseMasterData

/**
 * The app's remote master data (update and maintenance gates) and whether it can be reached;
 * firebase.masterdata.MasterDataRepository serves both from the Realtime Database.
 */
interface SyncApi {

    suspend fun observeMasterData(): Flow<FirebaseMasterData>

    suspend fun observeConfigReady(): Flow<Boolean>
}
