package app.notifications

import android.content.Intent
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
import promo.details.PromoDetailsFragment
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import testing.ComposeUi
import testing.SignedIn

/** The Inbox tab shows the content cards Braze's server (its stand-in) sends, each tab its own feed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the list lays out only the cards it shows, and the three fit on it
class InboxTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
        user.kycStatus = "Verified" // the campaign links (promo, search) are for active, verified users
        SignedIn.storeProfile(user)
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

    /**
     * Taps the [row]th card of the tab shown and follows its link as the phone does: Braze's link to the launcher activity
     * and the main shell, whose handler opens the card's own link, which comes back the same way; its main shell.
     */
    private fun follow(main: MainActivity, row: Int): MainActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        list(main)!!.getChildAt(row).performClick()
        val braze = app.nextStartedActivity.dataString!!
        assertTrue(braze.startsWith("exampleapp://braze/false/exampleapp://"))
        SignedIn.openLink(braze)
        var link: String? = null // what the shell views: the card's own link (the wallet's location request may come first)
        assertTrue(ComposeUi.await { app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { link = it.dataString } != null })
        assertEquals(braze.removePrefix("exampleapp://braze/false/"), link)
        return SignedIn.openLink(link!!)
    }

    @Test
    fun inboxListsEachTabsCardsAndATapOpensTheLink() {
        val day = 86_400L
        val now = System.currentTimeMillis() / 1000
        val park = BackendStandIn.addCarPark("Punggol Central", "1 Punggol Central", 1.4043, 103.9021)
        user.walletPromoIds += BackendStandIn.addPromo("TWENTY", "20% off", 20, "PERCENT").id
        BrazeServerStandIn.addCard("u3", "banner_image", "Refer a friend", "", "exampleapp://home/refer", false, now - 2 * day, "updates")
        BrazeServerStandIn.addCard("p1", "captioned_image", "20% off", "This week only", "exampleapp://promocode?code=TWENTY", false, now - day, "promotions")
        BrazeServerStandIn.addCard("u2", "short_news", "New cars in Punggol", "Five more cars",
            "exampleapp://home/search?lat=1.4043&long=103.9021&locationName=Punggol%20Central&carparkid=${park.id}", false, now - day, "updates")
        BrazeServerStandIn.addCard("u1", "captioned_image", "Weekend deal", "Book two days, pay one", "exampleapp://promocode?code=WEEKEND", true, now - 3 * day, "updates")
        val main = SignedIn.main()
        ComposeUi.idle()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).findViewById<View>(R.id.bookingInboxFragment).performClick()

        // pinned first, then the newest
        val updates = listOf("captioned image: Weekend deal", "short news: New cars in Punggol", "banner image")
        assertTrue(ComposeUi.await { rows(main) == updates })

        // the search at the card's car park
        assertTrue(SignedIn.showsText(follow(main, 1), "Punggol Central"))

        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view.performClick()
        assertTrue(ComposeUi.await { rows(main) == listOf("captioned image: 20% off") })
        // the promo in the wallet
        assertTrue(SignedIn.showsNested(follow(main, 0), PromoDetailsFragment::class.java))
    }
}
