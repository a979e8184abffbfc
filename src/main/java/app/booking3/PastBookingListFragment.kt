/*
 * Shows past bookings in a Compose screen hosted inside a data-bound layout. The fragment binds
 * the past-booking view model to that layout, then renders PastBookingScreen inside the theme.
 * Fetch errors go to the view model, and tapping an item pushes the booking detail screen. Every
 * resume restarts loading and logs the screen view, and the error layout's action button also
 * restarts loading.
 */
package app.booking3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.theme.FdsTheme
import app.viewbinding.viewBinding
import booking.detail.BookingDetailFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import app.booking.ui.ScreenLottieComposeBinding as FragmentPastBookingListBinding
import app.ui2.BaseFragment2
import app.ui3.UiState
import dagger.hilt.android.AndroidEntryPoint
import sg.bravetor.trip_management.R

@AndroidEntryPoint(BaseFragment2::class)
class PastBookingListFragment : Hilt_PastBookingListFragment<PastBookingListViewModel, UiState>(R.layout.fragment_past_booking_list) {

    /**
     * The binding type is an aliased import of a shared compose-screen binding class.
     */
    private val binding: FragmentPastBookingListBinding by viewBinding(FragmentPastBookingListBinding::bind)
    /**
     * The renamed JVM getter keeps this property from clashing with the getViewModel() override
     * below.
     */
    @get:JvmName("pastViewModelProperty")
    private val viewModel by viewModels<PastBookingListViewModel>()

    @Inject
    lateinit var errorHelper: ErrorMapper

    /**
     * Hands this instance to the base fragment.
     */
    override fun getViewModel() = viewModel

    /**
     * The base view model's load states (UiState, as for the active list) need no UI action here.
     */
    override fun renderEvent(event: UiState) {
    }

    /**
     * startLoading runs on every resume, including returns from the detail screen, and the screen
     * view is tracked each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startLoading()
        viewModel.logEvent(TrackingEvent.MP_SCREEN_PAST_BOOKINGS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting the view model and the view's lifecycle owner lets layout expressions read and
        // observe the view model.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        initUI()
    }

    private fun initUI() {
        FirebaseCrashlytics.getInstance().log("PastBookingListFragment")


        binding.composeView.setContent {
            FdsTheme {
                // Errors raised while fetching go to showError, and a tapped item opens the detail
                // screen by its id.
                PastBookingScreen(
                    viewModel = viewModel,
                    onFetchError = {
                        viewModel.showError(it)
                    },
                    onItemClick = {
                        navigator.pushFragment(
                            BookingDetailFragment.newInstance(
                                bookingId = it.id
                            )
                        )
                    }
                )
            }
        }

        // The retry action in the error layout restarts loading.
        binding.errorLayout.act.setOnClickListener {
            viewModel.startLoading()
        }

    }
}
