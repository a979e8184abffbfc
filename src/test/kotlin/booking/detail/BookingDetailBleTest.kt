package booking.detail

import android.view.View
import backend.BackendStandIn
import calmetor.CalmeTorChecklistFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import sg.bravetor.booking.R
import testing.CarNearby
import testing.ComposeUi
import testing.SignedIn

/**
 * A booking whose start has come, opened from the Trips tab, its car in range: Connect, then the lock button unlocks it
 * and locks it again through the car's Bluetooth terminal, and End, the car locked, opens the end-of-trip checklist.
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
        // Booked before and CONFIRMED in the backend; its start has just come
        car = CarNearby.ongoingBooking(user, "CONFIRMED", Duration.ZERO).first

        val main = SignedIn.main()
        main.findViewById<View>(R.id.bookingTripFragment).performClick() // Trips tab
        assertTrue(ComposeUi.await { ComposeUi.click(main, "booking_view.item") })
        val detail = car.connect(main)
        assertTrue(car.car.locked && detail.binding.cardSix.isShown && detail.binding.actionButton.isShown) // Lock/Unlock, End
        detail.binding.cardSix.performClick() // Lock / unlock
        assertTrue(car.await { !car.car.locked })
        // Lock, as soon as the car has unlocked (the app still reading its state back)
        detail.binding.cardSix.performClick()
        assertTrue(car.await { car.car.locked && ShadowToast.getTextOfLatestToast() == "Car locked" })
        detail.binding.actionButton.performClick() // End
        assertTrue(car.await { main.supportFragmentManager.fragments.any { it is CalmeTorChecklistFragment && it.isResumed } })
    }
}
