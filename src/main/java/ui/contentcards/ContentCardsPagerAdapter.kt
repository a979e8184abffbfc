/*
 * Feeds a two-page pager with Braze content-card fragments. Page 0 shows the updates feed and page
 * 1 shows the promotions feed. Each fragment gets its own binding handler, built with the shared
 * caption aspect ratio, and a feed handler for its tab.
 */
package ui.contentcards

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.notifications.ContentCardsFeedHandler
import com.braze.ui.contentcards.ContentCardsFragment

/**
 * A pager adapter that creates [ContentCardsFragment] for each position.
 */
class ContentCardsPagerAdapter(
    fragment: Fragment,
    private val captionImageAspectRatio: String
) : FragmentStateAdapter(fragment) {

    private fun createContentCardsFragment(position: Int): Fragment {
        val tabName = getTabName(position)

        return ContentCardsFragment().apply {
            setContentCardsViewBindingHandler(ContentCardsBindingHandler(captionImageAspectRatio))
            setContentCardUpdateHandler(ContentCardsFeedHandler(feedType = tabName))
        }
    }

    private fun getTabName(position: Int): String {
        // Any position other than 0 maps to promotions, so only the two pages from getItemCount
        // are distinct.
        return if (position == 0) "updates" else "promotions"
    }

    /**
     * A new fragment is built on each call. Saving and restoring fragments is left to
     * FragmentStateAdapter.
     */
    override fun createFragment(position: Int): Fragment {
        return createContentCardsFragment(position)
    }

    override fun getItemCount() = 2
}
