/*
 * Starts the main shell under Robolectric for the user SignedIn.start() creates, and checks where
 * it lands. It lands on the search screen as the home tab, or, when the user is banned, shows a
 * dialog saying the session has expired. tearDown stops BackendStandIn after each test.
 */
package sg.bravetor.booking

import app.carpark.state.SearchFragment
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import testing.ComposeUi
import testing.SignedIn

/** The main shell as a returning, logged-in user starts it: the home tab comes first. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainShellTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun loggedInUserLandsOnTheHomeTab() {
        assertTrue(SignedIn.shows(SignedIn.main(), SearchFragment::class.java))
    }

    @Test
    fun aBlockedAccountsRequestEndsTheSession() {
        // Set before main(), so the shell's first backend requests already see the block.
        user.banned = true
        SignedIn.main()
        assertTrue(ComposeUi.await {
            // Reads the latest dialog Robolectric recorded, and the wait ends once any of its
            // texts contains the expiry message.
            ShadowDialog.getLatestDialog()?.let { SignedIn.texts(it.window!!.decorView).any { t -> "session has expired" in t } } == true
        })
    }
}
