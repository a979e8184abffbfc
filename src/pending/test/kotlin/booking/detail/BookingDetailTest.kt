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
import car.CarTerminalStandIn
import car.SylenoKeyServerStandIn
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import app.trips.communityrules.CommunityRulesFragment
import android.widget.TextView
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import testing.ComposeUi
import sg.bravetor.booking.R
import testing.SignedIn

// DRAFT (tdetail): the detail link's booking is not shown yet under the host (SignedIn.shows fails; not
// diagnosed in time). The Bluetooth walk needs the stand-in's BookingDetail to carry the active booking's car
// key: tokenDetail = TokenDetails(deviceId = "TERM-${b.vehicleId}", provider = "CT", ...) in bookingDetail().
/** A booking's detail opened from its link: it shows the booking and its car, and the user cancels it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingDetailTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun bookingDetailShowsTheBookingAndCancelsIt() {
        val carPark = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        val vehicle = BackendStandIn.addVehicle(carPark, "SBB2345B", "Honda", "Jazz")
        val booking = BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")

        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        assertTrue(ComposeUi.await { texts(detail.requireView()).containsAll(listOf("Honda Jazz", "SBB2345B")) })

        assertTrue(ComposeUi.await { detail.binding.cardOne.isShown })
        detail.binding.cardOne.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(ComposeUi.await { BackendStandIn.bookings.first { it.id == booking.id }.status == "CANCELLED" })
        assertEquals("CANCELLED", BackendStandIn.bookings.first { it.id == booking.id }.status)
    }

    /** The booking's guides: "Read our community rules" opens the rules, and Close goes back to the booking. */
    @Test
    fun communityRulesOpenFromTheBookingAndClose() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val booking = BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))

        assertTrue(ComposeUi.await { ComposeUi.click(main, "booking_detail.label_title_read_our_community_rules") })
        assertTrue(SignedIn.shows(main, CommunityRulesFragment::class.java))
        val close = main.supportFragmentManager.fragments.first { it is CommunityRulesFragment }.requireView().findViewById<Button>(R.id.actionButton)
        assertEquals("Close", close.text.toString())
        close.performClick()
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
    }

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
