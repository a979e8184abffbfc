package booking.detail

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import app.telemetry2.SyleNoConfigHolder
import app.telemetry2.TrackingConfig.SyleNoConfig
import backend.BackendStandIn
import car.CarTerminalStandIn
import car.SylenoKeyServerStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.SignedIn

// DRAFT (tdetail, split off by ttrip3): needs car.SylenoKeyServerStandIn (not written) and the stand-in's
// BookingDetail to carry the active booking's car key: tokenDetail = TokenDetails(deviceId = "TERM-${b.vehicleId}",
// provider = "CT", ...) in bookingDetail().
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingDetailBleTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        SignedIn.storeProfile(user)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** A confirmed booking's car, in range: Connect, then the lock button unlocks it through the car's Bluetooth terminal. */
    @Test
    fun unlockTheBookedCarOverBluetooth() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val booking = BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")
        // The phone: Bluetooth LE and location on, the user's earlier grants. The car: in range, its GATT served by the stand-in.
        val app = RuntimeEnvironment.getApplication()
        val car = CarTerminalStandIn("TERM-${vehicle.id}", "00:11:22:AA:BB:CC")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(car.address)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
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
        // Syleno's key server, as the remote config names it.
        SyleNoConfigHolder.setSyleNoConfig(SyleNoConfig("vendor-1", "SG", "api-key-1", SylenoKeyServerStandIn.start("vendor-1", "api-key-1")))
        SylenoKeyServerStandIn.addTerminal(car)
        try {
            val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
            assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
            val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
            assertTrue(ComposeUi.await { detail.binding.cardThree.isShown })
            detail.binding.cardThree.performClick()
            assertTrue(inRange(device) { detail.binding.cardSix.isShown })
            assertTrue(car.locked)
            detail.binding.cardSix.performClick()
            assertTrue(inRange(device) { !car.locked })
        } finally {
            SylenoKeyServerStandIn.stop()
        }
    }

    /** Turns the main looper while the car answers the phone's scans, until [done] holds (or 20 s pass). */
    private fun inRange(device: BluetoothDevice, done: () -> Boolean): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            adapter.bluetoothLeScanner?.let { shadowOf(it).scanCallbacks }?.toList()?.forEach {
                it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -50, 0L))
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(5)
        }
        return false
    }
}
