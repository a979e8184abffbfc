package garlanix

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
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.binding3.FormRowBinding
import app.di2.CommonModule
import app.telemetry2.SyleNoConfigHolder
import app.telemetry2.TrackingConfig.SyleNoConfig
import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import calmetor.CalmeTorChecklistFragment
import car.CarTerminalStandIn
import car.SylenoKeyServerStandIn
import databinding.FragmentVehicleTripReportBinding
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import receipt.ReceiptBookingCompletedFragment
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import testing.ComposeUi
import testing.SignedIn

// DRAFT (tend3): reaches the booking detail, connects to the car and taps End, but the checklist does not
// show yet (the assert after End fails; the end check's answer was not diagnosed in time). Before the
// deep-link fix (BookingDetailDeeplinkHandler: missing ispendingreport) the JVM died here through Crashlytics'
// uncaught-exception handler (System.exit) - the same end as BookCarTest's after Confirm.
/**
 * Ending a started trip: from the booking's End button (the car in range, locked, lights and engine
 * off) through the checklist and the car's four sides, each reported as "No new damage" (the damage
 * camera takes no picture under the host), to the completed trip's receipt.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EndTripTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        // The profile the login saved with the tokens (the booking link waits for a stored profile).
        val prefs = CommonModule.providePreferenceStorage(RuntimeEnvironment.getApplication(), CommonModule.provideCryptoEngine())
        runBlocking { prefs.saveUserProfile(ProfileAggregator(fullName = user.fullName, phoneNumber = user.phoneNumber, kycStatus = user.kycStatus, status = "ACTIVE")) }
    }

    @After
    fun tearDown() {
        SylenoKeyServerStandIn.stop()
        BackendStandIn.stop()
    }

    @Test
    fun reportEachSideAndEndTheTrip() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val booking = BackendStandIn.addBooking(user, vehicle, now.minus(1, ChronoUnit.HOURS).toString(), now.plus(2, ChronoUnit.HOURS).toString(), "ONGOING")
        val device = carInRange("TERM-${vehicle.id}")

        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        assertTrue(ComposeUi.await { detail.binding.cardThree.isShown })
        detail.binding.cardThree.performClick() // Connect
        assertTrue(inRange(device) { detail.binding.actionButton.isShown })
        detail.binding.actionButton.performClick() // End
        assertTrue(inRange(device) { main.supportFragmentManager.fragments.any { it is CalmeTorChecklistFragment && it.isResumed } })

        val checklist = FormRowBinding.bind(main.supportFragmentManager.fragments.first { it is CalmeTorChecklistFragment }.requireView())
        checklist.checkBox.performClick()
        checklist.checkBox2.performClick()
        assertTrue(ComposeUi.await { checklist.actionButton.isEnabled })
        checklist.actionButton.performClick()
        assertTrue(SignedIn.shows(main, GarlaNixFragment::class.java))

        val report = FragmentVehicleTripReportBinding.bind(main.supportFragmentManager.fragments.first { it is GarlaNixFragment }.requireView())
        for (side in listOf(report.mvReportFront, report.mvReportDriverSide, report.mvReportBack, report.mvReportPassengerSide)) {
            side.layoutContainer.performClick()
            assertTrue(ComposeUi.await { side.radioGroup.isShown })
            assertEquals("No new damage", side.radioButton.text.toString())
            side.radioButton.performClick()
            assertTrue(ComposeUi.await { side.radioGroup.checkedRadioButtonId == side.radioButton.id })
        }
        assertTrue(ComposeUi.await { ComposeUi.click(main, "report_damage_view.btn_submit") })
        assertTrue(ComposeUi.await { dialogs(main.supportFragmentManager.fragments).any { shown(it, "End trip")?.performClick() == true } })

        assertTrue(ComposeUi.await { BackendStandIn.bookings.first { it.id == booking.id }.status == "COMPLETED" })
        assertEquals(listOf("front" to "NO_DAMAGE", "driverSide" to "NO_DAMAGE", "back" to "NO_DAMAGE", "passengerSide" to "NO_DAMAGE"),
            BackendStandIn.reportedIssues(booking).map { it.side to it.issueType })
        assertTrue(SignedIn.shows(main, ReceiptBookingCompletedFragment::class.java))
    }

    /** The booked car's Bluetooth terminal in range of the phone (Bluetooth LE and location on, granted). */
    private fun carInRange(name: String): BluetoothDevice {
        val app = RuntimeEnvironment.getApplication()
        val car = CarTerminalStandIn(name, "00:11:22:AA:BB:CC")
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
        SyleNoConfigHolder.setSyleNoConfig(SyleNoConfig("vendor-1", "SG", "api-key-1", SylenoKeyServerStandIn.start("vendor-1", "api-key-1")))
        SylenoKeyServerStandIn.addTerminal(car)
        return device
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

    private fun dialogs(fragments: List<Fragment>): List<View> =
        fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView } +
            fragments.flatMap { dialogs(it.childFragmentManager.fragments) }

    private fun shown(v: View, text: String): TextView? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }
}
