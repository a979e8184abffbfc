package app.charging

import android.graphics.ImageFormat
import android.media.Image
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import app.charging2.EvChargerQrScannerFragment
import app.dialog5.MessageDialog
import app.refueling.EvChargerFaqFragment
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import ev.reminder.EvChargerReminderFragment
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.injection.EndChargingFragment
import app.oblevio.SelectChargerFragment
import booking.result.EnterStationFragment
import sg.bravetor.booking.entry.main.MainActivity
import app.hilt.RefuelBottomSheet
import booking.detail.BookingDetailFragment
import backend.BackendStandIn
import backend.ChargingRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn

/** Refuel and EV charging during an ongoing booking, from the main shell as the booking screens open them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RefuelChargingTest.QrDecoder::class])
class RefuelChargingTest {
    /** Play services' barcode module, which decodes a camera frame, can't be had here: it reads the QR code [code]. */
    @Implements(BarcodeScanning::class)
    class QrDecoder {
        companion object {
            var code = ""

            @JvmStatic
            @Implementation
            fun getClient(): BarcodeScanner = proxy { m ->
                if (m.name != "process") null
                else Tasks.forResult(listOf(Barcode(proxy<BarcodeSource> { if (it.returnType == String::class.java) code else if (it.returnType == Int::class.javaPrimitiveType) Barcode.FORMAT_QR_CODE else null })))
            }

            inline fun <reified T> proxy(crossinline answer: (Method) -> Any?): T =
                Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m) } as T
        }
    }

    private lateinit var user: BackendStandIn.User
    private lateinit var car: BackendStandIn.Vehicle
    private lateinit var booking: BackendStandIn.Booking
    private lateinit var evBooking: BackendStandIn.Booking

    @Before
    fun setUp() {
        user = SignedIn.start()
        // What the manifest's ML Kit init provider does at start (ML Kit keeps it for the JVM, over this class's tests).
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val carPark = BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.3530, 103.9400)
        car = BackendStandIn.addVehicle(carPark, "SLA1234A", "Toyota", "Corolla")
        booking = BackendStandIn.addBooking(user, car, "2026-12-16T09:00:00Z", "2026-12-16T23:00:00Z", "ONGOING")
        val ev = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Punggol Plaza", "168 Punggol Field", 1.3945, 103.9130), "SLE5678E", "Hyundai", "Ioniq", fuelTypeName = "Electric")
        evBooking = BackendStandIn.addBooking(user, ev, "2026-12-16T09:00:00Z", "2026-12-16T23:00:00Z", "ONGOING")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** The ongoing booking's detail from its link: Refuel now opens the sheet with the PIN the backend issues for the booking's car. */
    @Test
    fun refuelSheetShowsTheFuelCardPin() {
        SignedIn.storeProfile(user)
        val main = SignedIn.main("bravetor://bookingdetail?id=${booking.id}")
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        val detail = main.supportFragmentManager.fragments.first { it is BookingDetailFragment } as BookingDetailFragment
        assertTrue(ComposeUi.await { detail.binding.quaternaryButton.isShown })
        assertEquals("Refuel now", detail.binding.quaternaryButton.text.toString())
        detail.binding.quaternaryButton.performClick()
        assertTrue(ComposeUi.await { ChargingRoutes.refuels.isNotEmpty() })
        // the backend issues it only for the booking's own car
        val refuel = ChargingRoutes.refuels.single { it.bookingId == booking.id }
        assertTrue(ComposeUi.await {
            SignedIn.resumed(main.supportFragmentManager).filterIsInstance<RefuelBottomSheet>().singleOrNull()
                ?.view?.findViewById<TextView>(R.id.tag_text)?.text == refuel.pin
        })
    }

    @Test
    fun chooseOperatorEnterStationChargeAndStop() {
        val operator = ChargingRoutes.addOperator("SP Mobility")
        ChargingRoutes.addCharger(operator, "10234", "Tampines Hub charger 3", "1 Tampines Walk")
        val main = startCharging("10234")

        stopCharging(main)
        assertTrue(SignedIn.shows(main, EndChargingFragment::class.java))
        assertTrue(ChargingRoutes.sessions.single { it.bookingId == evBooking.id }.stoppedAt != null)
    }

    @Test
    fun chargerOfflineAtStopShowsTheUnableToStopDialogAndStopRetries() {
        val operator = ChargingRoutes.addOperator("SP Mobility")
        val charger = ChargingRoutes.addCharger(operator, "10234", "Tampines Hub charger 3", "1 Tampines Walk")
        val main = startCharging("10234")

        charger.online = false
        stopCharging(main)
        // The error code's title over the backend's message, in a dialog the user may cancel, as the error base asks.
        val title = main.getString(R.string.generic_unable_to_stop_charging)
        assertTrue(ComposeUi.await { SignedIn.dialogTexts(main)?.containsAll(listOf(title, "The charger is not responding. Please try again in a few minutes.")) == true })
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single { it.dialog?.isShowing == true }.isCancelable)

        // Its OK only closes it: the session runs on, and stopping again once the charger is back ends it.
        assertTrue(tap(main, main.getString(R.string.generic_ok_got_it), dialogsOnly = true))
        assertTrue(ComposeUi.await { SignedIn.dialogTexts(main) == null })
        assertTrue(SignedIn.shows(main, ChargingFragment::class.java))
        assertTrue(ChargingRoutes.activeSession(evBooking.id) != null)
        charger.online = true
        stopCharging(main)
        assertTrue(SignedIn.shows(main, EndChargingFragment::class.java))
    }

    @Test
    fun scannedQrCodeStartsCharging() {
        val operator = ChargingRoutes.addOperator("SP Mobility", qrAvail = true)
        ChargingRoutes.addCharger(operator, "10234", "Tampines Hub charger 3", "1 Tampines Walk")
        val main = openScanner()
        scan(main, "10234")
        assertTrue(SignedIn.shows(main, ChargingFragment::class.java))
        assertEquals("10234", ChargingRoutes.activeSession(evBooking.id)?.charger?.stationId)
    }

    @Test
    fun qrCodeOfNoChargerShowsTheInvalidQrDialog() {
        val operator = ChargingRoutes.addOperator("SP Mobility", qrAvail = true)
        ChargingRoutes.addCharger(operator, "10234", "Tampines Hub charger 3", "1 Tampines Walk")
        val main = openScanner()
        scan(main, "77777")
        // The error code's title over the backend's message; its OK restarts the camera, which Robolectric doesn't have.
        assertTrue(ComposeUi.await { shown(main, dialogsOnly = true).map { (it as? TextView)?.text?.toString() }
            .containsAll(listOf(main.getString(R.string.generic_invalid_qr_code), "This QR code is not one of this operator's chargers.")) })
        assertTrue(ChargingRoutes.sessions.isEmpty())
    }

    @Test
    fun evReminderFromTheBookingDetailOpensThePortFaqAndTheOperators() {
        val main = openReminder()
        val reminder = main.supportFragmentManager.fragments.first { it is EvChargerReminderFragment } as EvChargerReminderFragment
        val link = reminder.requireView().findViewById<TextView>(R.id.title_text)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        assertTrue(SignedIn.shows(main, EvChargerFaqFragment::class.java))
        val page = SignedIn.screen(main, EvChargerFaqFragment::class.java).findViewById<WebView>(R.id.web_view)
        assertEquals("https://link.app.example/evchargingport", shadowOf(page).lastLoadedUrl) // the bundled config's link

        SignedIn.screen(main, EvChargerFaqFragment::class.java).findViewById<View>(R.id.icon).performClick()
        assertTrue(SignedIn.shows(main, EvChargerReminderFragment::class.java))
        reminder.requireView().findViewById<View>(R.id.button).performClick()
        assertTrue(SignedIn.shows(main, SelectChargerFragment::class.java))
    }

    /** The electric car's ongoing booking detail from its link, and its connect row: the EV reminder. */
    private fun openReminder(): MainActivity {
        SignedIn.storeProfile(user)
        val main = SignedIn.main("bravetor://bookingdetail?id=${evBooking.id}")
        assertTrue(ComposeUi.await { ComposeUi.clickText(main, main.getString(R.string.connect_to_ev_charger_title)) })
        assertTrue(SignedIn.shows(main, EvChargerReminderFragment::class.java))
        return main
    }

    /** The operators, as the booking detail leads there: its connect row, the EV reminder's button. */
    private fun openOperators(): MainActivity {
        val main = openReminder()
        SignedIn.screen(main, EvChargerReminderFragment::class.java).findViewById<View>(R.id.button).performClick()
        assertTrue(SignedIn.shows(main, SelectChargerFragment::class.java))
        return main
    }

    /**
     * The charger's operator picked from the booking detail's EV reminder; the operator takes QR codes, so the scanner opens.
     * Robolectric has no camera device (CameraX finds no back camera to bind), so the camera prompt is left unanswered.
     */
    private fun openScanner(): MainActivity {
        val main = openOperators()
        assertTrue(ComposeUi.await { tap(main, "SP Mobility") })
        assertTrue(SignedIn.shows(main, EvChargerQrScannerFragment::class.java))
        return main
    }

    /** One camera frame, handed to the scanner's analyzer as CameraX hands it (there is no camera device under Robolectric). */
    private fun scan(main: MainActivity, code: String) {
        QrDecoder.code = code
        val scanner = main.supportFragmentManager.fragments.first { it is EvChargerQrScannerFragment }
        val analyzer = EvChargerQrScannerFragment::class.java.getDeclaredField("analyzer").apply { isAccessible = true }.get(scanner) as ImageAnalysis.Analyzer
        val plane = object : Image.Plane() {
            override fun getRowStride() = 64
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.allocate(64 * 48)
        }
        val frame = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = 64
            override fun getHeight() = 48
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane, plane, plane)
            override fun close() = Unit
        }
        val info = QrDecoder.proxy<ImageInfo> { if (it.name == "getRotationDegrees") 0 else null }
        analyzer.analyze(QrDecoder.proxy<ImageProxy> { when (it.name) { "getImage" -> frame; "getImageInfo" -> info; else -> null } })
    }

    /** Connect to an EV charger from the booking detail's EV reminder: pick the operator, type the station ID, submit: the session starts and its screen shows. */
    private fun startCharging(stationId: String): MainActivity {
        val main = openOperators()
        assertTrue(ComposeUi.await { tap(main, "SP Mobility") })
        assertTrue(SignedIn.shows(main, EnterStationFragment::class.java))
        main.findViewById<EditText>(R.id.textInput).setText(stationId)
        assertTrue(tap(main, main.getString(R.string.enter_station_submit)))
        assertTrue(ComposeUi.await { ChargingRoutes.activeSession(evBooking.id) != null })
        assertTrue(SignedIn.shows(main, ChargingFragment::class.java))
        return main
    }

    /** Stop charging tapped on the session screen, and confirmed in its dialog. */
    private fun stopCharging(main: MainActivity) {
        assertTrue(ComposeUi.await { tap(main, main.getString(R.string.title_stop_charging)) })
        assertTrue(ComposeUi.await { tap(main, main.getString(R.string.title_stop_charging), dialogsOnly = true) })
    }

    private fun views(v: View?): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOfNotNull(v)

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The views on screen: the screens' and, on top, the dialogs'. */
    private fun shown(main: MainActivity, dialogsOnly: Boolean = false) = fragments(main.supportFragmentManager).flatMap {
        if (it is DialogFragment) views(it.dialog?.window?.decorView) else if (dialogsOnly) emptyList() else views(it.view)
    }.filter { it.isShown }

    /** Taps the shown view with this text (its clickable row, if the text itself isn't). */
    private fun tap(main: MainActivity, text: String, dialogsOnly: Boolean = false): Boolean {
        var v: View? = shown(main, dialogsOnly).lastOrNull { (it as? TextView)?.text?.toString() == text } ?: return false
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v?.performClick() ?: false
    }
}
