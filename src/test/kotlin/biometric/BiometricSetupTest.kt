/*
 * Walks through biometric login under Robolectric, with HostBiometric shadowing the platform.
 * turnOnFromSettings drives the account tab, the Settings switch, the setup screen and a simulated
 * touch, and each test checks the outcome. HostBiometric.install() runs after SignedIn.start() in
 * setUp. The second test then ends the backend's sessions and logs in again from a fresh
 * InitialActivity.
 */
package biometric

import android.content.Intent
import android.util.Base64
import android.view.View
import backend.BackendStandIn
import com.google.android.material.switchmaterial.SwitchMaterial
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pushtoken.viewmodel.SettingsFragment
import app.login.LoginFragment
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.booking.R
import testing.ComposeUi
import testing.HostBiometric
import testing.SignedIn

/** Biometric login turned on from the account tab's settings, with a finger on the phone's sensor. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostBiometric::class])
class BiometricSetupTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        HostBiometric.install()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /** The app keeps the biometric token the backend issued, encrypted under the key the finger unlocked; the switch stays on. */
    @Test
    fun biometricLoginTurnedOnFromSettings() {
        val main = turnOnFromSettings()
        val prefs = SignedIn.prefs()
        // The stored value and its IV are both Base64 without line wraps, and the non-null
        // assertions fail the test if setup saved neither.
        val stored = runBlocking { prefs.observeBio().first() }!!
        val iv = runBlocking { prefs.loadBioIv() }!!
        // Decryption uses AES-GCM with a 128-bit tag under the one key HostBiometric holds.
        // single() fails if setup made no key or more than one, and a wrong key or IV makes
        // doFinal throw rather than return other text.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, HostBiometric.keys.values.single(), GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)))
        }
        assertEquals(BackendStandIn.biometricToken(user), String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP))))
        assertTrue(ComposeUi.await { SignedIn.screen(main, SettingsFragment::class.java).findViewById<SwitchMaterial>(R.id.toggleSwitch).isChecked })
    }

    /** Once the session has ended, the next start's login screen logs the user in with a finger on the sensor. */
    @Test
    fun fingerLogsInAfterTheSessionEnds() {
        turnOnFromSettings()
        BackendStandIn.endSessions()
        SignedIn.main()
        val prefs = SignedIn.prefs()
        // Starting main against ended sessions must end with the stored token gone, and only then
        // is the login screen opened.
        assertTrue(ComposeUi.await { runBlocking { prefs.observeTokenChanges().first() } == null })
        // setup() takes the activity through create, start and resume, so the login fragment can
        // appear.
        val login = Robolectric.buildActivity(InitialActivity::class.java).setup().get()
        assertTrue(SignedIn.shows(login, LoginFragment::class.java))
        assertTrue(ComposeUi.await { ComposeUi.click(login, "login.button_biometrics") })
        assertTrue(ComposeUi.await { HostBiometric.prompting })
        HostBiometric.touchSensor()
        var next: Intent? = null
        // Success shows as the login activity starting MainActivity, with a fresh non-blank access
        // token stored.
        assertTrue(ComposeUi.await { next = shadowOf(login).nextStartedActivity; next != null })
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(runBlocking { prefs.observeTokenChanges().first() }?.accessToken.orEmpty().isNotBlank())
    }

    /** The account tab's Settings, the biometric switch, setup and a finger on the sensor. */
    private fun turnOnFromSettings(): MainActivity {
        val main = SignedIn.accountTab()
        // Settings is clicked once and not awaited, so the account tab must be ready when
        // accountTab returns.
        assertTrue(ComposeUi.click(main, "Settings"))
        assertTrue(SignedIn.shows(main, SettingsFragment::class.java))
        SignedIn.screen(main, SettingsFragment::class.java).findViewById<View>(R.id.toggleSwitch).performClick()
        assertTrue(SignedIn.shows(main, BiometricSetupFragment::class.java))
        SignedIn.screen(main, BiometricSetupFragment::class.java).findViewById<View>(R.id.setupButton).performClick()
        assertTrue(ComposeUi.await { HostBiometric.prompting })
        HostBiometric.touchSensor()
        // The setup screen leaving the fragment manager marks the flow as done, and only then is
        // main returned.
        assertTrue(ComposeUi.await { main.supportFragmentManager.fragments.none { it is BiometricSetupFragment } })
        return main
    }
}
