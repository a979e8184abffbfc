/*
 * Supplies master data in two ways: live Realtime Database listeners wrapped as callbackFlows, and
 * a one-shot sync through the REST service. Each observe function registers a ValueEventListener
 * when its flow is collected and removes it in awaitClose when the collector stops, so every
 * collection adds its own listener. The sync path maps the response body, saves it in preferences,
 * and then reloads the app config from the local source, so the save must come before the load.
 * Failures come back as DataException values inside an Either rather than as thrown exceptions.
 */
package firebase.masterdata

import app.auth.toErrorResult
import app.common.PreferenceStorage
import app.common3.Either
import app.config.AppConfig
import app.config.MasterDataConfigLoader
import app.logging.Logger
import app.mapper.DomainMapper
import app.mapper.FirebaseMasterDataMapper
import app.onboarding.data.MasterLocalSource
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import network.api.AuthService
import sg.bravetor.data.model.response.firebase.FirebaseMasterDataResponse
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.master.MasterData

internal class MasterDataRepository(
    val mapper: FirebaseMasterDataMapper,
    private val service: AuthService,
    private val domainMapper: DomainMapper,
    private val preferenceStorage: PreferenceStorage,
    private val configStore: AppConfig,
    private val masterLocal: MasterLocalSource,
) : MasterDataSource {
    private val database = Firebase.database
    private val masterRef = database.getReference(MASTER_REF)
    private val devMasterRef = database.getReference(DEV_MASTER_REF)
    private val connectedRef = database.getReference(CONNECTED_REF)

    /**
     * Each snapshot that deserialises to a response is mapped and offered with trySend. A missing
     * node yields null and sends nothing. A cancelled listener is only logged and leaves the flow
     * open.
     */
    override suspend fun observeMasterData() = callbackFlow {
        val listener = masterRef.addValueEventListener(object : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            Logger.d(error.toException())
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            val result = snapshot.getValue(FirebaseMasterDataResponse::class.java)

            result?.let { masterData ->
                trySend(mapper.toFirebaseMasterData(masterData))
            }
        }
        })

        awaitClose { masterRef.removeEventListener(listener) }
    }

    /**
     * The .info/connected value tracks the client's connection state. A null value counts as
     * false, so the flow emits true on connect and false otherwise.
     */
    override suspend fun observeConfigReady() = callbackFlow {
        val listener = connectedRef.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Logger.d(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val result = snapshot.getValue(Boolean::class.java) ?: false

                if (result) {
                    trySend(true)
                } else {
                    trySend(false)
                }
            }
        })

        awaitClose { connectedRef.removeEventListener(listener) }
    }

    /** The backend's master data, mapped and saved in the preferences, where the screens read it. */
    override suspend fun syncMasterData(): Either<DataException, MasterData?> = try {
        val response = service.getMasterData()
        // A failed HTTP response becomes DataException.Api with the response message and code. A
        // successful response with an empty body gives Right(null), and nothing is saved.
        if (response.isSuccessful) {
            Either.Right(response.body()?.let(domainMapper::toMasterData)?.also {
                preferenceStorage.saveMasterData(it)
                // Its ATAS and randomisation flags join the app config, read from what was just saved.
                configStore.loadInto(MasterDataConfigLoader(masterLocal))
            })
        } else {
            Either.Left(DataException.Api(response.message(), "Error", response.code()))
        }
    } catch (e: Exception) {
        toErrorResult(e)
    }

    /** The master data is all there is to sync: true once it is saved. */
    override suspend fun syncAll(): Either<DataException, Boolean> = syncMasterData().fold({ Either.Left(it) }, { Either.Right(it != null) })

    companion object {
        // These are database paths from the root. .info/connected is a location kept by the
        // Realtime Database client itself.
        private const val MASTER_REF = "master_data/android"
        private const val DEV_MASTER_REF = "dev_master_data/android"
        private const val CONNECTED_REF = ".info/connected"
    }
}
