/*
 * Drives the rent map under Robolectric. A push delivered straight to the messaging service opens
 * the map, a simulated map tap and two bottom sheets fill its three rows, and Reserve hands a
 * SearchModel to SearchFragment. The local helpers query the fragment manager again on every call,
 * so they return null until the rent screen is resumed, and each await keeps polling.
 */
package app.rent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.carpark.state.SearchFragment
import backend.BackendStandIn
import com.google.android.gms.maps.internal.CreatorImpl
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import sg.bravetor.booking.services.GetgoFirebaseMessagingService
import sg.bravetor.domain.models.SearchModel
import testing.ComposeUi
import testing.SignedIn

/**
 * The rent map, which a booking-status push opens: a tap on the map picks the nearest car park,
 * the start-time and duration sheets set the window, and Reserve opens the search on that car park.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RentMapTest {

    @Before
    fun setUp() {
        SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun pickCarParkStartAndDurationThenReserve() {
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")
        val main = SignedIn.main()
        // The rent fragment's class is looked up by name and matched with isInstance rather than
        // referenced as a type.
        val rentClass = Class.forName("app.rent.RentFragment")
        fun rent(): Fragment? = main.supportFragmentManager.fragments.firstOrNull { rentClass.isInstance(it) && it.isResumed }
        fun text(id: Int) = rent()?.view?.findViewById<TextView>(id)?.text?.toString()
        // Polls until a sheet of the given type is among the rent screen's child fragments and its
        // confirmButton can be clicked. A missing sheet or button gives false, so the wait goes
        // on.
        fun sheetConfirm(type: Class<*>) = ComposeUi.await {
            rent()?.childFragmentManager?.fragments?.firstOrNull { type.isInstance(it) }?.view
                ?.findViewById<View>(R.id.confirmButton)?.performClick() ?: false
        }

        // A booking-status push asks for the rent view.
        Robolectric.buildService(GetgoFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            // The title and body keys fill the message's notification part, and status CONFIRMED
            // travels as data.
            putString("gcm.n.e", "1"); putString("gcm.notification.title", "Booking")
            putString("gcm.notification.body", "Your booking is confirmed"); putString("status", "CONFIRMED")
        }))
        assertTrue(SignedIn.shows(main, rentClass))

        // A tap on the map beside the car park picks it.
        assertTrue(ComposeUi.await { CreatorImpl.tap(LatLng(1.2841, 103.8511)); text(R.id.firstRowValue) == "1 Raffles Place" })

        // The second row opens the start-time sheet and the third row opens the duration sheet;
        // each sheet is confirmed without changing its choice.
        rent()!!.requireView().findViewById<View>(R.id.secondRowValue).performClick()
        assertTrue(sheetConfirm(ChooseRentalStartDateBottomSheet::class.java))
        rent()!!.requireView().findViewById<View>(R.id.thirdRowValue).performClick()
        assertTrue(sheetConfirm(RentDurationBottomSheet::class.java))
        assertTrue(ComposeUi.await { text(R.id.thirdRowValue).orEmpty().endsWith("hours") })
        // The label is read before Reserve, because after Reserve the rent screen is no longer
        // resumed and text() returns null.
        val durationLabel = text(R.id.thirdRowValue)

        rent()!!.requireView().findViewById<View>(R.id.bottomCard).performClick()
        assertTrue(SignedIn.shows(main, SearchFragment::class.java))
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().first { it.isResumed }
        // getParcelable(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val model = search.requireArguments().getParcelable<SearchModel>("extra-search-model")!!
        assertEquals(park.id, model.carParkId)
        // The label must match the model's duration cut to a whole number; for example, a duration
        // of 4.0 reads "4 hours".
        assertEquals("${model.duration.toInt()} hours", durationLabel)
        assertTrue(model.selectedDateTime != null)
        assertTrue(ComposeUi.await { shownTexts(search.requireView()).contains("1 Raffles Place") })
    }

    /**
     * Collects the text of every shown TextView, depth first. A hidden view drops its whole
     * subtree, and views that are neither text nor groups add nothing.
     */
    private fun shownTexts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
