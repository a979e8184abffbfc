package app.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import app.config.StoreAppConfig
import app.di2.ConfigModule
import app.di2.VehicleControlModule
import app.telemetry2.SyleNoConfigHolder
import app.telemetry2.TelemetryConfigLoader
import app.telemetry2.TrackingConfig.SyleNoConfig
import car.CarTerminalStandIn
import car.SylenoKeyServerStandIn
import errors.GattException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import telemetry.VehicleCredential
import vehicle.AuthMode
import vehicle.VehicleStateCode

/**
 * Car control as the Hilt module wires it, against the car terminal stand-in: unlocking sends the
 * command and the car reads back unlocked; the terminal refuses to lock while a door is open.
 */
@RunWith(RobolectricTestRunner::class)
class CarControlTest {
    private val app = RuntimeEnvironment.getApplication()
    private val car = CarTerminalStandIn("CT-SG-0042", "00:11:22:AA:BB:CC")
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val device = adapter.getRemoteDevice(car.address)

    @After
    fun tearDown() = SylenoKeyServerStandIn.stop()

    @Test
    fun unlockReachesTheCarAndLockIsRefusedWithADoorOpen() {
        // The phone: Bluetooth LE on, location on and granted. The car: in range, its GATT served by the stand-in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(adapter).setEnabled(true)
        shadowOf(device).setName(car.name)
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val g = shadowOf(gatt)
            g.setGattCallback(car.relay(g.gattCallback))
            g.addDiscoverableService(car.service)
            Handler(Looper.getMainLooper()).post { g.notifyConnection(car.address) }
        }
        val keyServer = SylenoKeyServerStandIn.start("vendor-1", "api-key-1")
        SylenoKeyServerStandIn.addTerminal(car)
        SyleNoConfigHolder.setSyleNoConfig(SyleNoConfig("vendor-1", "SG", "api-key-1", keyServer))
        val store = ConfigModule.provideConfigRepository(ConfigModule.provideLocalConfigLoader(app), ConfigModule.provideRemoteConfigLoader())
        val repository = VehicleControlModule.provideVehicleControlRepository(
            VehicleControlModule.provideCarController(app, TelemetryConfigLoader(StoreAppConfig(store)))
        )

        drive { repository.initializeVehicle(AuthMode.Token(VehicleCredential.Token("token", "session", car.name))) }.getOrThrow()
        drive { repository.connectToVehicle() }.getOrThrow()
        assertTrue(car.locked)

        drive { repository.unlockVehicle() }.getOrThrow()
        assertEquals(false, car.locked)
        assertEquals(VehicleStateCode.VEHICLE_UNLOCKED, drive { repository.getVehicleState() }.getOrThrow())

        car.driverDoorOpen = true
        val refused = drive { repository.lockVehicle() }
        assertTrue(refused.exceptionOrNull() is GattException.WriteCommandFailed)
        assertEquals(false, car.locked)
    }

    /** Runs [block] on the main thread while the main looper turns; the car is found when the phone scans. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> drive(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.Main).async { block() }
        val end = System.currentTimeMillis() + 20_000
        while (!call.isCompleted && System.currentTimeMillis() < end) {
            adapter.bluetoothLeScanner?.let { shadowOf(it).scanCallbacks }?.toList()?.forEach {
                it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -50, 0L))
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        return call.getCompleted()
    }
}
