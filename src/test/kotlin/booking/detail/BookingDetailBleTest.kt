package booking.detail

import backend.BackendStandIn
import calmetor.CalmeTorChecklistFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import testing.CarNearby
import testing.SignedIn

/**
 * An ongoing booking's car, in range: Connect, then the lock button unlocks it and locks it again through the car's
 * Bluetooth terminal, and End, the car locked, opens the end-of-trip checklist.
 */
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
    fun unlockLockAndEndTheTrip() {
        val (nearby, booking) = CarNearby.ongoingBooking(user)
        car = nearby

        val (main, detail) = car.connectedDetail(booking.id)
        assertTrue(car.car.locked)
        detail.binding.cardSix.performClick() // Lock / unlock
        assertTrue(car.await { !car.car.locked })
        // Lock, as soon as the car has unlocked (the app still reading its state back)
        detail.binding.cardSix.performClick()
        assertTrue(car.await { car.car.locked && ShadowToast.getTextOfLatestToast() == "Car locked" })
        detail.binding.actionButton.performClick() // End
        assertTrue(car.await { main.supportFragmentManager.fragments.any { it is CalmeTorChecklistFragment && it.isResumed } })
    }
}
