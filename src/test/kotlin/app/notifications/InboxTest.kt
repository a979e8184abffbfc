package app.notifications

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import braze.BrazeServerStandIn
import com.braze.ui.contentcards.ContentCardsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.entry.main.MainActivity
import testing.ComposeUi
import testing.SignedIn

/** The Inbox tab shows the content cards Braze's server (its stand-in) sends, each tab its own feed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the list lays out only the cards it shows, and the three fit on it
class InboxTest {

    @Before
    fun setUp() {
        SignedIn.start()
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
        BrazeServerStandIn.stop()
    }

    /** The card list of the tab shown (Braze's fragment of the page resumed). */
    private fun list(main: MainActivity): RecyclerView? =
        SignedIn.resumed(main.supportFragmentManager).filterIsInstance<ContentCardsFragment>().singleOrNull()
            ?.requireView()?.findViewById(R.id.com_braze_content_cards_recycler)

    /** The rows of the tab shown, each as the app's view for its card type shows it. */
    private fun rows(main: MainActivity): List<String> {
        val list = list(main) ?: return emptyList()
        fun text(row: View, id: Int) = row.findViewById<TextView>(id)?.text
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            text(row, R.id.captioned_image_content_cards_title)?.let { "captioned image: $it" }
                ?: text(row, R.id.short_news_content_cards_title)?.let { "short news: $it" }
                ?: if (row.findViewById<View>(R.id.content_card_banner_image) != null) "banner image" else "other"
        }
    }

    @Test
    fun inboxListsEachTabsCardsAndATapOpensTheLink() {
        val day = 86_400L
        val now = System.currentTimeMillis() / 1000
        BrazeServerStandIn.addCard("u3", "banner_image", "Refer a friend", "", "bravetor://home/refer", false, now - 2 * day, "updates")
        BrazeServerStandIn.addCard("p1", "captioned_image", "20% off", "This week only", "bravetor://promocode?code=TWENTY", false, now - day, "promotions")
        BrazeServerStandIn.addCard("u2", "short_news", "New cars in Punggol", "Five more cars", "bravetor://home/search?carparkid=7", false, now - day, "updates")
        BrazeServerStandIn.addCard("u1", "captioned_image", "Weekend deal", "Book two days, pay one", "bravetor://promocode?code=WEEKEND", true, now - 3 * day, "updates")
        val main = SignedIn.main()
        ComposeUi.idle()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).findViewById<View>(R.id.bookingInboxFragment).performClick()

        // pinned first, then the newest
        val updates = listOf("captioned image: Weekend deal", "short news: New cars in Punggol", "banner image")
        assertTrue(ComposeUi.await { rows(main) == updates })

        list(main)!!.getChildAt(0).performClick()
        val app = RuntimeEnvironment.getApplication()
        val link = shadowOf(app).nextStartedActivity
        assertEquals("exampleapp://braze/false/bravetor://promocode?code=WEEKEND", link.dataString)
        assertEquals(InitialActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view.performClick()
        assertTrue(ComposeUi.await { rows(main) == listOf("captioned image: 20% off") })
    }
}
