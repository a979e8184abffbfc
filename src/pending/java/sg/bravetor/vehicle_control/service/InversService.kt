/*
 * Bound service that hands an injected BLE client to bound clients, whose suspend calls for
 * scanning, pairing, connecting and sending pass straight to that client. While a client is bound,
 * one coroutine copies each device-state map the client emits into a StateFlow, so callers can
 * read the latest snapshot without suspending. Binding starts that collector, unbinding or
 * destruction cancels it, and destruction also releases the client.
 */
package sg.bravetor.vehicle_control.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import ble.BleClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InversService : LifecycleService() {

    /**
     * Writable backing flow: only the collector in observeState writes to it, and outside code
     * gets the read-only state view.
     */
    private val scope = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val state: StateFlow<Map<String, Any?>> = scope
    private val binder = LocalBinder()
    @Inject
    lateinit var inversBleHandler: BleClient
    /**
     * Handle to the state collector; each start cancels any running one first, so at most one
     * collects at a time.
     */
    private var job: Job? = null
    inner class LocalBinder : Binder() {
        fun getService(): InversService = this@InversService
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        observeState()
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        if(job?.isActive == true) {
            job?.cancel()
            job = null
        }
        lifecycleScope.launch {
            inversBleHandler.release()
        }

    }

    override fun onUnbind(intent: Intent?): Boolean {
        if(job?.isActive == true) {
            job?.cancel()
            job = null
        }
        return super.onUnbind(intent)
    }

    // Mirrors the handler's device state into [state] while a client is bound.
    private fun observeState() {
        if(job?.isActive == true) {
            job?.cancel()
            job = null
        }
        job = lifecycleScope.launch {
            inversBleHandler.deviceState().collect {
                scope.value = it
            }
        }
    }

    suspend fun scan() = inversBleHandler.scan()

    suspend fun pairDevice(name: String, password: String) =
        inversBleHandler.pairDevice(name, password)

    suspend fun connect(address: String) = inversBleHandler.connect(address)

    suspend fun disconnect(address: String) = inversBleHandler.disconnect(address)

    suspend fun sendCommand(address: String, command: String) =
        inversBleHandler.sendCommand(address, command)

    suspend fun sendBytes(address: String, characteristicFilter: String, bytes: ByteArray) =
        inversBleHandler.sendBytes(address, characteristicFilter, bytes)

    /**
     * Returns the last mirrored snapshot: an empty map until the first emission, and still the old
     * value after unbind, since the flow is not cleared.
     */
    fun getDeviceState() = state.value

    fun getEvents() = inversBleHandler.events()
}
