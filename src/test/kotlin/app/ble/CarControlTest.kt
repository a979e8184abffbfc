package app.ble

import app.config.StoreAppConfig
import app.di2.ConfigModule
import app.di2.VehicleControlModule
import app.telemetry2.TelemetryConfigLoader
import com.syleno.blesdk.bluetooth.PacketCreator
import errors.GattException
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
import telemetry.VehicleCredential
import testing.CarNearby
import vehicle.AuthMode
import vehicle.VehicleStateCode

/**
 * Car control as the Hilt module wires it, against the car terminal stand-in: unlocking sends the
 * command and the car reads back unlocked; the terminal refuses to lock while a door is open.
 */
@RunWith(RobolectricTestRunner::class)
class CarControlTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nearby = CarNearby("CT-SG-0042")
    private val car = nearby.car

    @After
    fun tearDown() = nearby.stop()

    @Test
    fun unlockReachesTheCarAndLockIsRefusedWithADoorOpen() {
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

    @Test
    fun packetsCarryingTheEscapeByteDecodeToWhatWasSent() {
        val payload = byteArrayOf(0x01, 0x10, 0x02, 0x10)
        val (command, data) = PacketCreator().decode(PacketCreator().create(0x21, payload))
        assertEquals(0x21.toByte(), command)
        assertEquals(payload.toList(), data.toList())
    }

    /** Runs [block] on the main thread while the main looper turns; the car (in range, its GATT served by the stand-in) is found when the phone scans. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> drive(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.Main).async { block() }
        nearby.await { call.isCompleted }
        return call.getCompleted()
    }
}
