package deeplink

import backend.BackendStandIn
import dialog.MyPaymentCardFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.SignedIn

/** Links the main shell is started with (a notification's or a partner app's return link) reach their screens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun appLinkOpensThePaymentMethods() {
        BackendStandIn.addCard(user, "Visa", "4242", "TAN AH KOW", 12, 2030)
        SignedIn.storeProfile(user)
        val app = RuntimeEnvironment.getApplication()
        val main = SignedIn.main("${app.getString(R.string.deeplink_scheme)}://${app.getString(R.string.deeplink_host)}")
        assertTrue(SignedIn.shows(main, MyPaymentCardFragment::class.java))
        assertTrue(SignedIn.showsText(main, "4242"))
    }
}
