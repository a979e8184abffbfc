package app.carpark

import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carpark.state.SearchFragment
import app.location.LocationSearchBottomSheet
import backend.BackendStandIn
import booking.extend.CarAvailabilityFragment
import cardetails.CarDetailsFragment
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
import sg.bravetor.booking.entry.main.MainActivity
import testing.ComposeUi
import testing.SignedIn
import vehicle.filter.VehicleFilterDialog
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit.HOURS
import java.time.temporal.TemporalAdjusters
import java.util.Date

/** The home tab searches car parks once its map is ready and lists the cars free there; a place picked in the location search; a car park's next-available carousel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun homeTabListsTheFreeCars() {
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")

        val main = SignedIn.main()

        assertTrue(ComposeUi.await { SignedIn.texts(main.window.decorView).containsAll(listOf("Honda Jazz", "SBB2345B", "1 Raffles Place")) })
    }

    /**
     * The place above the home tab's list opens the location search: a typed place lists the backend's matching places, and the
     * one picked names the search, whose list then starts with the cars parked there.
     */
    @Test
    fun pickedPlaceMovesTheSearch() {
        val raffles = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        BackendStandIn.addVehicle(raffles, "SBB2345B", "Honda", "Jazz")
        val changi = BackendStandIn.addCarPark("Changi Airport", "80 Airport Boulevard", 1.3644, 103.9915)
        BackendStandIn.addVehicle(changi, "SBC3456C", "Kia", "Niro")

        val main = SignedIn.main()
        assertTrue(SignedIn.showsNested(main, SearchFragment::class.java))
        val search = SignedIn.resumed(main.supportFragmentManager).filterIsInstance<SearchFragment>().first().requireView()
        val cars = search.findViewById<RecyclerView>(R.id.recyclerList)
        assertTrue(ComposeUi.await { cars.getChildAt(0)?.let { "SBB2345B" in SignedIn.texts(it) } == true })

        search.findViewById<View>(R.id.linearRow).performClick()
        assertTrue(SignedIn.showsNested(main, LocationSearchBottomSheet::class.java))
        val sheet = SignedIn.resumed(main.supportFragmentManager).filterIsInstance<LocationSearchBottomSheet>().single().requireView()
        sheet.findViewById<EditText>(R.id.searchInput).setText("airport")
        assertTrue(ComposeUi.await { ComposeUi.texts(sheet).any { "80 Airport Boulevard" in it } })
        assertTrue(ComposeUi.texts(sheet).none { "Raffles" in it })
        assertTrue(ComposeUi.clickTextAnywhere("80 Airport Boulevard"))

        assertTrue(ComposeUi.await {
            search.findViewById<TextView>(R.id.titleText).text.toString() == "80 Airport Boulevard" &&
                cars.getChildAt(0)?.let { "SBC3456C" in SignedIn.texts(it) } == true
        })
    }

    /**
     * The filter from the search's header: a seat count applied lists only the cars with at least that many seats; opened again it shows
     * the count chosen, and Reset then Apply lists every car again.
     */
    @Test
    fun filterBySeatsListsOnlyTheMatchingCars() {
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")
        BackendStandIn.addVehicle(park, "SBD4567D", "Toyota", "Sienta", typeId = 2, typeName = "MPV", numSeats = 7)
        val main = SignedIn.main()
        assertTrue(ComposeUi.await { SignedIn.texts(main.window.decorView).containsAll(listOf("Honda Jazz", "Toyota Sienta")) })

        val dialog = filterDialog(main, null)
        val seven = option(dialog, R.id.secondList, "7")
        assertTrue(ComposeUi.await { seven()?.run { performClick(); true } == true })
        assertTrue(ComposeUi.await { seven()?.isChecked == true })
        dialog.requireView().findViewById<View>(R.id.actionButton).performClick()
        assertTrue(ComposeUi.await { SignedIn.texts(main.window.decorView).let { "Toyota Sienta" in it && "Honda Jazz" !in it } })

        // Opened again it shows the count chosen; Reset and Apply list every car again
        val again = filterDialog(main, dialog)
        assertTrue(ComposeUi.await { option(again, R.id.secondList, "7")()?.isChecked == true })
        again.requireView().findViewById<View>(R.id.summaryText).performClick() // Reset
        assertTrue(ComposeUi.await { option(again, R.id.secondList, "7")()?.isChecked == false })
        again.requireView().findViewById<View>(R.id.actionButton).performClick()
        assertTrue(ComposeUi.await { SignedIn.texts(main.window.decorView).containsAll(listOf("Honda Jazz", "Toyota Sienta")) })
    }

    /**
     * The filter's vehicle types (several may be picked) and price groups (one): a type picked lists only the cars of that type;
     * a price group picked then lists only those cars that are also in it.
     */
    @Test
    fun filterByTypeAndPriceGroupListsOnlyTheMatchingCars() {
        val park = BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510)
        BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")
        BackendStandIn.addVehicle(park, "SBD4567D", "Toyota", "Sienta", typeId = 2, typeName = "MPV", numSeats = 7)
        BackendStandIn.addVehicle(park, "SBE6789E", "Kia", "Carnival", typeId = 2, typeName = "MPV", numSeats = 7, priceGroupId = 2, priceGroupName = "Premium")
        val main = SignedIn.main()
        assertTrue(ComposeUi.await { "Honda Jazz" in SignedIn.texts(main.window.decorView) })

        val dialog = filterDialog(main, null)
        assertTrue(ComposeUi.await { option(dialog, R.id.thirdList, "MPV")()?.run { performClick(); true } == true })
        assertTrue(ComposeUi.await { option(dialog, R.id.thirdList, "MPV")()?.isChecked == true })
        dialog.requireView().findViewById<View>(R.id.actionButton).performClick()
        assertTrue(ComposeUi.await { SignedIn.texts(main.window.decorView).let { it.containsAll(listOf("Toyota Sienta", "Kia Carnival")) && "Honda Jazz" !in it } })

        val again = filterDialog(main, dialog)
        assertTrue(ComposeUi.await { option(again, R.id.firstList, "Premium")()?.run { performClick(); true } == true })
        assertTrue(ComposeUi.await { option(again, R.id.firstList, "Premium")()?.isChecked == true })
        again.requireView().findViewById<View>(R.id.actionButton).performClick()
        assertTrue(ComposeUi.await { SignedIn.texts(main.window.decorView).let { "Kia Carnival" in it && "Toyota Sienta" !in it && "Honda Jazz" !in it } })
    }

    /** The filter dialog the search's header opens (a new one, not [previous]). */
    private fun filterDialog(main: MainActivity, previous: VehicleFilterDialog?): VehicleFilterDialog {
        SignedIn.resumed(main.supportFragmentManager).filterIsInstance<SearchFragment>().single().requireView().findViewById<View>(R.id.labelText).performClick()
        var dialog: VehicleFilterDialog? = null
        assertTrue(ComposeUi.await {
            dialog = SignedIn.resumed(main.supportFragmentManager).filterIsInstance<VehicleFilterDialog>().singleOrNull { it !== previous }
            dialog != null
        })
        return dialog!!
    }

    /** The option labelled [label] in the dialog's list [listId] (price groups, seat counts, vehicle types), once listed. */
    private fun option(dialog: VehicleFilterDialog, listId: Int, label: String): () -> CheckedTextView? = {
        dialog.requireView().findViewById<RecyclerView>(listId).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }.firstOrNull { it.text.toString() == label }
        }
    }

    /**
     * A user opens the search on a plain car park, no condominium's (a campaign's search link). A car taken now shows in the
     * carousel; its "Explore more timing" opens the car's calendar on the asked hour from when the car is free, each day with the
     * share still free; Confirm dates opens the car details on that window. There, Change opens the calendar again, and a later
     * end picked on it comes back to the details' dates.
     */
    @Test
    fun exploreTimingOpensTheCarsAvailability() {
        user.kycStatus = "Verified" // the search link is for verified users
        SignedIn.storeProfile(user)
        val park = BackendStandIn.addCarPark("Marina Square", "6 Raffles Boulevard", 1.2800, 103.8530)
        val taken = BackendStandIn.addVehicle(park, "SBC3456C", "Kia", "Niro")
        BackendStandIn.addVehicle(park, "SBB2345B", "Honda", "Jazz")
        val hour = Instant.now().truncatedTo(HOURS)
        val freeAt = hour.plus(3, HOURS)
        BackendStandIn.addBooking(BackendStandIn.addUser("65", "98765432", "Lim Bee Hoon"), taken, hour.minus(1, HOURS).toString(), freeAt.toString())

        val main = SignedIn.main("bravetor://home/search?lat=1.2800&long=103.8530&locationName=Marina%20Square&carparkid=${park.id}")
        assertTrue(ComposeUi.await { ComposeUi.clickText(main, "Explore more timing") })
        val calendar = calendar(main)
        // The asked hour from when the car is free; the day it is free on shows the share of the day the car is not booked
        val day = LocalDate.ofInstant(freeAt, ZoneOffset.UTC)
        val booked = Duration.between(maxOf(hour.minus(1, HOURS), day.atStartOfDay(ZoneOffset.UTC).toInstant()), freeAt).toMinutes()
        assertTrue(ComposeUi.await {
            calendar.weekDays.single { it.fullDate == "$day" }.viewBinding.run { root.isShown && progressBar.progress == ((1440 - booked) * 100 / 1440).toInt() }
        })
        assertEquals(listOf(shownAt(freeAt), shownAt(freeAt.plus(1, HOURS)), "0d 1h 0m"), calendar.binding.run { listOf(label2, label3, label4) }.map { it.text.toString() })

        calendar.binding.label7.performClick() // Confirm dates
        assertTrue(SignedIn.shows(main, CarDetailsFragment::class.java))
        val args = main.supportFragmentManager.fragments.filterIsInstance<CarDetailsFragment>().single().requireArguments()
        assertEquals(listOf(taken.id, "$freeAt", "${freeAt.plus(1, HOURS)}"), listOf(args.getInt("extra-vehicle-id"), args.getString("extra-start-date"), args.getString("extra-end-date")))
        assertTrue(SignedIn.showsText(main, "SBC3456C"))

        // Change: the end moved to the next week's Monday on the calendar comes back to the details
        SignedIn.screen(main, CarDetailsFragment::class.java).findViewById<View>(R.id.tvPopularDate).performClick()
        val change = calendar(main)
        assertTrue(ComposeUi.await { change.weekDays.first().viewBinding.root.isShown })
        change.binding.label3.performClick() // the end
        change.binding.label6.performClick() // next week
        val monday = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(1)
        change.weekDays.single { it.fullDate == "$monday" }.viewBinding.root.performClick()
        val end = monday.atTime(LocalTime.ofInstant(freeAt.plus(1, HOURS), ZoneOffset.UTC)).toInstant(ZoneOffset.UTC)
        assertEquals(shownAt(end), change.binding.label3.text.toString())
        change.binding.label7.performClick()
        assertTrue(SignedIn.shows(main, CarDetailsFragment::class.java))
        assertTrue(SignedIn.showsText(main, shownAt(end).replace("AM", "am").replace("PM", "pm")))
    }

    private fun calendar(main: MainActivity): CarAvailabilityFragment {
        assertTrue(SignedIn.shows(main, CarAvailabilityFragment::class.java))
        return main.supportFragmentManager.fragments.filterIsInstance<CarAvailabilityFragment>().single { it.isResumed }
    }

    /** A time as the calendar shows it. */
    private fun shownAt(t: Instant) = SimpleDateFormat("EEE, dd MMM, hh:mm a").format(Date.from(t))
}
