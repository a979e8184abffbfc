/*
 * Replaces Segment's singleton client with one whose source middleware records every payload
 * before passing it on. The test then opens saved locations and polls for the screen's track
 * event. The app's tracker has to reach Segment through that singleton for the recorded list to
 * see anything.
 */
package app.analytics

import app.savedlocations.SavedLocationsFragment
import backend.BackendStandIn
import com.segment.analytics.Analytics
import com.segment.analytics.integrations.BasePayload
import com.segment.analytics.integrations.TrackPayload
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testing.ComposeUi
import testing.SignedIn
import java.util.concurrent.CopyOnWriteArrayList

/** A screen's tracking call reaches the analytics sink: Segment's client, as the app's tracker uses it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnalyticsSinkTest {

    /**
     * A thread-safe list, since the middleware adds to it while the await reads it, possibly from
     * different threads.
     */
    private val sent = CopyOnWriteArrayList<BasePayload>()

    @Before
    fun setUp() {
        SignedIn.start()
        // Segment's own client, with its middleware hook to see what the tracker hands it
        Analytics.setSingletonInstance(
            Analytics.Builder(RuntimeEnvironment.getApplication(), "test-write-key")
                .useSourceMiddleware { chain -> sent += chain.payload(); chain.proceed(chain.payload()) }
                .build()
        )
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun savedLocationsScreenIsTracked() {
        val main = SignedIn.accountTab()
        assertTrue(ComposeUi.click(main, "Saved locations"))
        assertTrue(SignedIn.shows(main, SavedLocationsFragment::class.java))
        // Only track payloads count, and one of them must carry this exact event name for the
        // saved-locations screen.
        assertTrue(ComposeUi.await {
            sent.filterIsInstance<TrackPayload>().any { it.event() == "MP Screen Saved locations" }
        })
    }
}
