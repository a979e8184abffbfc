package booking.detail

import backend.BackendStandIn
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.CarNearby
import testing.SignedIn

/** An ongoing booking's car, in range: Connect, then the lock button unlocks it through the car's Bluetooth terminal. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingDetailBleTest {

    private lateinit var user: BackendStandIn.User
    private lateinit var car: CarNearby

    @Before
    fun setUp() {
        user = SignedIn.start()
        SignedIn.storeProfile(user)
    }

    @After
    fun tearDown() {
        if (::car.isInitialized) car.stop()
        BackendStandIn.stop()
    }

    @Test
    fun unlockTheBookedCarOverBluetooth() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val booking = BackendStandIn.addBooking(user, vehicle, now.minus(1, ChronoUnit.HOURS).toString(), now.plus(2, ChronoUnit.HOURS).toString(), "ONGOING")
        car = CarNearby("TERM-${vehicle.id}")

        val (_, detail) = car.connectedDetail(booking.id)
        assertTrue(car.car.locked)
        detail.binding.cardSix.performClick() // Lock / unlock
        assertTrue(car.await { !car.car.locked })
    }
}
