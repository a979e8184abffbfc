package account

import android.location.Address
import android.location.Geocoder
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.favourites.addlocation.AddSavedLocationsFragment
import app.savedlocations.SavedLocationsFragment
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.data.model.response.account.savedlocations.SavedLocationsData
import testing.ComposeUi
import testing.SignedIn
import java.util.Locale

/** Saved locations from the account tab's menu: a place added, one edited and one deleted, as the backend keeps them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SavedLocationsTest.DeviceGeocoder::class])
class SavedLocationsTest {

    /** The phone's geocoder: the address of the point the app asks about. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        /**
         * Stands in for the platform's reverse lookup: one result, whatever maxResults is, with a
         * fixed address line and postal code and the coordinates that were asked about.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.getDefault()).apply {
                setAddressLine(0, "10 Bayfront Avenue, Singapore 018956")
                postalCode = "018956"
                this.latitude = latitude
                this.longitude = longitude
            })
    }

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /**
     * Opens the saved-locations screen from the account tab and fails unless that fragment shows.
     */
    private fun savedLocations(): MainActivity {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Saved locations"))
        assertTrue(SignedIn.shows(main, SavedLocationsFragment::class.java))
        return main
    }

    /** A saved Home at 1 Raffles Place, tapped in the list: its edit page shows. */
    private fun savedHomeOpened(): MainActivity {
        // Seeds a Home with id 900 before the screen opens, so the first load returns it and later
        // edit checks can look for the same id.
        user.savedLocations += SavedLocationsData("1 Raffles Place, Singapore 048616", "Home", 900, 1.2840, 103.8510, null, user.id)
        val main = savedLocations()
        // A lambda, so each call finds the list in the current view rather than holding a stale
        // one.
        val list = { SignedIn.screen(main, SavedLocationsFragment::class.java).findViewById<RecyclerView>(R.id.rvSavedLocations) }
        // Tapping is only possible once the layout manager has laid out at least one row; the
        // seeded Home is that row.
        assertTrue(ComposeUi.await { (list().layoutManager?.childCount ?: 0) > 0 })
        list().layoutManager!!.getChildAt(0)!!.performClick()
        assertTrue(SignedIn.shows(main, AddSavedLocationsFragment::class.java))
        return main
    }

    /** The add page from the list's Add button, with the phone's place picked as Work and confirmed. */
    private fun addWork(main: MainActivity) {
        // The Add button can exist before it is visible, so the click waits until the button is
        // shown.
        assertTrue(ComposeUi.await { SignedIn.screen(main, SavedLocationsFragment::class.java).findViewById<View>(R.id.btnAddLocation).isShown })
        SignedIn.screen(main, SavedLocationsFragment::class.java).findViewById<View>(R.id.btnAddLocation).performClick()
        assertTrue(SignedIn.shows(main, AddSavedLocationsFragment::class.java))
        val page = SignedIn.screen(main, AddSavedLocationsFragment::class.java)
        // Picking Work sets the category; the address comes from the shadowed geocoder.
        page.findViewById<View>(R.id.layoutWork).performClick()
        // Confirming saves at once, unless a Work already exists; in that case a confirmation
        // dialog shows and must be confirmed with confirmDialog.
        page.findViewById<View>(R.id.btnConfirm).performClick()
    }

    /** The page's confirmation dialog, once it shows, confirmed. */
    private fun confirmDialog(main: MainActivity) {
        // The dialog is a child of whichever page raised it, so the child fragments of every
        // top-level fragment are searched; only a dialog that is showing counts.
        val dialog = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(ComposeUi.await { dialog() != null })
        dialog()!!.dialog!!.findViewById<View>(R.id.btnPositiveAction).performClick()
    }

    @Test
    fun addedLocationIsSaved() {
        val main = savedLocations()
        // The empty-state view shows only after the list has loaded with no entries, so adding
        // starts from a known empty backend.
        assertTrue(ComposeUi.await { SignedIn.screen(main, SavedLocationsFragment::class.java).findViewById<View>(R.id.llSavedLocationNoData).isShown })
        addWork(main)
        // The address that must be saved is the one the shadow geocoder returns.
        assertTrue(ComposeUi.await { user.savedLocations.any { it.category == "Work" && it.address == "10 Bayfront Avenue, Singapore 018956" } })
        // The list must also show the new address, not only the backend.
        assertTrue(SignedIn.showsText(main, "10 Bayfront Avenue"))
    }

    /** A second Work asks to replace the saved one; confirmed, the backend keeps only the new place. */
    @Test
    fun addedLocationReplacesItsCategory() {
        // A Work already saved makes the next Work add a conflict, which raises the replace
        // dialog.
        user.savedLocations += SavedLocationsData("1 Raffles Place, Singapore 048616", "Work", 900, 1.2840, 103.8510, null, user.id)
        val main = savedLocations()
        // Waits for the existing row, so the add page opens after the list knows about the Work
        // already saved.
        assertTrue(ComposeUi.await { (SignedIn.screen(main, SavedLocationsFragment::class.java).findViewById<RecyclerView>(R.id.rvSavedLocations).layoutManager?.childCount ?: 0) > 0 })
        addWork(main)
        confirmDialog(main)
        // singleOrNull requires exactly one record left: the old Work gone and the new address
        // saved under Work.
        assertTrue(ComposeUi.await { user.savedLocations.singleOrNull()?.run { category == "Work" && address == "10 Bayfront Avenue, Singapore 018956" } == true })
    }

    @Test
    fun editedLocationIsSaved() {
        val main = savedHomeOpened()
        val page = SignedIn.screen(main, AddSavedLocationsFragment::class.java)
        page.findViewById<View>(R.id.layoutWork).performClick()
        page.findViewById<View>(R.id.btnConfirm).performClick()
        // Same id 900 and same address, only the category changed, so the edit updated the seeded
        // record rather than adding a new one.
        assertTrue(ComposeUi.await { user.savedLocations.singleOrNull()?.run { id == 900 && category == "Work" && address == "1 Raffles Place, Singapore 048616" } == true })
        assertTrue(SignedIn.shows(main, SavedLocationsFragment::class.java))
        // The row texts must include both the new category and the unchanged address.
        assertTrue(ComposeUi.await { SignedIn.texts(SignedIn.screen(main, SavedLocationsFragment::class.java).findViewById<RecyclerView>(R.id.rvSavedLocations)).containsAll(listOf("Work", "1 Raffles Place, Singapore 048616")) })
    }

    @Test
    fun deletedLocationLeavesTheBackend() {
        val main = savedHomeOpened()
        SignedIn.screen(main, AddSavedLocationsFragment::class.java).findViewById<View>(R.id.btnDelete).performClick()
        confirmDialog(main)
        // Delete only takes effect after its dialog is confirmed, so an empty list shows the
        // confirmation reached the backend.
        assertTrue(ComposeUi.await { user.savedLocations.isEmpty() })
    }
}
