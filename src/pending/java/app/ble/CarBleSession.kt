/*
 * Drives a car over BLE. The service and characteristic descriptions come from the loaded
 * telemetry config. startSession scans for and connects to the device named by the auth detail's
 * qnr, enables four indications, then writes the token in chunks and checks the outcome in the
 * command debug indication. Lock, unlock and disconnect go through writeSafeCommand, which
 * re-checks authentication and serializes command codes with the latest command challenge and the
 * session id. Status reads prefer a cached indication over a direct characteristic read and merge
 * into one shared carStatus snapshot. initialize must run before anything that touches the
 * lateinit services.
 */
package app.ble

import app.logging.Logger2
import app.telemetry2.TelemetryConfig
import app.telemetry2.TelemetryConfigLoader
import app.vehicle.ble.BleEvent
import app.vehicle.ble.EventLogger
import app.vehicle.ble.EventScope
import app.vehicle.ble.LoggerHolder
import state.CarState
import state.ConnectionState
import service.AuthResult
import service.CarControlService
import service.CarData
import service.CarInformationService
import service.CarStatus
import service.DrivingInformation
import protocol.CommandSerializer
import protocol.ResponseParser
import protocol.TokenDivider
import model.AuthDetail
import model.VehicleStats
import model.VehicleStatsFormatter
import repository.InversBleRepository
import errors.AuthException
import errors.BluetoothException
import errors.CodedException
import errors.GattException
import errors.ServiceException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import session.CarSession

/**
 * BLE-specific implementation of car operations.
 *
 * **Configuration:**
 * Uses TelemetryConfigLoader for BLE service configuration.
 */
internal class CarBleSession(
    private val inversBleRepository: InversBleRepository,
    private val tokenDivider: TokenDivider,
    private val safeCommandSerializer: CommandSerializer,
    private val telemetryConfigLoader: TelemetryConfigLoader,
    private var eventLogger: EventLogger? = null
) : CarSession {

    /**
     * Only a Complete detail is ever stored here; startSession, writeSafeCommand and
     * ensureAuthenticated read it, and clearAuthDetail sets it back to null.
     */
    private var authDetail: AuthDetail.Complete? = null
    /**
     * Assigned in initialize; readAuthResult checks isInitialized first, but every other reader
     * throws UninitializedPropertyAccessException if it runs before initialize succeeds.
     */
    private lateinit var carInformationInversBleService: CarInformationService
    private lateinit var carControlService: CarControlService

    /**
     * Mirrors the repository state and is written only inside observeConnectionState's onEach, so
     * it changes only while that flow is being collected; disconnect, ensureAuthenticated and
     * error logging branch on it.
     */
    private val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    /**
     * Written from readAuthResult by the observer, authenticate and refreshConnectionState, and
     * forced to false when the repository reports DISCONNECTED.
     */
    private val authenticated = MutableStateFlow(false)
    /**
     * Accumulating snapshot: readCarStatus replaces only its carStatus part and
     * readDrivingInformation only its drivingInformation part, so parseVehicleStats sees the
     * latest result of each read.
     */
    private var carStatus: CarData = CarData()

    /**
     * Loaded on first access and then shared by initialize, every indication wait and
     * getTimeoutMillis for the life of this instance.
     */
    private val telemetryConfig: TelemetryConfig by lazy {
        telemetryConfigLoader.load()
    }
    private val eventTypeMapper = EventScope.InvScope

    /**
     * Replaces any constructor logger with LoggerHolder.logger before the first event. It fails
     * with InvalidConfiguration when the service block or either sub-service is missing, and it
     * stores the auth detail only after both services are assigned.
     */
    override suspend fun initialize(authDetail: AuthDetail): Result<Unit> {
        eventLogger = LoggerHolder.logger
        logEvent(BleEvent.InitializeStart)

        val inversBleService = telemetryConfig.inversBleService
        if (inversBleService == null) {
            return Result.failure(ServiceException.InvalidConfiguration("InversBleService is not initialized"))
        }

        // Both services are required. Until they are assigned, readAuthResult guards the
        // lateinit fields with `isInitialized` and returns null.
        carInformationInversBleService = inversBleService.carInformation
            ?: return Result.failure(ServiceException.InvalidConfiguration("CarInformation service is not configured"))
        carControlService = inversBleService.carControl
            ?: return Result.failure(ServiceException.InvalidConfiguration("CarControl service is not configured"))
        setAuthDetail(authDetail)

        logEvent(BleEvent.InitializeDone)
        return Result.success(Unit)
    }

    /**
     * Releases the repository and drops the auth detail, so startSession returns WrongAuthData
     * until a new Complete detail is supplied.
     */
    override suspend fun resetSession() {
        inversBleRepository.release()
        clearAuthDetail()
    }

    /**
     * No authentication check is made here; the result is derived only from the two lock flags.
     * Any CodedException from the reads yields null, and that error is logged only while the
     * mirrored state is CONNECTED.
     */
    override suspend fun readLockStatus(): Boolean? {
        return try {
            readCarStatus()
            var isCentralLockLocked = carStatus.carStatus?.centralLock?.locked
            var isImmobilizerLocked = carStatus.carStatus?.immobilizer?.locked

            // A missing flag leads to one wait and one re-read. The wait gives the car time to
            // push a status indication, which readCharacteristic then takes from the cache.
            if (isCentralLockLocked == null || isImmobilizerLocked == null) {
                delay(telemetryConfig.telemetryIndicationWaitingTime)
                readCarStatus()
                isCentralLockLocked = carStatus.carStatus?.centralLock?.locked
                isImmobilizerLocked = carStatus.carStatus?.immobilizer?.locked
            }

            Logger2.appLogger.verbose("CarStatus ${carStatus.carStatus}")
            logEvent(
                BleEvent.LockStateResponse,
                dataSectionContent = mapOf(
                    "isCentralLockLocked" to isCentralLockLocked.toString(),
                    "isImmobilizerLocked" to isImmobilizerLocked.toString()
                )
            )

            // Example: central true and immobilizer true gives true; central true and immobilizer
            // false gives false; central null and immobilizer true gives false; immobilizer null
            // returns the central value as is, which may itself be null.
            when (isImmobilizerLocked) {
                null -> isCentralLockLocked
                else -> isCentralLockLocked == true && isImmobilizerLocked == true
            }
        } catch (e: CodedException) {
            if (connectionState.value == ConnectionState.CONNECTED) {
                logError(BleEvent.LockStateResponse, e)
            }
            Logger2.appLogger.verbose("Failed to get lock status $e")
            null
        }
    }

    /**
     * Unlock and its ack code are sent together in one safe command, followed by a wait for
     * indications. Only a lock status of true, meaning the car still reads locked, becomes
     * LockUnlockFailed; false and null both count as success.
     */
    override suspend fun unlockVehicle(): Result<Unit> {
        logEvent(BleEvent.UnlockStart)
        Logger2.appLogger.verbose("Start sending unlock command")
        try {
            writeSafeCommand(
                listOf(
                    carControlService.commands.unlock,
                    carControlService.commands.unlockAck
                )
            )
            delay(telemetryConfig.telemetryIndicationWaitingTime)

            Logger2.appLogger.verbose("Unlock command success")

            val le = readLockStatus()
            if (le == true) {
                throw GattException.LockUnlockFailed("Unlock command failed")
            }
        } catch (e: CodedException) {
            logError(BleEvent.UnlockDone, e)
            return Result.failure(e)
        }
        logEvent(BleEvent.UnlockDone)
        return Result.success(Unit)
    }

    /**
     * The inverse of unlockVehicle's check: success requires readLockStatus to return exactly
     * true, so both false and an unknown null state end in LockUnlockFailed.
     */
    override suspend fun lockVehicle(): Result<Unit> {
        Logger2.appLogger.verbose("Start sending lock command")
        logEvent(BleEvent.LockStart)
        try {
            writeSafeCommand(
                listOf(
                    carControlService.commands.lock,
                    carControlService.commands.lockAck
                )
            )
            delay(telemetryConfig.telemetryIndicationWaitingTime)
            Logger2.appLogger.verbose("Send lock command success")

            val le = readLockStatus()
            if (le != true) {
                throw GattException.LockUnlockFailed("Lock command failed")
            }
        } catch (e: CodedException) {
            logError(BleEvent.LockDone, e)
            return Result.failure(e)
        }
        logEvent(BleEvent.LockDone)
        return Result.success(Unit)
    }

    override suspend fun clearAuthDetail(): Result<Unit> {
        authDetail = null
        logEvent(BleEvent.AuthKeyRemove)
        return Result.success(Unit)
    }

    /**
     * Any non-Complete detail is ignored without error, and a previously stored Complete detail
     * stays in place.
     */
    override fun setAuthDetail(authDetail: AuthDetail) {
        if (authDetail is AuthDetail.Complete) {
            this.authDetail = authDetail
        }
    }

    /**
     * ensureAuthenticated may re-run authentication or throw ConnectionLoss first. The status is
     * read before the driving information, so the snapshot holds both parts when it is parsed;
     * CodedExceptions become a failed Result.
     */
    override suspend fun getVehicleStats(): Result<VehicleStats> {
        return try {
            ensureAuthenticated()
            readCarStatus()
            readDrivingInformation()
            val vehicleStats = ResponseParser.parseVehicleStats(carStatus)
            logEvent(
                BleEvent.GetVehicleStats2,
                mapOf("vehicleStats" to VehicleStatsFormatter.format(vehicleStats))
            )
            Result.success(vehicleStats)
        } catch (e: CodedException) {
            if (connectionState.value == ConnectionState.CONNECTED) {
                logError(BleEvent.GetVehicleStats2, e)
            }
            Result.failure(e)
        }
    }

    /**
     * Makes at most two attempts: the first CodedException triggers one recursive call with
     * watchdog false, and a second failure is rethrown. Exceptions that are not CodedException
     * propagate at once.
     */
    private suspend fun readCarStatus(watchdog: Boolean = true): CarStatus {
        return try {
            val result = readCharacteristic(
                carInformationInversBleService.serviceUuid,
                carInformationInversBleService.status.uuid
            )
            val carStatus = ResponseParser.parseCarStatus(result)
            Logger2.appLogger.verbose("Reading car status $carStatus")
            this.carStatus = this.carStatus.copy(carStatus = carStatus)
            carStatus
        } catch (e: CodedException) {
            if (watchdog) {
                readCarStatus(watchdog = false)
            } else {
                throw e
            }
        }
    }

    /**
     * Uses the same two-attempt retry as readCarStatus, and only the drivingInformation part of
     * the snapshot is updated.
     */
    private suspend fun readDrivingInformation(watchdog: Boolean = true): DrivingInformation {
        return try {
            val result = readCharacteristic(
                carInformationInversBleService.serviceUuid,
                carInformationInversBleService.drivingInformation.uuid
            )
            val drivingInformation = ResponseParser.parseDrivingInformation(result)
            Logger2.appLogger.verbose("Reading driving information $drivingInformation")
            carStatus = carStatus.copy(drivingInformation = drivingInformation)
            drivingInformation
        } catch (e: CodedException) {
            if (watchdog) {
                readDrivingInformation(watchdog = false)
            } else {
                throw e
            }
        }
    }

    /**
     * A null detail fails without a warning. For an incomplete detail, the warning names the first
     * empty field, checked in the order qnr, token, sessionId. Example: qnr "Q1", token "" and
     * sessionId "" give the reason "token is empty".
     */
    override suspend fun startSession(): Result<Unit> {
        logEvent(BleEvent.ConnectStart, dataSectionContent = mapOf("hasKey" to (authDetail != null)))
        val authDetail = this.authDetail
        if (authDetail == null) {
            return Result.failure(AuthException.WrongAuthData.instance)
        } else if (authDetail.qnr.isEmpty() || authDetail.token.isEmpty() || authDetail.sessionId.isEmpty()) {
            val empty = when {
                authDetail.qnr.isEmpty() -> "Qnr is empty"
                authDetail.token.isEmpty() -> "token is empty"
                authDetail.sessionId.isEmpty() -> "sessionId is empty"
                else -> ""
            }
            logWarning(BleEvent.ConnectDone, mapOf("reason" to empty))
            return Result.failure(
                AuthException.WrongAuthData.instance
            )
        }
        // CodedExceptions from scan, connect, indication setup or authentication are logged and
        // returned as a failure; any other exception type escapes to the caller.
        try {
            connectAndAuthenticate(authDetail)
        } catch (e: CodedException) {
            logError(BleEvent.ConnectDone, e)
            return Result.failure(e)
        }
        return Result.success(Unit)
    }

    /**
     * Does nothing beyond logging when the mirrored state is not CONNECTED. Otherwise a failed
     * disconnect command is only logged, and the finally block still drops the link, so the result
     * is success in both cases.
     */
    override suspend fun disconnect(): Result<Unit> {
        logEvent(BleEvent.DisconnectStart)
        if (connectionState.value != ConnectionState.CONNECTED) {
            logEvent(BleEvent.DisconnectDone)
            return Result.success(Unit)
        }
        try {
            writeSafeCommand(listOf(carControlService.commands.disconnect))
        } catch (e: CodedException) {
            logError(BleEvent.DisconnectDone, e)
            Logger2.appLogger.verbose("Sending disconnect command failed $e")
        } finally {
            inversBleRepository.disconnect()
        }
        logEvent(BleEvent.DisconnectDone)
        return Result.success(Unit)
    }

    /**
     * combine emits a pair whenever the repository state or the authenticated flag changes value.
     * Every state other than DISCONNECTED re-reads the cached auth result, and writing
     * authenticated inside onEach can itself cause an extra emission.
     */
    override fun observeConnectionState(): Flow<Pair<ConnectionState, Boolean>> = combine(
        inversBleRepository.observeConnectionState().onEach {
            connectionState.value = it
            if (it == ConnectionState.DISCONNECTED) {
                logEvent(BleEvent.DisconnectedResponse)
                authenticated.value = false
            } else {
                logEvent(BleEvent.ConnectResponse)
                authenticated.value = readAuthResult() == AuthResult.SUCCESS
            }
        },
        authenticated
    ) { state, isAuthenticated -> state to isAuthenticated }

    /**
     * Order matters: connectDevice enables the command debug indication that authenticate reads
     * afterwards.
     */
    private suspend fun connectAndAuthenticate(authDetail: AuthDetail.Complete) {
        Logger2.appLogger.verbose("StartConnecting")
        connectDevice(authDetail)
        Logger2.appLogger.verbose("startAuthenticating")
        authenticate(authDetail)
    }

    private suspend fun connectDevice(authDetail: AuthDetail.Complete) {
        logEvent(
            BleEvent.ScanStart,
            dataSectionContent = mapOf("device" to authDetail.qnr)
        )
        // getOrThrow rethrows the repository's failure, so a failed scan stops the sequence before
        // connect is attempted.
        inversBleRepository.scan(authDetail.qnr).getOrThrow()

        Logger2.appLogger.verbose("Scan Completed")
        logEvent(BleEvent.ScanDone)

        inversBleRepository.connect(authDetail.qnr).getOrThrow()

        Logger2.appLogger.verbose("connect success")
        logEvent(BleEvent.ConnectDone)

        enableIndications()
    }

    /**
     * Chunks from tokenDivider are written in order to the authKey characteristic, and the first
     * failed write aborts. After the wait, any result other than SUCCESS throws that result's own
     * exception; when no debug indication is cached, it throws AuthenticationFailed instead.
     */
    private suspend fun authenticate(authDetail: AuthDetail.Complete) {
        logEvent(BleEvent.AuthKeyStart, dataSectionContent = mapOf("hasToken" to (authDetail.token.isNotEmpty())))

        tokenDivider.divide(authDetail.token).forEach { chunk ->
            inversBleRepository.writeCommand(
                carControlService.serviceUuid,
                carControlService.authKey.uuid,
                chunk
            ).getOrThrow()
        }
        delay(telemetryConfig.telemetryIndicationWaitingTime)
        val authResult = readAuthResult()

        Logger2.appLogger.verbose("authentication debugValue $authResult")
        logEvent(BleEvent.AuthKeyDone, dataSectionContent = mapOf("debugValue" to authResult?.code.toString()))

        if (authResult != AuthResult.SUCCESS) {
            throw authResult?.getException() ?: AuthException.AuthenticationFailed("debug value : $authResult")
        }
        // The flag comes from a fresh read of the debug indication, not from authResult above.
        authenticated.value = readAuthResult() == AuthResult.SUCCESS
    }

    /**
     * The command codes, the challenge cached at call time and the non-empty session id are
     * serialized into one payload, which goes to the control service's write characteristic.
     * ensureAuthenticated may re-authenticate before the challenge is read.
     */
    private suspend fun writeSafeCommand(commands: List<Int>) {
        ensureAuthenticated()
        val sessionId = authDetail?.sessionId
        if (sessionId.isNullOrEmpty()) throw AuthException.WrongAuthData.instance

        val indications = inversBleRepository.readIndications()
        // A missing challenge means no command challenge indication is cached, so the command
        // fails with WriteCommandFailed and nothing is written.
        val challenge = indications[carInformationInversBleService.commandChallenge.uuid]
            ?: throw GattException.WriteCommandFailed("Command challenge is empty")
        Logger2.appLogger.verbose("Get Command challenge $challenge")

        val command = safeCommandSerializer.serialize(commands, challenge, sessionId)
        Logger2.appLogger.verbose("Start write safe command")
        inversBleRepository.writeCommand(
            carControlService.serviceUuid,
            carControlService.commands.writeCharacteristic,
            command
        ).getOrThrow()
    }

    /**
     * Returns null before initialize or when no debug indication is cached. Callers compare the
     * result with SUCCESS, so null counts as not authenticated.
     */
    private suspend fun readAuthResult(): AuthResult? {
        if (!this::carInformationInversBleService.isInitialized) return null

        return inversBleRepository
            .readIndications()[carInformationInversBleService.commandDebug.uuid]
            ?.let { ResponseParser.parseAuthResult(it) }
    }

    /**
     * The cache is looked up by characteristic uuid alone; the service uuid is used only for the
     * direct read fallback.
     */
    private suspend fun readCharacteristic(uuid: String, characteristic: String): ByteArray {
        val indications = inversBleRepository.readIndications()
        indications[characteristic]?.let {
            Logger2.appLogger.verbose("Start Reading car status from indication")
            return it
        }
        Logger2.appLogger.verbose("Start Reading car status from characteristic")

        return inversBleRepository.readCharacteristic(uuid, characteristic).getOrThrow()
    }

    /**
     * The four indications are enabled in a fixed order, and the first failure aborts the rest and
     * fails connectDevice. Challenge and debug feed writeSafeCommand and readAuthResult; status
     * and driving information let later reads come from the cache.
     */
    private suspend fun enableIndications() {
        logEvent(BleEvent.EnablingIndication)

        Logger2.appLogger.verbose("Enabling command challenge indication")
        inversBleRepository.enableIndication(
            carInformationInversBleService.serviceUuid,
            carInformationInversBleService.commandChallenge.uuid
        ).getOrThrow()

        Logger2.appLogger.verbose("Enabling command debug indication")
        inversBleRepository.enableIndication(
            carInformationInversBleService.serviceUuid,
            carInformationInversBleService.commandDebug.uuid
        ).getOrThrow()

        Logger2.appLogger.verbose("Enabling status indication")
        inversBleRepository.enableIndication(
            carInformationInversBleService.serviceUuid,
            carInformationInversBleService.status.uuid
        ).getOrThrow()

        Logger2.appLogger.verbose("Enabling driving information indication")
        inversBleRepository.enableIndication(
            carInformationInversBleService.serviceUuid,
            carInformationInversBleService.drivingInformation.uuid
        ).getOrThrow()
    }

    /**
     * Does nothing while eventLogger is null, and every event type is qualified through InvScope.
     */
    private fun logEvent(
        eventType: BleEvent,
        dataSectionContent: Map<String, Any> = emptyMap()
    ) {
        eventLogger?.event(
            type = eventTypeMapper.qualify(eventType),
            dataSectionContent = dataSectionContent
        )
    }

    private fun logWarning(
        eventType: BleEvent,
        dataSectionContent: Map<String, Any> = emptyMap()
    ) {
        eventLogger?.warning(
            type = eventTypeMapper.qualify(eventType),
            dataSectionContent = dataSectionContent
        )
    }

    /**
     * The throwable itself is passed as the title.
     */
    private fun logError(
        eventType: BleEvent,
        error: Throwable?
    ) {
        eventLogger?.error(
            type = eventTypeMapper.qualify(eventType),
            title = error
        )
    }

    override fun release() {
        // Nothing to release here.
    }

    /**
     * Falls back to 32_000 ms when telemetryTimeout or its sylenoExecutionTimeout is null.
     */
    override fun getTimeoutMillis(): Long {
        return telemetryConfig.telemetryTimeout?.sylenoExecutionTimeout ?: 32_000L
    }

    /**
     * If getVehicleStats fails, the stats are null, which yields PROCEED_END_SESSION just as when
     * headlights and ignition are both off. Example: headlights on with ignition off gives
     * HEADLIGHTS_ON.
     */
    private suspend fun readIgnitionState(): CarState {
        val vehicleStats = getVehicleStats().getOrNull()
        return when {
            vehicleStats?.headlightsOn == true && vehicleStats.ignitionOn == true -> CarState.HEADLIGHTS_IGNITION_ON
            vehicleStats?.headlightsOn == true -> CarState.HEADLIGHTS_ON
            vehicleStats?.ignitionOn == true -> CarState.IGNITION_ON
            else -> CarState.PROCEED_END_SESSION
        }
    }

    /**
     * Always returns success, and read failures appear as UNKNOWN_LOCK_STATE. A locked result
     * triggers further status and driving reads through readIgnitionState.
     */
    override suspend fun getLockState(): Result<CarState> {
        return Result.success(
            when (readLockStatus()) {
                true -> readIgnitionState()
                false -> CarState.VEHICLE_UNLOCKED
                null -> CarState.UNKNOWN_LOCK_STATE
            }
        )
    }

    /**
     * Recomputes only the authenticated flag, from the cached debug indication; the connection
     * status it logs is the mirrored value and is not queried from the repository.
     */
    override suspend fun refreshConnectionState(): Result<Unit> {
        authenticated.value = readAuthResult() == AuthResult.SUCCESS
        logEvent(
            BleEvent.GetConnectionState,
            mapOf(
                "connectionStatus" to connectionState.value.toString(),
                "isAuthenticated" to authenticated.value.toString()
            )
        )
        return Result.success(Unit)
    }

    /**
     * Logs HazardDone and fails with ServiceNotSupported without any BLE traffic.
     */
    override suspend fun refuseOperation(): Result<CarState> {
        logEvent(BleEvent.HazardDone)
        return Result.failure(GattException.ServiceNotSupported.instance)
    }

    /**
     * The checks run in order. DISCONNECTED throws ConnectionLoss, and any other state passes on.
     * A cached SUCCESS ends the check. With no stored detail it throws WrongAuthData; otherwise
     * authenticate is re-run without reconnecting and may throw.
     */
    private suspend fun ensureAuthenticated() {
        Logger2.appLogger.verbose("Checking connection and auth status")
        logEvent(
            BleEvent.GetConnectionState,
            mapOf(
                "connectionStatus" to connectionState.value.toString(),
                "isAuthenticated" to authenticated.value.toString()
            )
        )
        when {
            connectionState.value == ConnectionState.DISCONNECTED -> throw BluetoothException.ConnectionLoss.instance
            readAuthResult() == AuthResult.SUCCESS -> Unit
            authDetail == null -> throw AuthException.WrongAuthData.instance
            else -> authenticate(authDetail!!)
        }
    }
}
