/*
 * Provides a base fragment that turns charging error codes into message dialogs and analytics
 * events. Subclasses call handleError with a code and context values. It normalises the station
 * id, picks a title string per code and shows the dialog through showGenericErrorDialog. For most
 * known codes it also logs a matching event through logEvent. One code opens the support chat from
 * the dialog's action link, and one closes the screen with no dialog.
 */
package app.charging.error

import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel
import app.dialog5.MessageDialog
import app.model.AppConfig
import app.refuel.RefuelingProxy
import sg.bravetor.booking.R
import javax.inject.Inject
import kotlinx.coroutines.launch

abstract class ChargingErrorFragment<VM : BaseViewModel, E : Any>(contentLayoutId: Int) : BaseFragment2<VM, E>(contentLayoutId) {

    /**
     * Used only by the not-in-lot branch to start the support chat.
     */
    @Inject
    lateinit var refuelingProxy: RefuelingProxy

    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    @Inject
    lateinit var appConfig: AppConfig

    /**
     * A null message, booking number, station id or CPO name is passed on as an empty string.
     * textButtonAction is handed to the dialog along with its OK button text. The branch that only
     * pops the fragment ignores it.
     */
    protected fun handleError(
        code: Int,
        errorMsg: String?,
        bookingNo: String?,
        stationId: String?,
        cpoName: String?,
        textButtonAction: () -> Unit = {}
    ) {
        // A station id of "0" is treated as no station id
        var stationId = stationId
        if (stationId == "0") {
            stationId = ""
        }
        when (code) {
            // For the not-in-lot error, the dialog also shows a secondary text that serves as the
            // action link. No analytics event is logged for this code.
            21063 -> {
                val errorTitle = getString(R.string.generic_car_is_not_in_lot)
                showGenericErrorDialog(
                    errorTitle,
                    errorMsg ?: "",
                    getString(R.string.generic_car_is_not_in_lot_action),
                    textButtonAction
                ) {
                    // Tapping the action link opens the support chat in the view's lifecycle scope,
                    // so it is cancelled if the view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        refuelingProxy.initZendesk()
                    }
                }
            }
            // These four codes share one title and one event, so the logged event alone cannot
            // tell them apart.
            26010,
            26014,
            26018,
            26020 -> {
                val errorTitle = getString(R.string.generic_unable_to_start_charging)
                showGenericErrorDialog(errorTitle, errorMsg ?: "", textButtonAction = textButtonAction)
                logEvent(TrackingEvent.MP_MODAL_UNABLE_TO_START_CHARGING, bookingNo ?: "", stationId ?: "", cpoName ?: "")
            }
            26021 -> {
                val errorTitle = getString(R.string.generic_charger_is_offline)
                showGenericErrorDialog(errorTitle, errorMsg ?: "", textButtonAction = textButtonAction)
                logEvent(TrackingEvent.MP_MODAL_CHARGER_IS_OFFLINE, bookingNo ?: "", stationId ?: "", cpoName ?: "")
            }
            26015 -> {
                val errorTitle = getString(R.string.generic_charging_cable_not_detected)
                showGenericErrorDialog(errorTitle, errorMsg ?: "", textButtonAction = textButtonAction)
                logEvent(TrackingEvent.MP_MODAL_CHARGING_CABLE_NOT_DETECTED, bookingNo ?: "", stationId ?: "", cpoName ?: "")
            }
            26013 -> {
                val errorTitle = getString(R.string.generic_invalid_qr_code)
                showGenericErrorDialog(errorTitle, errorMsg ?: "", textButtonAction = textButtonAction)
                logEvent(TrackingEvent.MP_MODAL_INVALID_QR_CODE, bookingNo ?: "", stationId ?: "", cpoName ?: "")
            }
            26017 -> {
                // No dialog for this code, only navigation
                navigator.popFragment()
            }
            26019 -> {
                val errorTitle = getString(R.string.generic_charging_station_unavailable)
                showGenericErrorDialog(errorTitle, errorMsg ?: "", textButtonAction = textButtonAction)
                logEvent(TrackingEvent.MP_MODAL_CHARGING_STATION_UNAVAILABLE, bookingNo ?: "", stationId ?: "", cpoName ?: "")
            }
            26011 -> {
                val errorTitle = getString(R.string.generic_unable_to_stop_charging)
                showGenericErrorDialog(errorTitle, errorMsg ?: "", textButtonAction = textButtonAction)
                logEvent(TrackingEvent.MP_MODAL_UNABLE_TO_STOP_CHARGING, bookingNo ?: "", stationId ?: "", cpoName ?: "")
            }
            else -> {
                // Unknown codes get a generic title and, unlike the known charging codes, log no
                // event.
                val errorTitle = getString(R.string.generic_ops_something_went_wrong)
                showGenericErrorDialog(errorTitle, errorMsg ?: "", textButtonAction = textButtonAction)
            }
        }
    }

    /**
     * Forwards the event and the three context values unchanged to the analytics logger. The calls
     * in handleError have already replaced nulls with empty strings.
     */
    fun logEvent(
        eventName: TrackingEvent,
        bookingNumber: String,
        stationId: String,
        cpoName: String
    ) {
        analyticLogger.logUserAction(eventName, bookingNumber, stationId, cpoName)
    }

    /**
     * Shows a cancelable dialog with no logo and a fixed OK button text. secondaryText becomes the
     * dialog notes and textButtonAction is bound to that button. action is wrapped in a new lambda
     * and passed as the dialog's action.
     */
    fun showGenericErrorDialog(
        errorTitle: String,
        errorMessage: String,
        secondaryText: String? = "",
        textButtonAction: () -> Unit = {},
        action: () -> Unit = {}
    ) {
        MessageDialog.show(
            requireActivity(),
            title = errorTitle,
            msg = errorMessage,
            notes = secondaryText,
            textButton = getString(R.string.generic_ok_got_it),
            cancelable = true,
            showLogo = false,
            textButtonAction = textButtonAction,
            action = { action.invoke() }
        )
    }
}
