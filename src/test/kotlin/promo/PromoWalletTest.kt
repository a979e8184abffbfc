package promo

import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import promo.details.PromoDetailsFragment
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import testing.ComposeUi
import testing.SignedIn
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The promo wallet tab as a logged-in user opens it: a code typed and applied joins the user's wallet; a code tapped opens its detail. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromoWalletTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** MainActivity as the splash starts it for a stored token, on the wallet tab. */
    private fun openWallet(): MainActivity {
        val activity = SignedIn.main()
        ComposeUi.idle()
        // Tapping the nav item clicks the menu entry whose id matches the wallet destination.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).findViewById<View>(R.id.bookingWalletFragment).performClick()
        // Apply showing marks the wallet screen as ready for input.
        assertTrue(ComposeUi.await { activity.findViewById<View>(R.id.btnApply)?.isShown == true })
        return activity
    }

    @Test
    fun appliedCodeJoinsTheWallet() {
        val promo = BackendStandIn.addPromo("SAVE10", "Ten off your next trip", 10)
        val activity = openWallet()

        activity.findViewById<EditText>(R.id.etPromoCode).setText("SAVE10")
        activity.findViewById<View>(R.id.btnApply).performClick()

        // List equality requires exactly one entry, the applied promo, with no duplicate.
        assertTrue(ComposeUi.await { user.walletPromoIds == listOf(promo.id) })
    }

    @Test
    fun tappedCodeOpensItsDetail() {
        val promo = BackendStandIn.addPromo("SAVE10", "Ten off your next trip", 10)
        // Seeds the wallet directly, so the list has an item to tap without applying a code.
        user.walletPromoIds += promo.id
        val activity = openWallet()
        // The expected expiry is the promo's activeTo reformatted as, for example, 31 Dec 2026.
        val until = LocalDate.parse(promo.activeTo).format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
        assertTrue(ComposeUi.await { ComposeUi.texts(activity).run { any { until in it } && any { "3 uses left" in it } } })

        // Retried until the tagged list item exists and can be clicked.
        assertTrue(ComposeUi.await { ComposeUi.click(activity, "active_promo_view_item.container") })

        assertTrue(SignedIn.showsNested(activity, PromoDetailsFragment::class.java))
        // single() fails if no detail screen is resumed or more than one is.
        val detail = SignedIn.resumed(activity.supportFragmentManager).filterIsInstance<PromoDetailsFragment>().single().requireView()
        assertTrue(ComposeUi.await { "SAVE10" in SignedIn.texts(detail) && ComposeUi.texts(detail).any { "Ten off your next trip" in it } })
    }
}
