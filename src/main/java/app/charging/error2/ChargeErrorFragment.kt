package app.charging.error2

import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.dialog5.MessageDialog
import app.base.fragment.BaseMvvmFragment
import app.trip.ZendeskSessionProxy as ReportIssueProxy
import sg.bravetor.booking.R
import app.ui2.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Base for screens that turn a start/stop charging error code into a message dialog and, for some
 * codes, an analytics event. Subclasses must be injected so that reportIssueProxy and analyticLogger
 * below are set before handleError runs.
 */
abstract class ChargeErrorFragment<VM : BaseViewModel, E : Any>(
    @LayoutRes contentLayoutId: Int
) : BaseMvvmFragment<VM, E>(contentLayoutId) {

    @Inject
    lateinit var reportIssueProxy: ReportIssueProxy

    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    /**
     * Handle start/stop charge errors
     *
     * @param errorCode server error response error code
     * @param errorMessage server error response error message
     * @param bookingNo model data used for charge analytics
     * @param stationId model data used for charge analytics
     * @param cpoName model data used for charge analytics
     * @param textButtonAction optional action for the dialog's text button
     */
    protected fun handleError(
        errorCode: Int,
        errorMessage: String?,
        bookingNo: String?,
        stationId: String?,
        cpoName: String?,
        textButtonAction: (() -> Unit) = {}
    ) {
        // A station id of "0" is logged as an empty value
        val displayId = if (stationId == "0") "" else stationId

        // Only the five charging-specific branches log analytics. Code 21063 and unknown codes
        // show a dialog without logging, and 26017 shows nothing.
        when (errorCode) {

            // Unable to start charging
            26010, 26014, 26018 -> {
                val title = getString(R.string.generic_unable_to_start_charging)
                val message = errorMessage.orEmpty()
                showGenericErrorDialog(title, message, textButtonAction = textButtonAction)
                // Each argument goes through orEmpty, so null ids or reasons are logged as empty
                // strings rather than null.
                analyticLogger.logUserAction(
                    TrackingEvent.MP_MODAL_UNABLE_TO_START_CHARGING,
                    bookingNo.orEmpty(),
                    displayId.orEmpty(),
                    cpoName.orEmpty()
                )
            }

            // Invalid QR code
            26013 -> {
                val title = getString(R.string.generic_invalid_qr_code)
                val message = errorMessage.orEmpty()
                showGenericErrorDialog(title, message, textButtonAction = textButtonAction)
                analyticLogger.logUserAction(
                    TrackingEvent.MP_MODAL_INVALID_QR_CODE,
                    bookingNo.orEmpty(),
                    displayId.orEmpty(),
                    cpoName.orEmpty()
                )
            }

            // Charging station unavailable
            26019 -> {
                val title = getString(R.string.generic_charging_station_unavailable)
                val message = errorMessage.orEmpty()
                showGenericErrorDialog(title, message, textButtonAction = textButtonAction)
                analyticLogger.logUserAction(
                    TrackingEvent.MP_MODAL_CHARGING_STATION_UNAVAILABLE,
                    bookingNo.orEmpty(),
                    displayId.orEmpty(),
                    cpoName.orEmpty()
                )
            }

            // Charging cable not detected
            26015 -> {
                val title = getString(R.string.generic_charging_cable_not_detected)
                val message = errorMessage.orEmpty()
                showGenericErrorDialog(title, message, textButtonAction = textButtonAction)
                analyticLogger.logUserAction(
                    TrackingEvent.MP_MODAL_CHARGING_CABLE_NOT_DETECTED,
                    bookingNo.orEmpty(),
                    displayId.orEmpty(),
                    cpoName.orEmpty()
                )
            }

            // Unable to stop charging
            26011 -> {
                val title = getString(R.string.generic_unable_to_stop_charging)
                val message = errorMessage.orEmpty()
                showGenericErrorDialog(title, message, textButtonAction = textButtonAction)
                analyticLogger.logUserAction(
                    TrackingEvent.MP_MODAL_UNABLE_TO_STOP_CHARGING,
                    bookingNo.orEmpty(),
                    displayId.orEmpty(),
                    cpoName.orEmpty()
                )
            }

            // Handled by navigation instead of a dialog
            26017 -> {
                // No dialog is shown here, so textButtonAction is never invoked for this code.
                navigator.clearBackStack()
            }

            // Car is not in the lot; the link reports an issue
            21063 -> {
                val title = getString(R.string.generic_car_is_not_in_lot)
                val message = errorMessage.orEmpty()
                val linkText = getString(R.string.generic_report_issue)
                // The trailing lambda becomes the dialog's action and is paired with the
                // report-issue link text. The report runs in the view lifecycle scope, so it is
                // cancelled when this fragment's view is destroyed.
                showGenericErrorDialog(title, message, linkText, textButtonAction) {
                    viewLifecycleOwner.lifecycleScope.launch { reportIssueProxy.initZendeskSession() }
                }
            }


            else -> {
                // Any code not listed, including other 26xxx values, gets the generic title. The
                // server message is still shown, or an empty body if it is null.
                val title = getString(R.string.generic_oops_something_went_wrong)
                val message = errorMessage.orEmpty()
                showGenericErrorDialog(title, message, textButtonAction = textButtonAction)
            }
        }
    }


    /**
     * Show a generic error dialog
     *
     * @param errorTitle dialog error title
     * @param errorMessage dialog error message
     * @param textButtonAction action for the dialog's text button
     */
    fun showGenericErrorDialog(
        errorTitle: String,
        errorMessage: String,
        linkText: String? = "",
        textButtonAction: () -> Unit = {},
        action: () -> Unit = {}
    ) {
        // requireActivity throws if the fragment is not attached, so this must only be called
        // while attached.
        val okButton = getString(R.string.generic_ok_got_it)
        MessageDialog.show(
            requireActivity(),
            errorTitle,
            errorMessage,
            linkText,
            okButton,
            true,
            false,
            textButtonAction
        ) { action() }
    }
}
