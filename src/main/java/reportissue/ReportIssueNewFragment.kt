/*
 * Hosts three report-issue tabs (drive, cleanliness, exterior) in a ViewPager2 linked to a
 * TabLayout. It fetches reported issues for the booking id passed in arguments, and sends the
 * submit button to a damage-entry screen chosen by the selected tab. onCreate reads the booking id
 * before onViewCreated runs setupPager, which uses it for the fetch. Tab callbacks keep
 * selectedTabPosition up to date for onSubmitClick. A fetch success is split by reportSection into
 * three lists on Arrangement.
 */
package reportissue

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.TrackingEvent
import app.binding3.MainTabsBinding as FragmentReportIssueNewBinding
import app.common.PreferenceStorage
import app.dialog5.MessageDialog
import app.imagestate2.CleanlinessSelectDamageFragment
import app.issue.SelectDamageExteriorFragment
import app.reportissue.DriveDamageFragment
import app.viewbinding.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.text.LinkClickableSpan
import javax.inject.Inject
import kotlinx.coroutines.launch
import reportissue.ui2.ColorIds
import reportissue.ui2.LayoutIds
import reportissue.ui2.StringIds
import java.util.UUID

@AndroidEntryPoint(ReportIssueBaseFragment::class)
class ReportIssueNewFragment :
    Hilt_ReportIssueNewFragment<ReportIssueViewModel, ReportIssueState>(LayoutIds.fragment_report_issue_new),
    TabLayout.OnTabSelectedListener {

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    private val binding by viewBinding { FragmentReportIssueNewBinding.bind(it) }
    private val viewModelLazy by viewModels<ReportIssueViewModel>()
    /**
     * Set from arguments in onCreate and keeps this default when the argument is absent.
     */
    private var bookingId: String = ""
    private lateinit var tabLayout: TabLayout
    /**
     * Starts at 0, so submitting without touching a tab opens the drive screen, which is the
     * pager's first page.
     */
    private var selectedTabPosition: Int = 0
    private lateinit var reportIssueNewAdapter: ReportIssuePagerAdapter
    private lateinit var callBackViewPager2: ViewPager2.OnPageChangeCallback

    companion object {
        private const val ARG_BOOKING_ID = "BOOKING_ID"

        /**
         * The booking id is stored under ARG_BOOKING_ID and read back in onCreate.
         */
        fun newInstance(
            bookingId: String
        ): ReportIssueNewFragment {
            val fragment = ReportIssueNewFragment()
            val args = Bundle()
            args.putString(ARG_BOOKING_ID, bookingId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewModel(): ReportIssueViewModel {
        return viewModelLazy
    }

    fun onBindingReady(binding: FragmentReportIssueNewBinding) {
    }

    private fun setupPager() {
        reportIssueNewAdapter = ReportIssuePagerAdapter(this)
        val tabs = binding.tabCart
        val pager = binding.vpCart
        pager.adapter = reportIssueNewAdapter

        tabLayout = tabs

        // Labels depend only on position and must follow the page order in
        // ReportIssuePagerAdapter: 0 drive, 1 cleanliness, 2 exterior.
        TabLayoutMediator(tabs, pager) { tab, position ->
            when (position) {
                0 -> tab.text = "drive"
                1 -> tab.text = "cleanliness"
                2 -> tab.text = "exterior"
            }
        }.attach()

        // Added after attach, so the tab shown at start is covered by selectedTabPosition's
        // default of 0 rather than by a callback.
        tabLayout.addOnTabSelectedListener(this)

        showLiveChatLink()
        // The result comes back through onStateChanged, which hands it to handleState.
        viewModelLazy.fetchReportedIssues(bookingId)
    }


    private fun showLiveChatLink() {
        val text = getString(StringIds.report_issue_title_suffix)
        val spannable = SpannableString(text)
        val color = ContextCompat.getColor(requireContext(), ColorIds.prime)
        val target = getString(StringIds.generic_livechat)
        // The span covers the first occurrence of the live chat text inside the title. For
        // example, a 9-character target found at index 20 spans 20 to 29, with the end index
        // exclusive.
        val start = spannable.indexOf(target)
        val end = start + target.length
        spannable.setSpan(
            LinkClickableSpan(
                requireContext(),
                onClick = {
                    viewModelLazy.trackEvent(TrackingEvent.MP_TAP_REPORT_ISSUE_LIVECHAT)
                    viewModelLazy.openLiveChat()
                }
            ),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Colors exactly the same range as the clickable span, so the tappable text is the
        // highlighted text.
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.title.text = spannable
        // Without LinkMovementMethod, taps never reach the LinkClickableSpan.
        binding.title.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindListeners() {
        binding.image.setOnClickListener {
            onReportClick(it)
        }

        binding.button.setOnClickListener {
            onSubmitClick(it)
        }

        callBackViewPager2 = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

        }
        binding.vpCart.registerOnPageChangeCallback(callBackViewPager2)
    }

    private fun onReportClick(sender: View) {
        navigator().clearBackStack()
    }

    private fun onSubmitClick(sender: View){
        // A fresh id on every tap, so each submit starts its own issue. The id is both stored and
        // passed to the next screen.
        val issueId = UUID.randomUUID().toString()
        // The save runs in a coroutine tied to the view lifecycle, and the navigation below does
        // not wait for it to finish.
        viewLifecycleOwner.lifecycleScope.launch {
            preferenceStorage.savePrefString("issue_id", issueId)
        }
        // Each case must match the tab order. Any other position navigates nowhere.
        when(selectedTabPosition){
            0->{
                navigator().replaceFragment(DriveDamageFragment.newInstance("drive",bookingId,issueId))
            }
            1->{
                navigator().replaceFragment(CleanlinessSelectDamageFragment.newInstance(bookingId,"ReportIssueNewFragment", issueId = issueId))
            }
            2->{
                navigator().replaceFragment(SelectDamageExteriorFragment.newInstance(bookingId, uuid = issueId))
            }
        }
    }

    override fun onStateChanged(state: ReportIssueState) {
        handleState(state)
    }

    /**
     * States other than Error and GetReportIssueSuccess, such as InitialState, are ignored.
     */
    private fun handleState(event: ReportIssueState) {
        when (event) {
            is ReportIssueState.Error -> {
                MessageDialog.show(requireActivity(), event.error.title, event.error.message)
            }
            is ReportIssueState.GetReportIssueSuccess -> {
                // Each item lands in exactly one list. For example, sections "drive",
                // "cleanliness" and "exterior" go to the drive, cleanliness and others lists
                // respectively, and any unknown section also goes to others.
                Arrangement.reportIssueDriveList.value =
                    event.data.filter { it.reportSection == "drive" }
                Arrangement.reportIssueCleanlinessList.value =
                    event.data.filter { it.reportSection == "cleanliness" }
                Arrangement.reportIssueOthersList.value =
                    event.data.filter { it.reportSection != "drive" && it.reportSection != "cleanliness" }
            }
            else -> {}
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The stored position decides which screen onSubmitClick opens.
        selectedTabPosition = tab!!.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting the current tab writes the same position again, keeping the value in step
        // with the visible tab.
        selectedTabPosition = tab!!.position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key leaves bookingId unchanged.
        arguments?.getString(ARG_BOOKING_ID)?.let { it ->
            bookingId = it
        }
    }

    override fun onDestroy() {
        // Detaches this fragment from tabLayout, which setupPager assigned during onViewCreated.
        tabLayout.removeOnTabSelectedListener(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupPager also starts the fetch, so issues load as soon as the view exists. Listeners
        // are bound afterwards on the same binding.
        setupPager()
        bindListeners()
        onBindingReady(binding)

    }
}
