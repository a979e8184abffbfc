/*
 * Collects a station ID for a booking's charger operator, submits it through the view model, and
 * sends the result to an error display, a charging screen or a generic dialog. The arguments from
 * newInstance seed the view model in onCreate. onViewCreated then wires the header, the input
 * watcher and the submit button from the stored operator. Submitting copies the text into
 * stationIdState before resetting and connecting, so the later result handling and logging read
 * the submitted ID. A connecting flag, collected while STARTED, shows or dismisses a progress
 * dialog that the child fragment manager tracks by tag.
 */
package booking.result

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.TrackingEvent
import app.charging.ChargingFragment
import app.charging2.EvChargerQrScannerFragment
import app.charging.error.ChargingErrorFragment
import app.logging.Logger
import app.ui.dpToPx
import app.ui2.BackPressHandler
import app.viewbinding.viewBinding
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.booking.CpoProvider
import sg.bravetor.refueling.R
import sg.bravetor.refueling.databinding.FragmentEnterStationBinding

@dagger.hilt.android.AndroidEntryPoint(ChargingErrorFragment::class)
class EnterStationFragment : Hilt_EnterStationFragment<EvChargerStationViewModel, BookingDetailResult>(R.layout.fragment_enter_station), BackPressHandler {


    companion object {
        /**
         * The keys written here must match the keys read in onCreate. A null provider is stored as
         * is, which leaves the operator state null.
         */
        fun newInstance(bookingId: Int, provider: CpoProvider?): EnterStationFragment {
            return EnterStationFragment().apply {
                arguments = Bundle().apply {
                    putInt("BOOKING_ID", bookingId)
                    putParcelable("CPO_PROVIDER", provider)
                }
            }
        }
    }

    private val binding by viewBinding(FragmentEnterStationBinding::bind)
    @get:JvmName("stationViewModel")
    private val viewModel: EvChargerStationViewModel by viewModels()

    override fun getViewModel() = viewModel

    /**
     * Must run after the view exists, because it reads binding and viewLifecycleOwner. The
     * collector stops below STARTED and collects again on return.
     */
    fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isConnecting.collect { show ->
                    if (show) showInfoDialog() else dismissChildDialog()
                }
            }
        }

        val headerBinding = binding.headerBinding
        headerBinding.headerText.text = getString(R.string.enter_station_title)
        headerBinding.headerText.gravity = Gravity.START
        headerBinding.ivInfo.isVisible = true
        headerBinding.ivInfo.setImageResource(R.drawable.ic_info)
        headerBinding.ivInfo.setPadding(requireContext().dpToPx(12f))
        headerBinding.headerContainer.setPadding(0, 0, requireContext().dpToPx(12f), 0)

        // The operator fields are read once here, so a later change to cpoProviderState does not
        // update the title, footer, hint or keyboard type.
        val cpoProvider = viewModel.cpoProviderState.value
        // A null operator counts as no QR: the plain description is shown and the footer stays
        // hidden.
        val isQrAvail = cpoProvider?.qrAvail ?: false
        binding.titleText.text = getString(if (isQrAvail) R.string.enter_station_description_qr else R.string.enter_station_description)
        binding.headerBinding.backButton.setOnClickListener(this::onBackClicked)
        binding.clFooter.isVisible = isQrAvail
        binding.textInput.hint = viewModel.cpoProviderState.value?.placeholder
        // Only an explicit true gives a text keyboard; false or a null operator falls back to the
        // number keyboard.
        binding.textInput.inputType = if (viewModel.cpoProviderState.value?.keyboardQwerty == true) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
        // The help click uses this captured operator, not the value at click time.
        val helpProvider = viewModel.cpoProviderState.value
        binding.headerBinding.ivInfo.setOnClickListener { onHelpClicked(helpProvider, it) }
        binding.clFooter.setOnClickListener(this::onFooterClicked)
        binding.textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onInputChanged()
            }
            override fun afterTextChanged(s: Editable) = Unit
        })

        // The button starts disabled because no text change has fired yet; the first non-blank
        // keystroke enables it.
        disableSubmit()
    }

    /**
     * Retry pushes ChargingFragment, passing the scanner fragment's class name when QR is
     * available and this screen's class name otherwise. Idle shows a generic failure dialog, and
     * any other result is ignored.
     */
    override fun renderEvent(event: BookingDetailResult) {
        when (event) {
            is BookingDetailResult.Error -> {
                // This error code means the entered station ID was rejected.
                if (event.error.errorCode == 26012) {
                    showInvalidStationId()
                } else {
                    // Any other error code is passed on with the booking number, the entered ID
                    // and the operator name, each of which may be null.
                    handleError(
                        event.error.errorCode,
                        event.error.message,
                        viewModel.bookingDetailState.value.bookingNo,
                        viewModel.stationIdState.value,
                        viewModel.cpoProviderState.value?.name
                    )
                }
            }

            is BookingDetailResult.Retry -> {
                val isQrAvail = viewModel.cpoProviderState.value?.qrAvail ?: false
                if (isQrAvail) navigator.pushFragment(
                    ChargingFragment.newInstance(
                        viewModel.bookingId,
                        viewModel.stationIdState.value,
                        viewModel.cpoProviderState.value,
                        EvChargerQrScannerFragment::class.java.name
                    )
                ) else navigator.pushFragment(
                    ChargingFragment.newInstance(
                        viewModel.bookingId,
                        viewModel.stationIdState.value,
                        viewModel.cpoProviderState.value,
                        EnterStationFragment::class.java.name
                    )
                )
            }

            is BookingDetailResult.Idle -> showGenericErrorDialog(
                getString(R.string.general_unable_to_start_charging),
                getString(R.string.error_general)
            )

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is absent, so a bundle without BOOKING_ID still loads
        // booking 0. Only a null arguments bundle skips the load.
        arguments?.getInt("BOOKING_ID")?.let {
            viewModel.loadBookingDetail(it)
            Logger.info(it.toString())
        }
        // onCreate runs before onViewCreated, so the operator read while the view is bound is this
        // argument value.
        viewModel.cpoProviderState.value = arguments?.getParcelable("CPO_PROVIDER")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        bindSubmitClick()
        check(binding)
        // bookingNo may still be null if the load has not finished, in which case an empty string
        // is logged.
        viewModel.logEvent(
            event = TrackingEvent.MP_SCREEN_ENTER_STATION_ID,
            bookingId = viewModel.bookingDetailState.value.bookingNo ?: "",
            cpo = viewModel.cpoProviderState.value?.name ?: ""
        )
    }

    override fun onDestroyView() {
        // Removes any progress dialog before the view is torn down. The connecting collector stops
        // with the view lifecycle, so it can no longer dismiss the dialog after this point.
        dismissChildDialog()
        super.onDestroyView()
    }

    private fun bindSubmitClick() {
        binding.button.setOnClickListener(this::onSubmitClicked)
    }

    private fun onSubmitClicked(view: View) {
        // Written first so that cofId below and the later result handling read the submitted text.
        // The reset is issued before connectCpo starts the new attempt.
        viewModel.stationIdState.value = binding.textInput.text.toString()
        val bookingId = viewModel.bookingDetailState.value.bookingNo ?: ""
        val cpo = viewModel.cpoProviderState.value?.name ?: ""
        val cofId = viewModel.stationIdState.value
        viewModel.apply {
            resetState()
            connectCpo()
            logEvent(
                event = TrackingEvent.MP_TAP_ENTER_STATION_ID_SUBMIT,
                bookingId = bookingId,
                cofId = cofId,
                cpo = cpo
            )
        }
    }

    private fun showInfoDialog() {
        // A null operator name shows as an empty string in the dialog.
        EnterStationProgressDialog.newInstance(viewModel.cpoProviderState.value?.name ?: "")
            .show(childFragmentManager, EnterStationProgressDialog.TAG)
    }

    /**
     * Looks up the dialog by the same tag that showInfoDialog uses. If no dialog is found, nothing
     * happens, and the state-loss variant lets this run after state has been saved.
     */
    private fun dismissChildDialog() {
        (childFragmentManager.findFragmentByTag(EnterStationProgressDialog.TAG) as DialogFragment?)?.dismissAllowingStateLoss()
    }

    /**
     * Runs on every text change. Non-blank input enables and recolours the button and clears the
     * errors. Empty or whitespace-only input, such as "  ", disables the button and shows the
     * invalid-ID error, which also logs an event on each such change.
     */
    private fun onInputChanged() {
        val input = binding.textInput.text
        if (!input.isNullOrBlank()) {
            binding.button.isEnabled = true
            binding.button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.button_enabled_background))
            binding.button.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_enabled_text))
            resetErrorState()
        } else {
            disableSubmit()
            showInvalidStationId()
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * cpo is the operator captured when the header was bound. A missing image or QR flag falls
     * back to an empty string and false.
     */
    private fun onHelpClicked(cpo: CpoProvider?, view: View) {
        val bookingId = viewModel.bookingDetailState.value.bookingNo ?: ""
        viewModel.logEvent(
            event = TrackingEvent.MP_TAP_ENTER_STATION_HELP,
            bookingId = bookingId,
            cpo = cpo?.name ?: ""
        )
        EvChargerEnterStationInfoSheet
            .newInstance(cpo?.bottomSheetImg ?: "", cpo?.qrAvail ?: false)
            .show(childFragmentManager, EvChargerEnterStationInfoSheet::class.java.name)
    }

    private fun onFooterClicked(view: View) {
        navigator.popFragment()
    }

    /**
     * Clears all three error surfaces that showInvalidStationId sets.
     */
    private fun resetErrorState() {
        binding.apply {
            llErrorStationId.isVisible = false
            inputLayout.error = null
            footerBinding.errorText.text = null
        }
    }

    private fun disableSubmit() {
        binding.button.isEnabled = false
        binding.button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.button_disabled_background))
        binding.button.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_disabled_text))
    }

    private fun showInvalidStationId() {
        binding.llErrorStationId.isVisible = true
        // The same message appears under the field and in the footer. The logged cofId is the last
        // submitted value, not the current text, because stationIdState is only written on submit.
        binding.inputLayout.error = "Please enter a valid Station ID number"
        binding.footerBinding.errorText.text = "Please enter a valid Station ID number"
        viewModel.logEvent(
            event = TrackingEvent.MP_RESULT_INVALID_STATION_ID_NUMBER,
            bookingId = viewModel.bookingDetailState.value.bookingNo ?: "",
            cofId = viewModel.stationIdState.value,
            cpo = viewModel.cpoProviderState.value?.name ?: ""
        )
    }

    /**
     * Returns true to report the back press as handled after popping.
     */
    override fun onBackPressed(): Boolean {
        navigator.popFragment()
        return true
    }
}
