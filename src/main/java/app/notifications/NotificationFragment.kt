/*
 * Shows the notification screen as a tabbed pager of content cards, opening on a page index passed
 * through the fragment arguments. newInstance stores that index under "PAGE_POSITION" and onCreate
 * reads it back into pagePosition. onViewCreated builds the adapter, attaches the tabs with
 * TabLayoutMediator, then posts the page switch so it runs after onViewCreated returns and the
 * mediator is attached. The close image pops this screen off the navigator, and each view creation
 * logs a screen event.
 */
package app.notifications

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsLogger
import app.model.AppConfig
import app.navigation.NavigationHelper
import app.analytics2.TrackingEvent
import app.util.viewBinding
import app.ui2.NavigatorFragment
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import sg.bravetor.booking.R
import app.binding.ViewPagerTabsBinding as FragmentNotificationBinding
import ui.contentcards.ContentCardsPagerAdapter

@AndroidEntryPoint(NavigatorFragment::class)
class NotificationFragment : Hilt_NotificationFragment(R.layout.fragment_notification) {

    private val binding: FragmentNotificationBinding by viewBinding(FragmentNotificationBinding::inflate)

    private val tabTitles = listOf(
        R.string.tab_articles,
        R.string.tab_updates
    )

    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    @Inject
    lateinit var featureConfig: AppConfig

    /**
     * Stays 0, the first tab, when the fragment has no arguments.
     */
    private var pagePosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 if the key is absent.
            pagePosition = it.getInt("PAGE_POSITION")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagerAdapter = ContentCardsPagerAdapter(this, featureConfig.captionedImageContentCardAspectRatio)
        binding.pager.adapter = pagerAdapter
        // With swiping off, pages change only through tab taps or setCurrentItem.
        binding.pager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabs, binding.pager) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }.attach()

        binding.pager.post { selectCurrentPage() }
        binding.image.setOnClickListener {
            onCloseClicked(it)
        }
        analyticLogger.logUserEvent(TrackingEvent.MP_SCREEN_NOTIFICATION)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes tabTitles, so the adapter must expose at most two pages or this throws
        // IndexOutOfBoundsException.
        tab.text = getString(tabTitles[position])
    }

    private fun selectCurrentPage() {
        binding.pager.setCurrentItem(pagePosition, true)
    }

    companion object {

        fun newInstance(pagePosition: Int?): NotificationFragment {
            return NotificationFragment().apply {
                arguments = Bundle().apply {
                    // A null index becomes 0, the articles tab.
                    putInt("PAGE_POSITION", pagePosition?: 0)
                }
            }
        }
    }

    private fun onCloseClicked(view: View) {
       NavigationHelper.popCurrent(navigator)
    }
}
