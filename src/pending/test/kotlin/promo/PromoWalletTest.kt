package promo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.common.PreferenceStorage
import app.di2.CommonModule
import app.di2.NetworkModule
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.domain.models.auth.result.Token
import testing.ComposeUi
import testing.DeviceHost

/** The promo wallet tab as a logged-in user opens it: a code typed and applied joins the active list. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromoWalletTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        val app = DeviceHost.start()
        val prefs: PreferenceStorage = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
        user = BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking {
            prefs.clearAll() // the DataStore outlives one test in this JVM
            prefs.saveFirstLaunch(false)
            prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken))
        }
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** MainActivity with the intent the splash starts for a stored token, on the wallet tab. */
    private fun openWallet(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .setData(Uri.parse(""))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ComposeUi.idle()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).findViewById<View>(R.id.bookingWalletFragment).performClick()
        assertTrue(ComposeUi.await { activity.findViewById<View>(R.id.btnApply)?.isShown == true })
        return activity
    }

    private fun apply(activity: MainActivity, code: String) {
        activity.findViewById<EditText>(R.id.etPromoCode).setText(code)
        activity.findViewById<View>(R.id.btnApply).performClick()
    }

    @Test
    fun appliedCodeJoinsActiveList() {
        val promo = BackendStandIn.addPromo("SAVE10", "Ten off your next trip", 10)
        val activity = openWallet()

        apply(activity, "SAVE10")

        assertTrue(ComposeUi.await { ComposeUi.texts(activity).any { "Ten off your next trip" in it } })
        assertEquals(listOf(promo.id), user.walletPromoIds)
    }
}
