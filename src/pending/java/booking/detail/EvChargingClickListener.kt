/*
 * Handles the EV charging actions on the booking detail screen by turning each callback into
 * analytics, view-model calls, navigation or an external link. Charging runs inside the view
 * lifecycle scope, and it opens the charging screen only after startCharging and hideLoading
 * return. The charger-details and connect-charger screens are pushed under the same
 * EV_CHARGING_TAG. The support and how-to-charge links come from appConfig and open through a VIEW
 * intent.
 */
package booking.detail

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common2.openMaps
import charging.EvChargingFragment
import kotlinx.coroutines.launch

class EvChargingClickListener internal constructor(val fragment: BookingDetailFragment) : BookingDetailListener {
    override fun onChargeRequested() {
        // The loading indicator is hidden only after startCharging returns, and the charging
        // screen is pushed after that, so navigation always follows the charging request.
        this.fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.trackChargeTap()
            fragment.viewModel.showLoading()
            fragment.viewModel.startCharging()
            fragment.viewModel.hideLoading()
            fragment.navigator.pushFragmentByClass(
                EvChargingFragment.newInstance(
                    fragment.viewModel.bookingId.toString(),
                    true,
                    fragment.viewModel.chargeLevelState.value.batteryLevel?.toInt() ?: 0
                )
            )
        }
    }

    override fun onChargerDetailsClicked() {
        val viewModel: DashboardViewModel = this.fragment.viewModel;
        this.fragment.navigator.pushFragmentByClass(this.fragment.tripManagementProxy.chargerDetails(viewModel.bookingId, null, "BookingDetailFragment", true), tag = "EV_CHARGING_TAG");
    }

    override fun onConnectCharger() {
        val viewModel: DashboardViewModel = this.fragment.viewModel;
        viewModel.trackEvent(TrackingEvent.MP_TAP_CONNECT_TO_EV_CHARGER);
        // A missing booking detail or booking number is passed as an empty string.
        this.fragment.navigator.pushFragmentByClass(this.fragment.tripManagementProxy.chargeDestination(viewModel.bookingId, viewModel.bookingDetail.value?.bookingNo ?: ""), tag = "EV_CHARGING_TAG");
    }

    override fun onContactSupport() {
        this.fragment.trackLearnVehicleTap();
        this.fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(this.fragment.appConfig.contactSupportUrl)));
    }

    override fun onLearnHowToCharge() {
        this.fragment.trackAnalyticsEvent(TrackingEvent.MP_TAP_LEARN_HOW_TO_CHARGE, mapOf(TrackingEvent.MP_BOOKING_STATUS.label to this.fragment.bookingStatus.toString()));
        this.fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(this.fragment.appConfig.learnHowToChargeUrl)));
    }

    override fun onNearbyChargersClicked() {
        openMaps(this.fragment, this.fragment.appConfig.nearbyChargersUrl) {
            fragment.viewModel.trackEvent(TrackingEvent.MP_TAP_FIND_EV_CHARGERS_NEAR_YOU)
        }
    }
}
