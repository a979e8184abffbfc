/*
 * Turns the Bluetooth SDK's callback-based terminal into the app's suspend-based car controller.
 * Each SDK callback launches a coroutine that emits a success or failure Result into the shared
 * `events` flow. Each command helper launches a collector on that flow, then starts the terminal
 * call, and resumes its continuation on the first matching command or on any failure.
 * `loadAuthDetail` or `setAuthDetail` must bind a terminal before connect, lock, unlock or status
 * calls can reach the terminal. Connection state, car status and the connect-attempt counter are
 * shared by the public methods and the callbacks.
 */
package app.ble

import app.vehicle.state.ConnectionState
import app.vehicle.state.EndSessionStatus
import app.vehicle.model.AuthDetail
import app.vehicle.model.CarStatus
import app.vehicle.model.CarStatusMapper
import app.logging.AppLogger
import app.telemetry2.SyleNoConfigHolder
import app.telemetry2.TelemetryConfig
import app.telemetry2.TelemetryConfigLoader
import app.vehicle.ble.BleEvent
import app.vehicle.ble.BleEventListener
import app.vehicle.ble.BleEventListenerProvider
import app.vehicle.ble.EventScope
import android.content.Context
import com.syleno.blesdk.ctg.BleListener
import com.syleno.blesdk.ctg.BleService
import com.syleno.blesdk.ctg.BleTerminal
import com.syleno.blesdk.ctg.enumerations.BleAction
import com.syleno.blesdk.ctg.enumerations.BleConnectionState
import com.syleno.blesdk.ctg.enumerations.BleSignalStrength
import com.syleno.blesdk.ctg.enumerations.ErrorHandler
import com.syleno.blesdk.ctg.enumerations.GetVehicleStats
import com.syleno.blesdk.ctg.enumerations.GetVehicleStatus
import com.syleno.blesdk.ctg.enumerations.LockState
import errors.AuthException
import errors.BluetoothException
import errors.CodedException
import errors.GattException
import errors.ServiceException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import app.vehicle.CarController
import app.vehicle.R
import indicator.Indicator
import indicator.IndicatorMapper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BleCarController(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val bleService: (String) -> BleTerminal? = { BleService.getTerminal(it) },
    private val vehicleControl: SyleNoConfigHolder = SyleNoConfigHolder,
    private var eventListener: BleEventListener? = null,
    private val telemetryConfigLoader: TelemetryConfigLoader,
) : CarController, BleListener {
    // Bound by loadAuthDetail or setAuthDetail. While it is null, every runOnTerminal call fails
    // with DeviceNotFound.
    private var terminal: BleTerminal? = null

    // Address of the bound terminal. connect refuses to start while it is null, and an unchanged
    // address keeps the existing terminal.
    private var terminalAddress: String? = null

    // Filled in piece by piece: ignition comes from the status callback, and doors, lights and
    // indicators come from the stats callback. It is cleared on disconnect and reset.
    private var carStatus: CarStatus = CarStatus.empty()

    // Set to CONNECTED only by onTerminalConnected. sendActionWithResult refuses to send anything
    // unless the state is exactly CONNECTED.
    private val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)

    // The single bus shared by all commands. It has no replay, so only results emitted while a
    // collector is subscribed reach a waiting call. A failure from any command reaches every
    // waiter, because each waiter lets all failures through its filter.
    private val events = MutableSharedFlow<Result<CommandType>>()

    // Every event key reported to the listener is qualified through this scope.
    private val eventKeyMapper = EventScope.CtScope

    // Every notify helper does nothing while no listener is set, and configure is where one is
    // provided.
    private fun notifyEventStart(event: BleEvent, data: Map<String, Any> = emptyMap()) {
        eventListener?.onEventStart(
            eventKeyMapper.qualify(event),
            data
        )
    }

    private fun notifyEventFinish(event: BleEvent, data: Map<String, Any> = emptyMap()) {
        eventListener?.onEventFinish(
            eventKeyMapper.qualify(event),
            data
        )
    }

    private fun notifyError(event: BleEvent, error: Throwable) {
        eventListener?.onEventError(
            eventKeyMapper.qualify(event),
            error
        )
    }

    // Reads the lock state back and, if it does not match the action yet, retries once after a delay
    private suspend fun sendLockAction(action: BleAction, retry: Boolean = true): Boolean {
        // Null lock states never match, so an unknown state counts as a mismatch and uses up the
        // retry.
        val expectLocked = action == BleAction.LOCK
        // This does not send the action again; it only reads the lock state. For example, after
        // UNLOCK a first read of locked gives a mismatch, then the code waits and reads again, and
        // a read of unlocked returns true.
        val matches = readLockState() == expectLocked
        if (matches || !retry) return matches
        // Gives the terminal the configured time to report the new state before the single second
        // read.
        delay(sdkConfig.telemetryIndicationWaitingTime)
        return sendLockAction(action, false)
    }

    // Sends the action to the terminal and waits for the matching command event
    private suspend fun sendActionWithResult(action: BleAction): Result<Unit> {
        // Fails fast with ConnectionLoss without touching the terminal, so CONNECTING or any state
        // other than CONNECTED is rejected.
        if (connectionState.value != ConnectionState.CONNECTED) {
            return Result.failure(BluetoothException.ConnectionLoss)
        }
        // Only lock, unlock, headlight and lock-state actions have a listener event. For the other
        // actions, success and failure are not reported here.
        val event = mapActionToEvent(action)
        return suspendCancellableCoroutine<Result<Unit>> { cont ->
            coroutineScope.launch {
                // LOCK, UNLOCK, HEADLIGHT, HORN and the lock-state actions all map to SEND_ACTION.
                // Any SEND_ACTION completion therefore resumes whichever of these actions is
                // waiting.
                val command = mapActionToCommand(action)
                // There is no take(1). takeWhile ends the collector at the first emission after
                // the continuation has resumed.
                events
                    .takeWhile { cont.isActive }
                    .filter { it.isFailure || it.getOrNull() == command }
                    .catch { error ->
                        event?.let { notifyError(it, error) }
                        cont.resume(Result.failure(error))
                    }
                    .collect { result ->
                        event?.let { notifyEventFinish(it) }
                        // Converts Result<CommandType> to Result<Unit>, so a failure keeps its
                        // exception.
                        cont.resume(result.map { })
                    }
            }
            // Starts the command only after the collector is launched. If there is no terminal,
            // the continuation resumes at once with DeviceNotFound.
            runOnTerminal(cont) { it.sendAction(action) }
        }
    }

    // Runs the block on the current terminal, failing the continuation when there is none
    private fun runOnTerminal(cont: CancellableContinuation<Result<Unit>>, block: (BleTerminal) -> Unit) {
        // When the terminal is present, let returns the block's Unit. A null result can only mean
        // there is no terminal.
        if (terminal?.let(block) == null) {
            cont.resume(
                Result.failure(
                    BluetoothException.DeviceNotFound(context.getString(R.string.plate_must_initialized))
                )
            )
        }
    }

    // Resolves once DISCONNECT_FROM_BLE or any failure is emitted. An unbound terminal or one that
    // is already disconnected counts as success.
    private suspend fun disconnectTerminal(): Result<Unit> {
        val state = terminal?.bleConnectionState
        if (state == null || state == BleConnectionState.DISCONNECTED) {
            return Result.success(Unit)
        }
        return suspendCancellableCoroutine<Result<Unit>> { cont ->
            coroutineScope.launch {
                try {
                    events
                        .takeWhile { cont.isActive }
                        .filter { it.isFailure || it.getOrNull() == CommandType.DISCONNECT_FROM_BLE }
                        .take(1)
                        .collect { result -> cont.resume(result.map { }) }
                } catch (e: Throwable) {
                    cont.resume(Result.failure(e))
                }
            }
            runOnTerminal(cont) { it.disconnect() }
        }
    }

    // Waits for FETCH_TOKEN from onGetAuthKeySuccess, or for any failure. The start event records
    // whether a key was already held.
    private suspend fun fetchAuthKey(): Result<Unit> = suspendCancellableCoroutine { cont ->
        coroutineScope.launch {
            events
                .takeWhile { cont.isActive }
                .filter { it.isFailure || it.getOrNull() == CommandType.FETCH_TOKEN }
                .catch { error -> cont.resume(Result.failure(error)) }
                .collect { result -> cont.resume(result.map { }) }
        }
        notifyEventStart(BleEvent.AuthKeyStart, mapOf("hasAuthKey" to hasKey()))
        runOnTerminal(cont) { it.fetchAuthKey() }
    }

    // Waits for RANDOMIZE_TOKEN from onRandomAuthKeySuccess, or for any failure.
    private suspend fun randomizeAuthKey(): Result<Unit> = suspendCancellableCoroutine { cont ->
        coroutineScope.launch {
            events
                .takeWhile { cont.isActive }
                .filter { it.isFailure || it.getOrNull() == CommandType.RANDOMIZE_TOKEN }
                .catch { error -> cont.resume(Result.failure(error)) }
                .collect { result -> cont.resume(result.map { }) }
        }
        notifyEventStart(BleEvent.AuthKeyRandom)
        runOnTerminal(cont) { it.randomAuthKey() }
    }

    // Waits for REMOVE_TOKEN from onRemoveAuthKeySuccess, or for any failure.
    private suspend fun removeAuthKey(): Result<Unit> = suspendCancellableCoroutine { cont ->
        coroutineScope.launch {
            events
                .takeWhile { cont.isActive }
                .filter { it.isFailure || it.getOrNull() == CommandType.REMOVE_TOKEN }
                .catch { error -> cont.resume(Result.failure(error)) }
                .collect { result -> cont.resume(result.map { }) }
        }
        notifyEventStart(BleEvent.AuthKeyRemove)
        runOnTerminal(cont) { it.removeAuthKey() }
    }

    // Waits for SCAN_AND_CONNECT from onTerminalConnected, or for any failure such as a scan or
    // auth error mapped by toErrorResult.
    private suspend fun scanAndConnect(): Result<Unit> = suspendCancellableCoroutine { cont ->
        coroutineScope.launch {
            events
                .takeWhile { cont.isActive }
                .filter { it.isFailure || it.getOrNull() == CommandType.SCAN_AND_CONNECT }
                .catch { error -> cont.resume(Result.failure(error)) }
                .collect { result -> cont.resume(result.map { }) }
        }
        runOnTerminal(cont) { it.scanAndConnectToPeripheral() }
    }

    // Gives the CommandType that the terminal's callbacks emit when this action completes. Config
    // reads complete through the stats callback and status reads through the status callback.
    private fun mapActionToCommand(action: BleAction) = when (action) {
        BleAction.LOCK -> CommandType.SEND_ACTION
        BleAction.UNLOCK -> CommandType.SEND_ACTION
        BleAction.HEADLIGHT -> CommandType.SEND_ACTION
        BleAction.GET_LOCK_STATE -> CommandType.SEND_ACTION
        BleAction.UNLOCK_NOKEYFOB -> CommandType.SEND_ACTION
        BleAction.HORN -> CommandType.SEND_ACTION
        BleAction.VEHICLE_GET_CONFIG -> CommandType.GET_CAR_CONFIG
        BleAction.VEHICLE_GET_STATUS -> CommandType.GET_CAR_STATUS
    }

    // Gives the listener event for actions whose completion is reported; null means nothing is
    // reported.
    private fun mapActionToEvent(action: BleAction) = when (action) {
        BleAction.LOCK -> BleEvent.LockResponse
        BleAction.UNLOCK -> BleEvent.UnlockResponse
        BleAction.HEADLIGHT -> BleEvent.HazardResponse
        BleAction.GET_LOCK_STATE -> BleEvent.LockStateResponse
        else -> null
    }

    // Turns SDK error cases into the app's exception types, using the SDK description as the
    // message where the type takes one. Any unlisted case becomes a CodedException with the SDK
    // code, or 0 when it has none.
    private fun toErrorResult(error: ErrorHandler): Throwable = when (error) {
        ErrorHandler.BleActionError.NotConnected -> BluetoothException.ConnectionLoss
        ErrorHandler.BleActionError.LockFailed,
        ErrorHandler.BleActionError.UnlockFailed,
        ErrorHandler.BleActionError.ActionFailed ->
            GattException.WriteCommandFailed(error.localizedDescription.orEmpty())

        ErrorHandler.BleConnectionError.KeyNotFound,
        ErrorHandler.BleConnectionError.KeyInvalid ->
            AuthException.WrongToken

        ErrorHandler.BleConnectionError.BluetoothUnauthorized,
        ErrorHandler.BleConnectionError.BluetoothUnsupported ->
            BluetoothException.BluetoothNotSupported

        ErrorHandler.BleConnectionError.BluetoothDisabled ->
            BluetoothException.BluetoothOff

        ErrorHandler.BleConnectionError.TerminalNotFound ->
            BluetoothException.DeviceNotFound(error.localizedDescription.orEmpty())

        ErrorHandler.BleConnectionError.TerminalConnectFailed ->
            BluetoothException.CannotConnectToDevice(error.localizedDescription.orEmpty())

        ErrorHandler.BleConnectionError.BluetoothScanFailed ->
            BluetoothException.ScanFailed(error.localizedDescription.orEmpty())

        ErrorHandler.BleConnectionError.TerminalAuthFailed,
        ErrorHandler.BleConnectionError.BluetoothPairingFailed ->
            AuthException.AuthenticationFailed(error.localizedDescription.orEmpty())

        ErrorHandler.BleConnectionError.BluetoothDiscoverServiceFailed ->
            GattException.ServiceNotSupported

        ErrorHandler.BleKeyError.InvalidVendorCredential ->
            ServiceException.InvalidConfiguration(error.localizedDescription.orEmpty())

        ErrorHandler.BleKeyError.KeyNotFound,
        ErrorHandler.BleKeyError.NoConnection,
        ErrorHandler.BleKeyError.RandomAuthKeyFailed,
        ErrorHandler.BleKeyError.SaveKeyFailed,
        is ErrorHandler.BleKeyError.ResponseError,
        is ErrorHandler.BleKeyError.ServerError ->
            AuthException.AuthenticationFailed(error.localizedDescription.orEmpty())

        ErrorHandler.BleKeyError.RemoveAuthKeyFailed ->
            AuthException.RemoveAuthFailed

        else -> CodedException(
            message = error.localizedDescription.orEmpty(),
            code = error.errorCode ?: 0
        )
    }

    // Loaded once, on first use, by whichever method reads a timeout, wait time or attempt limit
    // first.
    private val sdkConfig: TelemetryConfig by lazy {
        telemetryConfigLoader.load()
    }

    // Falls back to 46 000 ms when either the timeout block or its execution timeout is missing.
    override val timeout: Long
        get() = sdkConfig.telemetryTimeout?.sylenoExecutionTimeout ?: 46_000L

    // StateFlow replays its current value, so each new collector reports the current state at
    // once. Repeated equal values are not reported again.
    override fun observeConnectionState(): Flow<ConnectionState> =
        connectionState.asStateFlow().onEach { state ->
            if (state == ConnectionState.DISCONNECTED) {
                notifyEventFinish(BleEvent.DisconnectedResponse)
            } else {
                notifyEventFinish(BleEvent.ConnectResponse)
            }
        }

    // False while no terminal is bound.
    private fun hasKey(): Boolean {
        return terminal?.hasKey() ?: false
    }

    // Counts connect calls since the last success or reset. Increments stop once the counter is
    // one past the configured maximum.
    private var connectAttempts = 0

    // With a maximum of 3, the fourth straight failed connect pushes the counter to 4. The error
    // is then replaced by ConnectAttempt and the counter resets to 0.
    private fun handleConnectFailure(error: Throwable): Result<Unit> {
        var throwable = error
        if (connectAttempts > sdkConfig.maxTelemetryConnectAttempt) {
            connectAttempts = 0
            val message = context.getString(R.string.connect_attempt_exceed)
                .format(sdkConfig.maxTelemetryConnectAttempt)
            throwable = BluetoothException.ConnectAttempt(message)
        }
        return Result.failure(throwable)
    }

    override suspend fun connect(): Result<Unit> {
        val hasKey = hasKey()
        notifyEventFinish(BleEvent.ConnectStart, mapOf("hasKey" to hasKey))
        // This check comes before the counter increment, so a call without an address does not
        // count as an attempt.
        if (terminalAddress == null) {
            return Result.failure(
                BluetoothException.CannotConnectToDevice(context.getString(R.string.plate_must_initialized))
            )
        }
        if (connectAttempts <= sdkConfig.maxTelemetryConnectAttempt) {
            connectAttempts++
        }
        // Without a stored key, the key is fetched first, and a fetch failure counts toward the
        // attempt limit.
        if (!hasKey) {
            fetchAuthKey().onFailure { return handleConnectFailure(it) }
        }
        scanAndConnect().onFailure {
            notifyError(BleEvent.ConnectDone, it)
            return handleConnectFailure(it)
        }
        // Reaching here means SCAN_AND_CONNECT arrived, and onTerminalConnected had already set
        // CONNECTED before emitting it. The lock-state read below is therefore allowed to send.
        connectAttempts = 0
        // Reads the lock state once after connecting. Its result is not checked, so connect
        // succeeds regardless.
        sendActionWithResult(BleAction.GET_LOCK_STATE)
        notifyEventFinish(BleEvent.ConnectDone)
        return Result.success(Unit)
    }

    override suspend fun disconnect(): Result<Unit> {
        // DisconnectDone is reported on every path, failure included.
        notifyEventFinish(BleEvent.DisconnectStart)
        if (connectionState.value != ConnectionState.CONNECTED) {
            notifyEventFinish(BleEvent.DisconnectDone)
            return Result.success(Unit)
        }
        disconnectTerminal().onFailure {
            notifyEventFinish(BleEvent.DisconnectDone)
            return Result.failure(it)
        }
        notifyEventFinish(BleEvent.DisconnectDone)
        return Result.success(Unit)
    }

    // With no stored key there is nothing to revoke, so it succeeds without calling the terminal.
    override suspend fun revokeAuthKey(): Result<Unit> {
        if (!hasKey()) {
            notifyEventFinish(BleEvent.AuthKeyRemove)
            return Result.success(Unit)
        }
        // When randomization is enabled, the key is randomized before it is removed, and a
        // randomization failure stops the removal.
        if (sdkConfig.isSylenoRandomizationEnable) {
            randomizeAuthKey().onFailure {
                notifyError(BleEvent.AuthKeyRandom, it)
                return Result.failure(it)
            }
        }
        removeAuthKey().onFailure {
            notifyError(BleEvent.AuthKeyRemove, it)
            return Result.failure(it)
        }
        notifyEventFinish(BleEvent.AuthKeyRemove)
        return Result.success(Unit)
    }

    // Detaching the listener stops later SDK callbacks from reaching this controller. Clearing the
    // address makes the next loadAuthDetail or setAuthDetail bind a terminal again.
    override suspend fun reset() {
        terminalAddress = null
        connectAttempts = 0
        carStatus = CarStatus.empty()
        connectionState.value = ConnectionState.DISCONNECTED
        terminal?.bleListener = null
    }

    // Success needs both the command result and a lock state read back as unlocked, allowing one
    // delayed retry.
    override suspend fun unlockVehicle(): Result<Unit> {
        notifyEventFinish(BleEvent.UnlockStart)
        val action = BleAction.UNLOCK
        sendActionWithResult(action).onFailure {
            notifyError(BleEvent.UnlockDone, it)
            return Result.failure(it)
        }
        // A read that is still locked or unknown after the retry becomes LockUnlockFailed.
        return if (sendLockAction(action)) {
            notifyEventFinish(BleEvent.UnlockDone)
            Result.success(Unit)
        } else {
            val message = context.getString(R.string.syleno_unlock_failed)
            val error = GattException.LockUnlockFailed(message)
            notifyError(BleEvent.UnlockDone, error)
            Result.failure(error)
        }
    }

    // Same flow as unlockVehicle, but the read-back must report locked.
    override suspend fun lockVehicle(): Result<Unit> {
        notifyEventFinish(BleEvent.LockStart)
        val action = BleAction.LOCK
        sendActionWithResult(action).onFailure {
            notifyError(BleEvent.LockDone, it)
            return Result.failure(it)
        }
        return if (sendLockAction(action)) {
            notifyEventFinish(BleEvent.LockDone)
            Result.success(Unit)
        } else {
            val message = context.getString(R.string.syleno_lock_failed)
            val error = GattException.LockUnlockFailed(
                message
            )
            notifyError(
                BleEvent.LockDone,
                error
            )
            Result.failure(error)
        }
    }

    // Only the command result decides the outcome; no state is read back.
    override suspend fun flashHeadlights(): Result<Unit> {
        notifyEventFinish(BleEvent.HazardStart)
        val outcome = sendActionWithResult(BleAction.HEADLIGHT)
        if (outcome.isSuccess) notifyEventFinish(BleEvent.HazardDone)
        else notifyError(BleEvent.HazardDone, outcome.exceptionOrNull()!!)
        return outcome
    }

    // Status is read first, which updates ignition, then config, which updates doors, lights and
    // indicators. The returned carStatus holds both only when both commands succeed.
    override suspend fun fetchVehicleStatus(): Result<CarStatus> {
        // A status failure returns early, so the config read is skipped.
        sendActionWithResult(BleAction.VEHICLE_GET_STATUS).onFailure {
            notifyError(BleEvent.GetVehicleStats, it)
            return Result.failure(it)
        }
        val result = sendActionWithResult(BleAction.VEHICLE_GET_CONFIG)
        if (result.isSuccess) {
            notifyEventFinish(
                BleEvent.GetVehicleStats,
                mapOf("vehicleStats" to CarStatusMapper.map(carStatus))
            )
            return Result.success(carStatus)
        } else {
            notifyError(
                BleEvent.GetVehicleIgnitionStats,
                result.exceptionOrNull()!!
            )
            return Result.failure(result.exceptionOrNull()!!)
        }
    }

    // A missing terminal reports "null" and, like any state other than CONNECTED, sets
    // DISCONNECTED.
    override suspend fun syncConnectionState(): Result<Unit> {
        val state = terminal?.bleConnectionState

        notifyEventFinish(
            BleEvent.GetConnectionState,
            mapOf("connectionState" to state.toString())
        )

        connectionState.value = if (state == BleConnectionState.CONNECTED)
            ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        return Result.success(Unit)
    }

    // Locked means the session may end, unlocked blocks it, and an unknown or unreadable state
    // gives UNKNOWN_LOCK_STATE.
    override suspend fun checkEndSession(): Result<EndSessionStatus> = Result.success(
        when (readLockState()) {
            true -> EndSessionStatus.PROCEED_END_SESSION
            false -> EndSessionStatus.VEHICLE_UNLOCKED
            null -> EndSessionStatus.UNKNOWN_LOCK_STATE
        }
    )

    // Returns true for locked, false for unlocked, and null when disconnected, unbound or unknown.
    override suspend fun readLockState(): Boolean? {
        // Only DISCONNECTED returns early. Other non-connected states reach sendActionWithResult,
        // which fails with ConnectionLoss.
        if (connectionState.value == ConnectionState.DISCONNECTED) {
            return null
        }
        val result = sendActionWithResult(BleAction.GET_LOCK_STATE)
        // Read whether or not the command failed, so after an error the terminal's last known lock
        // state is still returned.
        val lockState = terminal?.lockState
        val error = result.exceptionOrNull()
        if (error != null) {
            notifyError(BleEvent.LockStateResponse, error)
        } else {
            notifyEventFinish(
                BleEvent.LockStateResponse,
                mapOf("lockState" to lockState.toString())
            )
        }
        return when (lockState) {
            null -> null
            LockState.LOCKED -> true
            LockState.UNLOCKED -> false
            LockState.UNKNOWN -> null
        }
    }

    // Only a terminal address is accepted. Any other auth detail fails with WrongAuthData.
    override suspend fun loadAuthDetail(authDetail: AuthDetail): Result<Unit> {
        if (authDetail !is AuthDetail.TerminalAddress) {
            return Result.failure(AuthException.WrongAuthData)
        }
        if (terminalAddress != authDetail.address) {
            terminalAddress = authDetail.address
            // A new address always creates a fresh terminal from the factory, attaches this
            // listener and resets the attempt counter.
            val newTerminal = bleService(authDetail.address)
            terminal = newTerminal
            newTerminal?.bleListener = this
            connectAttempts = 0
            if (!hasKey()) {
                // The key fetch is limited to 3000 ms. If that time runs out, withTimeout throws
                // out of this method. A fetch that finishes with a failure is ignored.
                withTimeout(3000L) {
                    fetchAuthKey()
                }
            }
        } else {
            // With the same address, only the listener is attached again, for example after it was
            // detached.
            terminal?.bleListener = this
        }
        return Result.success(Unit)
    }

    // Throws InvalidConfiguration when no configuration is available, before any listener or
    // service setup.
    override fun configure() {
        val config = vehicleControl.getSyleNoConfig()?:
            throw ServiceException.InvalidConfiguration("Invalid syleno configuration")
        eventListener = BleEventListenerProvider.provide()
        // The API URL is passed to the SDK only when the configuration provides one.
        if (config.apiUrl == null) {
            BleService.configure(
                context = context,
                vendorId = config.vendorId,
                apiKey = config.apiKey,
                countryCode = config.countryCode,
            )
        } else {
            BleService.configure(
                context = context,
                vendorId = config.vendorId,
                apiKey = config.apiKey,
                countryCode = config.countryCode,
                apiUrl = config.apiUrl,
            )
        }
    }

    // A non-suspending counterpart to loadAuthDetail that never fetches a key. Other auth detail
    // types are ignored without an error.
    override fun setAuthDetail(authDetail: AuthDetail) {
        if (authDetail is AuthDetail.TerminalAddress) {
            if (terminalAddress != authDetail.address) {
                val terminalAddress = authDetail.address
                this.terminalAddress = terminalAddress
                terminal = bleService(terminalAddress)
                connectAttempts = 0
            }
            // Runs whether or not the address changed, so the current terminal always reports to
            // this controller.
            terminal?.bleListener = this
        }
    }

    override fun onTerminalConnected(terminal: BleTerminal) {
        coroutineScope.launch {
            // The state is set before the emit, so a connect call resumed by this event already
            // sees CONNECTED.
            connectionState.value = ConnectionState.CONNECTED
            events.emit(Result.success(CommandType.SCAN_AND_CONNECT))
        }
    }

    override fun onTerminalDisconnected(terminal: BleTerminal) {
        coroutineScope.launch {
            // Stats are cleared and the disconnect is signalled before the state becomes
            // DISCONNECTED.
            carStatus = CarStatus.empty()
            events.emit(Result.success(CommandType.DISCONNECT_FROM_BLE))
            connectionState.value = ConnectionState.DISCONNECTED
        }
    }

    override fun onGetAuthKeySuccess(terminal: BleTerminal, s: String) {
        coroutineScope.launch {
            events.emit(Result.success(CommandType.FETCH_TOKEN))
        }
    }

    override fun onRandomAuthKeySuccess(result: String) {
        coroutineScope.launch {
            events.emit(Result.success(CommandType.RANDOMIZE_TOKEN))
        }
    }

    override fun onRemoveAuthKeySuccess() {
        coroutineScope.launch {
            events.emit(Result.success(CommandType.REMOVE_TOKEN))
        }
    }

    // Every action completion goes through mapActionToCommand, so all lock, unlock, headlight and
    // horn results arrive as SEND_ACTION.
    override fun onTerminalCommandResult(action: BleAction) {
        coroutineScope.launch {
            val commandType = mapActionToCommand(action)
            events.emit(Result.success(commandType))
        }
    }

    override fun onTerminalDidGetVehicleStats(
        type: Byte,
        getVehicleStats: GetVehicleStats
    ) {
        // The stats carry doors, lights and indicators (no ignition); onVehicleStatsReceived
        // updates carStatus before it emits GET_CAR_CONFIG.
        onVehicleStatsReceived(getVehicleStats)
    }

    override fun onTerminalDidGetVehicleStatus(
        type: Byte,
        getVehicleStatus: GetVehicleStatus
    ) {
        coroutineScope.launch {
            // Ignition is merged into carStatus before GET_CAR_STATUS is emitted, so the waiting
            // fetch sees it.
            carStatus = carStatus.copy(ignitionState = getVehicleStatus.ignitionState)
            events.emit(Result.success(CommandType.GET_CAR_STATUS))
        }
    }

    override fun onSignalStrength(strength: BleSignalStrength) {
        // Only logged; signal strength does not affect any state here.
        AppLogger.log("Signal Strength $strength")
    }

    override fun onError(errorHandler: ErrorHandler) {
        coroutineScope.launch {
            // Every SDK error reaches all waiting commands as a failure.
            events.emit(Result.failure(toErrorResult(errorHandler)))
        }
    }

    // Public entry point that merges the terminal's stats into carStatus and then signals the
    // config read.
    fun onVehicleStatsReceived(stats: GetVehicleStats) {
        coroutineScope.launch {
            carStatus = carStatus.copy(
                // The terminal reports doors by position; the cars are right-hand drive.
                driverDoorIsOpen = stats.rightFrontDoor,
                passengerDoorIsOpen = stats.leftFrontDoor,
                odometer = stats.totalCount,
                lightsIsOn = stats.isInHighBeam,
                indicators = IndicatorMapper.fromIndicators(stats.turnIndicator),
                hazardsIsOn = IndicatorMapper.fromIndicators(stats.turnIndicator) == Indicator.BOTH,
            )
            events.emit(Result.success(CommandType.GET_CAR_CONFIG))
        }
    }

    // Unlike randomizeAuthKey, this throws instead of returning a Result. It also reports the
    // finish event itself.
    suspend fun randomizeToken() {
        notifyEventStart(BleEvent.AuthKeyRandom)
        suspendCancellableCoroutine<Unit> { continuation ->
            // Resumes once the terminal reports the matching command on the events bridge.
            coroutineScope.launch {
                events
                    .takeWhile { continuation.isActive }
                    .filter { it.getOrThrow() == CommandType.RANDOMIZE_TOKEN && continuation.isActive }
                    .catch { e ->
                        notifyError(BleEvent.AuthKeyRandom, e)
                        continuation.resumeWithException(e)
                    }
                    .collect {
                        notifyEventFinish(BleEvent.AuthKeyRandom, mapOf("randomizeToken" to true))
                        continuation.resume(Unit)
                    }
            }
            // Without a terminal, this fails with DeviceNotFound instead of sending.
            val current = terminal
            if (current == null) {
                continuation.resumeWithException(
                    BluetoothException.DeviceNotFound(context.getString(R.string.plate_must_initialized))
                )
            } else {
                current.randomAuthKey()
            }
        }
    }

    // The completion signals carried on the events bus. Each waiting helper filters for one of
    // them, and every failure also passes its filter.
    enum class CommandType {
        REMOVE_TOKEN,
        DISCONNECT_FROM_BLE,
        RANDOMIZE_TOKEN,
        FETCH_TOKEN,
        SCAN_AND_CONNECT,
        GET_CAR_STATUS,
        GET_CAR_CONFIG,
        SEND_ACTION,
        DO_NOTHING
    }
}
