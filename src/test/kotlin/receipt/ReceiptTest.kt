package receipt

import android.os.Bundle
import app.booking.bridge.ZendeskSessionBridge
import app.di2.NetworkModule
import app.navigation2.FragmentNavigator
import backend.BackendStandIn
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.domain.models.booking.BookingDetail
import testing.ComposeUi
import testing.SignedIn

/** The receipts of a finished booking, opened over the main shell as the app's bridges create them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptTest {
    private lateinit var user: BackendStandIn.User
    private lateinit var car: BackendStandIn.Vehicle

    @Before
    fun setUp() {
        user = SignedIn.start()
        car = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Tampines Hub", "1 Tampines Walk", 1.353, 103.940), "SBA1234A", "Toyota", "Corolla")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun completedReceiptShowsWhatTheTripCost() {
        val booking = BackendStandIn.addBooking(user, car, "2026-12-15T02:00:00Z", "2026-12-15T04:00:00Z", status = "COMPLETED")
        val main = SignedIn.main()
        (main as FragmentNavigator).pushFragment(ZendeskSessionBridge().createBookingDetailFragment(detailOf(booking), ""))
        assertTrue(SignedIn.shows(main, ReceiptBookingCompletedFragment::class.java))
        // two booked hours at the stand-in's hourly rate of 10
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { "20.0" in it } })
        assertTrue(ComposeUi.texts(main).any { booking.bookingNo in it })
    }

    @Test
    fun cancelledReceiptShowsTheBooking() {
        val booking = BackendStandIn.addBooking(user, car, "2026-12-20T02:00:00Z", "2026-12-20T04:00:00Z", status = "CANCELLED")
        val main = SignedIn.main()
        // as app.booking.bridge.BookingNavigationBridge.createBookingWithVehicleFragment makes it (that bridge waits in src/pending)
        (main as FragmentNavigator).pushFragment(ReceiptBookingCancelledFragment().apply {
            arguments = Bundle().apply { putSerializable("BOOKING_DETAIL", detailOf(booking)); putString("VEHICLE_IMAGE", "") }
        })
        assertTrue(SignedIn.shows(main, ReceiptBookingCancelledFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.texts(main).any { booking.bookingNo in it } })
        assertTrue(ComposeUi.texts(main).any { "Toyota Corolla" in it })
    }

    /** The booking as the app's booking-detail call reads it from the backend. */
    private fun detailOf(booking: BackendStandIn.Booking): BookingDetail {
        val request = Request.Builder().url(System.getProperty(NetworkModule.BASE_URL) + "api/booking/v1/bookings/${booking.id}")
            .header("Authorization", "Bearer " + BackendStandIn.issueTokens(user).accessToken).build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return Json { ignoreUnknownKeys = true }.decodeFromString(BookingDetail.serializer(), body)
    }
}
