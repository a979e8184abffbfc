package testing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import app.telemetry2.SyleNoConfigHolder
import booking.detail.BookingDetailFragment
import app.telemetry2.TrackingConfig.SyleNoConfig
import car.CarTerminalStandIn
import car.SylenoKeyServerStandIn
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.time.temporal.ChronoUnit
import backend.BackendStandIn
import sg.bravetor.booking.entry.main.MainActivity
import org.robolectric.Shadows.shadowOf

/** A booked car's Bluetooth terminal in range of the phone (Bluetooth LE and location on and granted), and Syleno's key server. */
class CarNearby(name: String) {
    val car = CarTerminalStandIn(name, "00:11:22:AA:BB:CC")
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val device: BluetoothDevice = adapter.getRemoteDevice(car.address)

    init {
        val app = RuntimeEnvironment.getApplication()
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
        SyleNoConfigHolder.setSyleNoConfig(SyleNoConfig("vendor-1", "SG", "api-key-1", SylenoKeyServerStandIn.start("vendor-1", "api-key-1")))
        SylenoKeyServerStandIn.addTerminal(car)
    }

    /** Turns the main looper while the car answers the phone's scans, until [done] holds (or 60 s pass). */
    fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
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

    /** The booking's detail opened from its link, then connected to this car (its locked state shown). */
    fun connectedDetail(bookingId: Int) = SignedIn.main("bravetor://bookingdetail?id=$bookingId").let { it to connect(it) }

    /** The booking detail [main] opens, connected to this car (its locked state shown). */
    fun connect(main: MainActivity): BookingDetailFragment {
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        // The car key is loaded (the car-session row shows; the key server answers in real time, so the clock moves in small steps)
        assertTrue(await { detail.binding.labelSix.visibility == View.VISIBLE && detail.binding.cardThree.isShown })
        detail.binding.cardThree.performClick() // Connect
        // Connected: the car's locked state shows
        assertTrue(await { detail.binding.bodyLayout.visibility == View.VISIBLE })
        return detail
    }

    fun stop() = SylenoKeyServerStandIn.stop()

    companion object {
        /** The [user]'s booking that started [ago] ago, with [status] in the backend, and its car in range. */
        fun ongoingBooking(user: BackendStandIn.User, status: String = "ONGOING", ago: Duration = Duration.ofHours(1)): Pair<CarNearby, BackendStandIn.Booking> =
            startedBooking(user, status, ago).let { CarNearby("TERM-${it.vehicleId}") to it }

        /** The [user]'s booking that started [ago] ago (its car out of range). */
        fun startedBooking(user: BackendStandIn.User, status: String = "ONGOING", ago: Duration = Duration.ofHours(1)): BackendStandIn.Booking {
            val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
            val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
            return BackendStandIn.addBooking(user, vehicle, now.minus(ago).toString(), now.plus(2, ChronoUnit.HOURS).toString(), status)
        }
    }
}
