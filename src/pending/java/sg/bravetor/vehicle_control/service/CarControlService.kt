/*
 * A bound Android service that exposes car control operations by forwarding each one to a
 * GoCarController, and mirrors that controller's connection status into a state flow. Clients bind
 * and get the service through LocalBinder, and binding also registers a receiver for Bluetooth
 * adapter state changes. restartCollection restarts the controller and starts a coroutine that
 * copies each connectionStats value into connectionState. That state is exposed as
 * connectionStateFlow and is read by disconnect and by the receiver. goCarController is lateinit,
 * so it must be set before any method call or Bluetooth broadcast reaches this service.
 */
package sg.bravetor.vehicle_control.service

import Bg.ConnectionConfig
import Bg.ConnectionState
import Jg.BleEvent
import Jg.LoggerHolder
import Kg.Command
import Ng.BaseService
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import vg.GoCarController

class CarControlService() : BaseService() {

    private val binder = LocalBinder()

    /**
     * Starts as DISCONNECTED and changes only through the collector started in restartCollection,
     * so until then disconnect returns success without calling the controller.
     */
    private val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)


    /**
     * Not assigned here; reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var goCarController: GoCarController

    /**
     * Holds the collector from restartCollection so a later restart or onDestroy can cancel it,
     * leaving at most one collector active.
     */
    private var connectionJob: Job? = null

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Missing extras default to STATE_OFF, while a null intent yields null for both, which
            // never passes the check below.
            val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            val previousState = intent?.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)
            Logger2.verbose("Bluetooth State: $state $previousState")
            val connectionStats = connectionState.value
            val initialized = goCarController.isInitialized()
            Logger2.verbose("Connection Stats: $connectionStats | initialized : $initialized")
            // Disconnect only when Bluetooth is going off while a car connection is active
            if((state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) && connectionState.value == ConnectionState.CONNECTED && (previousState != BluetoothAdapter.STATE_OFF) && (previousState != BluetoothAdapter.STATE_TURNING_OFF) && goCarController.isInitialized()) {
                Logger2.verbose("Trying disconnect via receiver bluetooth off")
                // disconnect suspends, so it runs in the service's lifecycleScope rather than on
                // the receiver call.
                lifecycleScope.launch {
                    disconnect()
                    Logger2.verbose("Disconnected Bluetooth State: $state $previousState")
                    val disconnectedConnectionStats = connectionState.value
                    val disconnectedInitialized = goCarController.isInitialized()
                    Logger2.verbose("Disconnected Connection Stats: $disconnectedConnectionStats | initialized : $disconnectedInitialized")

                }

            }
        }
    }

    private fun registerBluetoothReceiver() {
        // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps, while the system's
        // ACTION_STATE_CHANGED is still delivered.
        ContextCompat.registerReceiver(
            this,
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unregisterBluetoothReceiver() {
        // Pairs with the registration made in onBind.
        unregisterReceiver(bluetoothStateReceiver)
    }


    /**
     * Read-only view of connectionState for observers outside the service.
     */
    val connectionStateFlow: Flow<ConnectionState> = connectionState

    inner class LocalBinder() : Binder() {
        fun getService(): CarControlService {
            return this@CarControlService
        }
    }

    suspend fun connect() : Result<Any> {
        return goCarController.connect()
    }

    suspend fun disconnect() : Result<Unit> {
        // Nothing to disconnect when the controller is not set up or already disconnected
        if (!goCarController.isInitialized() || connectionState.value == ConnectionState.DISCONNECTED) {
            return Result.success(Unit)
        }
        return goCarController.disconnect()
    }

    suspend fun refreshConnection() : Result<Unit> {
        return goCarController.refreshConnection()
    }
    suspend fun checkStatus() : Result<Any> {
        return goCarController.checkStatus()
    }

    suspend fun initializeCar() : Result<String> {
        return goCarController.initializeCar()
    }

    suspend fun stopCar() : Result<String> {
        return goCarController.stopCar()
    }

    suspend fun startCar() : Result<String> {
        return goCarController.startCar()
    }

    suspend fun pauseCar() : Result<String> {
       return goCarController.pauseCar()
    }

    suspend fun resumeCar() : Result<String> {
        return goCarController.resumeCar()
    }

    suspend fun resetCar() : Result<String> {
        return goCarController.resetCar()
    }

    suspend fun sendCommand(command: Command) : Result<Any> {
        return goCarController.sendCommand(command)
    }

    suspend fun restartCollection(config: ConnectionConfig) : Result<Any> {
        // The restart result is returned unchanged, and collection is restarted whether or not the
        // restart succeeded.
        val restartResult = goCarController.restart(config)
        // Cancels any earlier collector so two coroutines never write connectionState at the same
        // time.
        if(connectionJob != null && connectionJob?.isActive == true) {
            connectionJob?.cancel()
            connectionJob = null
        }
        // Runs until it is cancelled by the next restart, by onDestroy, or by the end of
        // lifecycleScope.
        connectionJob = lifecycleScope.launch {
            goCarController.connectionStats().collect { result  ->
                Logger2.verbose("ConnectionStatsUpdated : $result")
                connectionState.value = result
            }
        }

        return restartResult
    }

    /**
     * Each bind registers the receiver again; if LoggerHolder.logger is null, no event is logged.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        registerBluetoothReceiver()
        LoggerHolder.logger?.let {
            it.log(BleEvent.InitializeServiceDone.name)
        }
        Logger2.verbose("Vehicle Service Binded")
        return binder
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops collection first so no state updates arrive during teardown.
        if(connectionJob != null && connectionJob?.isActive == true) {
            connectionJob?.cancel()
            connectionJob = null
        }
        unregisterBluetoothReceiver()
        if(goCarController.isInitialized()){
            // Uses a new Main scope because lifecycleScope is cancelled on destroy. disconnect
            // runs before release so the controller is still usable, and it skips the controller
            // if the state already reads DISCONNECTED.
            CoroutineScope(Dispatchers.Main).launch {
                disconnect()
                goCarController.release()
            }

        }
    }
}
