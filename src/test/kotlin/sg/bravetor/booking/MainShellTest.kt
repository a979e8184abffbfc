package sg.bravetor.booking

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.carpark.state.SearchFragment
import app.di2.CommonModule
import app.di2.NetworkModule
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.domain.models.auth.result.Token
import testing.ComposeUi
import testing.DeviceHost

/** The main shell as a returning, logged-in user starts it: the home tab comes first. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainShellTest {

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val app = DeviceHost.start()
        val prefs = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
        val tokens = BackendStandIn.issueTokens(BackendStandIn.addUser("65", "91234567", "Tan Ah Kow"))
        runBlocking {
            prefs.clearAll() // the DataStore outlives one test in this JVM
            prefs.saveFirstLaunch(false)
            prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken))
        }
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** MainActivity with the intent the splash starts for a stored token. */
    private fun start(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .setData(Uri.parse(""))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun shows(activity: FragmentActivity, screen: Class<*>) =
        ComposeUi.await { activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isResumed } }

    @Test
    fun loggedInUserLandsOnTheHomeTab() {
        assertTrue(shows(start(), SearchFragment::class.java))
    }
}
