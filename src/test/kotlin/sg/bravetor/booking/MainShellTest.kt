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
import testing.SignedIn

/** The main shell as a returning, logged-in user starts it: the home tab comes first. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainShellTest {

    @Before
    fun setUp() {
        SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun loggedInUserLandsOnTheHomeTab() {
        assertTrue(SignedIn.shows(SignedIn.main(), SearchFragment::class.java))
    }
}
