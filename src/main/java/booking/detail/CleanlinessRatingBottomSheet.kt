/*
 * Shows a Compose cleanliness-rating sheet inside a bottom sheet dialog, with the rating and
 * button state held in CleanlinessRatingViewModel. Submit works out which band the rating falls
 * in, logs the tap, and either reports the rating through the registered listener or, on a first
 * low-rating press, switches the button to "take photo". Hosts create the sheet through
 * newInstance with a booking id and register setOnRatingChangedListener; without a listener,
 * submissions reach no one. Each resume asks the view model to check for cancellation.
 */
package booking.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.theme.FdsTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sg.bravetor.trip_management.R

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CleanlinessRatingBottomSheet : Hilt_CleanlinessRatingBottomSheet() {

    private val viewModel: CleanlinessRatingViewModel by viewModels()

    @Inject
    lateinit var analyticLogger: AnalyticsLogger
    /**
     * Once set, it stays true for the life of this sheet instance, so every later low-rating
     * submit reports straight away.
     */
    private var takePhotoShown: Boolean = false
    /**
     * Set when a low rating is reported and cleared on the next onResume.
     */
    private var ratingSubmitted: Boolean = false

    private var onRatingChanged: ((bookingId: String, ratingValue: Int) -> Unit)? = null

    companion object {
        val tag = CleanlinessRatingBottomSheet::class.java.simpleName
        private const val BOOKING_ID = "BOOKING_ID"
        /**
         * A rating of 0 means nothing has been chosen and falls in neither range, so submitting it
         * only updates the selection flags and logs the tap.
         */
        val highRange = IntRange(3, 5)
        val lowRange = IntRange(1, 2)
        /**
         * Stores the booking id in the fragment arguments under BOOKING_ID.
         */
        internal fun newInstance(bookingId: String) = CleanlinessRatingBottomSheet().apply {
            this.arguments = Bundle().apply {
                putString(BOOKING_ID, bookingId)
            }
        }
    }

    fun setOnRatingChangedListener(onRatingChanged: (bookingId: String, ratingValue: Int) -> Unit) {
        this.onRatingChanged = onRatingChanged
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).also {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the view is detached.
            it.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.background))
            it.setContent {
                FdsTheme {
                    FdCleanlinessRatingBottomSheet(
                        viewModel = viewModel,
                        onButtonSubmitClick = {
                            val state = viewModel.uiState.value
                            viewModel.updateUiState(
                                viewModel.uiState.value.copy(
                                    defaultUiSelected = state.rating == 0,
                                    lowRatingUiSelected = state.rating in lowRange,
                                    highRatingUiSelected = state.rating in highRange,
                                    submitClicked = true
                                )

                            )
                            analyticLogger.logUserProperties(
                                TrackingEvent.MP_TAP_CLEANLINESS_RATING_SUBMIT,
                                mapOf(TrackingEvent.MP_CLEANLINESS_RATING.label to state.rating)
                            )
                            when {
                                // For example, the first press with rating 2 only changes the
                                // button text and sends nothing; the second press calls the
                                // listener with the booking id and 2.
                                state.rating in lowRange -> {
                                    if (takePhotoShown) {
                                        ratingSubmitted = true
                                        onRatingChanged?.invoke(viewModel.bookingId, state.rating)
                                    } else {
                                        takePhotoShown = true
                                        viewModel.updateUiState(
                                            viewModel.uiState.value.copy(
                                                buttonText = getString(R.string.take_photo)
                                            )
                                        )
                                    }
                                }

                                // A high rating is reported on every press, with no photo step.
                                state.rating in highRange -> {
                                    onRatingChanged?.invoke(viewModel.bookingId, state.rating)
                                }
                            }
                        },
                        onCloseClick = {
                            analyticLogger.logUserEvent(TrackingEvent.MP_TAP_CLEANLINESS_RATING_CLOSE)
                            dismiss()
                        },
                        onRatingChange = { rating ->
                            viewModel.updateUiState(
                                viewModel.uiState.value.copy(
                                    rating = rating,
                                )
                            )
                        })
                }
            }
        }
    }

    override fun onResume() {
        if (ratingSubmitted) {
            ratingSubmitted = false
        }
        // Runs on every resume, including the first.
        viewModel.checkCancellation()
        super.onResume()
    }
}
