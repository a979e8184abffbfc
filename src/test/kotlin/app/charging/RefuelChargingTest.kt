package app.charging

import android.widget.TextView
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
}
