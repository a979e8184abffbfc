/*
 * Opens live chat from the account tab and checks that the Zendesk singleton ends up on the
 * expected channel key.
 */
package account

import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.SignedIn
import zendesk.android.Zendesk

/** Live chat from the account tab: Zendesk messaging starts on the channel key the app's bundled config holds. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveChatTest {

    @Before
    fun setUp() {
        SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun chatWithUsStartsMessagingOnTheConfiguredChannel() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.await { ComposeUi.click(main, "Chat with us") })
        // The failure message carries the key actually found, so a wrong channel shows what it was
        // instead of just false.
        assertTrue("channel ${Zendesk.instance.channelKey}", ComposeUi.await { Zendesk.instance.channelKey == "bravetor-live-chat" })
    }
}
