/*
 * Shows the reporting guide screen for a booking. newInstance puts the arguments in a Bundle, and
 * onCreate reads them back. When the view is created, the screen logs an analytics event and
 * stores a per-booking preference flag. Both the close image and the button pop this fragment off
 * the navigator.
 */
package reportissue.ui2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.viewbinding.viewBinding
import app.binding3.DetailBinding as FragmentReportingGuideBinding
import app.ui2.NavigatorFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(NavigatorFragment::class)
class ReportingGuideFragment : Hilt_ReportingGuideFragment(LayoutIds.fragment_reporting_guide) {

    private val binding: FragmentReportingGuideBinding by viewBinding(FragmentReportingGuideBinding::bind)

    private var sides = ""
    private var bookingId = ""
    private var isFirstReport = false

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    companion object {
        /**
         * Use this instead of the constructor so the three values travel in the arguments Bundle
         * and survive recreation of the fragment.
         */
        fun newInstance(
            sides: String,
            bookingId: String,
            isFirstReport: Boolean
        ) = ReportingGuideFragment().apply {
            arguments = Bundle().apply {
                putString("SIDES", sides)
                putString("BOOKING_ID", bookingId)
                putBoolean("IS_FIRST_REPORT", isFirstReport)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field keeps its default when arguments are missing or a key is absent; getBoolean
        // itself returns false for a missing key.
        arguments?.getString("SIDES")?.let {
            sides = it
        }
        arguments?.getString("BOOKING_ID")?.let {
            bookingId = it
        }
        arguments?.getBoolean("IS_FIRST_REPORT")?.let {
            isFirstReport = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        bindViews(binding)
        analyticLogger.logUserEvent(TrackingEvent.MP_SCREEN_REPORTING_GUIDE)
        // Launched in the view lifecycle scope, so the write is cancelled if the view is destroyed
        // first. It stores the string true under a key suffixed with the booking id.
        viewLifecycleOwner.lifecycleScope.launch {
            preferenceStorage.savePrefString("should_show_reporting." + bookingId, true.toString())
        }
    }

    private fun setupClickListeners() {
        binding.imageA.setOnClickListener {
            navigator.popFragment()
        }
        binding.button.setOnClickListener {
            navigator.popFragment()
        }
    }

    fun bindViews(binding: FragmentReportingGuideBinding) {
    }

}
