/*
 * Shows the active bookings screen: the layout binding gets the view model, and a Compose view
 * inside it renders ActiveBookingScreen. That screen forwards paging fetch errors to showError and
 * item taps to a pushed BookingDetailFragment. Loading is requested through startLoading on each
 * resume and on retry taps, and each resume also logs the screen tracking event.
 */
package app.booking3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsLogger as AnalyticsTracker
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.theme.FdsTheme
import app.tripmanagement.R
import app.tripmanagement.databinding.FragmentBookingListBinding
import app.viewbinding.viewBinding
import booking.detail.BookingDetailFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui2.BaseFragment2
import app.ui3.UiState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment2::class)
class BookingListFragment : Hilt_BookingListFragment<BookingDetailViewModel, UiState>(
    R.layout.fragment_booking_list
) {

    @Inject
    lateinit var errorHelper: ErrorMapper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private val binding by viewBinding(FragmentBookingListBinding::bind)

    /**
     * The getter is renamed on the JVM, so Java sees bookingViewModelProperty instead of
     * getBookingViewModel.
     */
    @get:JvmName("bookingViewModelProperty")
    val bookingViewModel by viewModels<BookingDetailViewModel>()

    override fun getViewModel() = bookingViewModel

    override fun renderEvent(event: UiState) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = bookingViewModel
        // Ties layout bindings to the view lifecycle, so observed values refresh only while the
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        initUI()
    }

    private fun initUI() {
        FirebaseCrashlytics.getInstance().log("BookingListFragment")

        binding.composeView.setContent {
            FdsTheme {
                ActiveBookingScreen(
                    viewModel = bookingViewModel,
                    onFetchError = { error ->
                        bookingViewModel.showError(error)
                    },
                    onItemClick = { id ->
                        FirebaseCrashlytics.getInstance().log("BookingListFragment.SELECT_A_CAR")
                        // Navigate to booking detail when booking is selected
                        navigator.pushFragment(BookingDetailFragment.newInstance(id))
                    }
                )
            }
        }

        // Retry only turns loading back on and does not itself clear the shown error.
        binding.errorLayout.retry.setOnClickListener { view ->
            bookingViewModel.startLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the detail screen also requests a reload.
        bookingViewModel.startLoading()
        bookingViewModel.trackEvent(TrackingEvent.MP_SCREEN_ACTIVE_BOOKINGS)
    }
}
