package sg.bravetor.booking

import app.login.LoginFragment
import app.onboarding.ui.OnboardingContainerFragment
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.domain.models.auth.result.Token
import testing.ComposeUi

/** The program's start from its launcher activity: the splash sends a first launch to onboarding,
 *  a returning user without a token to login, and a stored token to the main shell. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash waits for its Lottie animation to end
class StartTest : PreLoginWalk() {

    @Test
    fun firstLaunchShowsOnboarding() {
        assertTrue(shows(start(), OnboardingContainerFragment::class.java))
    }

    @Test
    fun returningUserWithoutTokenLandsOnLogin() {
        runBlocking { prefs.saveFirstLaunch(false) }
        assertTrue(shows(start(), LoginFragment::class.java))
    }

    @Test
    fun storedTokenOpensMainShell() {
        val user = BackendStandIn.addUser("65", "91234567", "Tan Ah Kow")
        val tokens = BackendStandIn.issueTokens(user)
        runBlocking {
            prefs.saveFirstLaunch(false)
            prefs.saveToken(Token(tokens.accessToken.orEmpty(), tokens.refreshToken))
        }
        val activity = shadowOf(start())
        var next: android.content.Intent? = null
        ComposeUi.await { next = activity.nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }
}
