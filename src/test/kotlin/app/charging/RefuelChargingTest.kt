package app.charging

import android.view.View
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
import backend.BackendStandIn
import backend.ChargingRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn

/** Refuel and EV charging during an ongoing booking, from the main shell as the booking screens open them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RefuelChargingTest {
    private lateinit var user: BackendStandIn.User
    private lateinit var car: BackendStandIn.Vehicle
    private lateinit var booking: BackendStandIn.Booking

    @Before
    fun setUp() {
        user = SignedIn.start()
        val carPark = BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.3530, 103.9400)
        car = BackendStandIn.addVehicle(carPark, "SLA1234A", "Toyota", "Corolla")
        booking = BackendStandIn.addBooking(user, car, "2026-12-16T09:00:00Z", "2026-12-16T23:00:00Z", "ONGOING")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun refuelSheetShowsTheFuelCardPin() {
        val main = SignedIn.main()
        RefuelBottomSheet.FACTORY.newInstance(booking.id, car.id, car.plateNumber, car.fuelTypeName)
            .show(main.supportFragmentManager, "refuel")
        assertTrue(ComposeUi.await { ChargingRoutes.refuels.isNotEmpty() })
        val pin = ChargingRoutes.refuels.single { it.bookingId == booking.id }.pin
        assertTrue(ComposeUi.await {
            main.supportFragmentManager.findFragmentByTag("refuel")?.view?.findViewById<TextView>(R.id.tag_text)?.text == pin
        })
    }

    @Test
    fun chooseOperatorEnterStationChargeAndStop() {
        val operator = ChargingRoutes.addOperator("SP Mobility")
        ChargingRoutes.addCharger(operator, "10234", "Tampines Hub charger 3", "1 Tampines Walk")
        val main = startCharging("10234")
        assertTrue(ComposeUi.await { ChargingRoutes.activeSession(booking.id) != null })
        assertTrue(SignedIn.shows(main, ChargingFragment::class.java))

        assertTrue(ComposeUi.await { tap(main, main.getString(R.string.title_stop_charging)) })
        assertTrue(ComposeUi.await { tap(main, main.getString(R.string.title_stop_charging), dialogsOnly = true) })
        assertTrue(SignedIn.shows(main, EndChargingFragment::class.java))
        assertTrue(ChargingRoutes.sessions.single { it.bookingId == booking.id }.stoppedAt != null)
    }

    /** Connect to an EV charger as booking detail leads there: pick the operator, type the station ID, submit. */
    private fun startCharging(stationId: String): MainActivity {
        val main = SignedIn.main()
        main.pushFragment(SelectChargerFragment.newInstance(booking.id), null, "EV_CHARGING_TAG")
        assertTrue(ComposeUi.await { tap(main, "SP Mobility") })
        assertTrue(SignedIn.shows(main, EnterStationFragment::class.java))
        main.findViewById<EditText>(R.id.textInput).setText(stationId)
        assertTrue(tap(main, main.getString(R.string.enter_station_submit)))
        return main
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
