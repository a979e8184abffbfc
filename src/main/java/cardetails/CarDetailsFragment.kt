/*
 * Shows one rental vehicle's details screen and turns taps into price quotes, bookings and
 * navigation. Each change of dates, promo code or insurance tab goes through updateSearchPayload,
 * which asks the view model to load the vehicle detail. A CarDetailsSuccess event handled in
 * handleEvent then stores the result, and bindVehicleDetails fills the views, the map and the
 * saved-location state. The view model holds the screen state that the handlers, dialogs and
 * compose sections share: dates, promo code, isCdw, profile and payment method. onViewCreated runs
 * the setup in a fixed order, and other screens are reached through bookProxy and navigator().
 */
package cardetails

import app.analytics2.TrackingEvent
import booking.extend.CarAvailabilityFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common2.LoadingDialog
import app.common2.TextFormatter
import app.model.AppConfig
import app.common.DateUtils
import app.common.DateUtils2
import app.dialog5.MessageDialog
import app.imagepager.ImagePagerAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.logging.Logger2
import app.parking.CarParkLotFormatter
import proxy.BookProxy
import sg.bravetor.book.R
import app.databinding.DetailViewBinding
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.booking.CarDetailDeeplinkPayload
import sg.bravetor.domain.models.rent.VehicleDetailPayload
import app.theme.FdsTheme
import app.toast.MessageToast
import app.ui.ProgressBarUtils
import app.viewbinding.viewBinding

/**
 * Fragment for one vehicle's details; its arguments come from newInstance or newDeeplinkInstance
 * in the companion object.
 */
@AndroidEntryPoint(BaseViewModelFragment::class)
class CarDetailsFragment : Hilt_CarDetailsFragment(R.layout.fragment_car_details) {

    /**
     * Holds all state the handlers read and write, so changes here survive view recreation while
     * the fragment lives.
     */
    internal val viewModel: VehicleDetailViewModel by viewModels()
    /**
     * Bound to the fragment's layout; initUI gives it the view model and viewLifecycleOwner so
     * data-bound expressions follow the view's lifecycle.
     */
    private val bindingCarDetails: DetailViewBinding by viewBinding(BindingFunction)

    /**
     * Shows and hides the progress dialog from viewModel.loadingState; onDestroyView dismisses it.
     */
    @Inject
    lateinit var progressHelper :  LoadingDialog

    @Inject
    lateinit var featureConfig: AppConfig

    /**
     * Null until onMapReady runs, so every use in bindVehicleDetails goes through a null-safe call
     * and is skipped while the map is not ready.
     */
    private var googleMap: GoogleMap? = null

    @Inject
    lateinit var bookProxy: BookProxy

    /**
     * Book Now only acts when userProfileState has no value, by showing the login sheet.
     * Otherwise it just logs and tracks the tap.
     */
    internal var bookNowAction: () -> Unit = {
        viewModel.trackEvent(TrackingEvent.MP_TAP_BOOK_NOW)
        FirebaseCrashlytics.getInstance().log("CarDetailsFragment.BTN_BOOK_NOW")
        if (viewModel.userProfileState.value == null) {
            bookProxy.loginSheet(navigator())
                .show(childFragmentManager, "LoginSheet")
        }
    }

    /**
     * Chooses one of three dialogs from the profile's outstanding fee details; a null profile or
     * null fee details counts as zero fee and zero retries.
     */
    internal val outstandingFeeAction: () -> Unit = {

        val profile = viewModel.userProfileState.value
        val retryCount = profile?.outstandingFeeDetails?.paymentRetryCount ?: 0
        // Payment attempts left out of three
        val attemptsLeft = (3 - retryCount).takeIf { it >= 0 } ?: 0
        val outstandingAmount = profile?.outstandingFeeDetails?.outstandingFee ?: 0.0

        if (outstandingAmount == 0.0) {
            // Zero outstanding fee means the block comes from suspension, not from an unpaid fee.
            showSuspendedDialog()
        }
        else {
            if (attemptsLeft == 0 ) {
                // With no retries left only an informational dialog is shown, with no path to
                // payment.
                val bookingNo = profile?.outstandingFeeDetails?.bookingNo
                val outstandingFeeAmount =
                    getString(R.string.outstanding_fee_amount, outstandingAmount)
                // A missing bookingNo is shown as empty text.
                showBookingDialog(outstandingFeeAmount, bookingNo.orEmpty())
            } else {
                // With retries left, a missing booking id becomes 0 and is passed on to the
                // outstanding payment screen.
                val bookingId = profile?.outstandingFeeDetails?.bookingId?: 0
                val outstandingFeeAmount =
                    getString(R.string.outstanding_fee_amount, profile?.outstandingFeeDetails?.outstandingFee)
                val bookingNo = profile?.outstandingFeeDetails?.bookingNo
                showOutstandingFeeDialog(
                    bookingId, outstandingFeeAmount,
                    bookingNo.orEmpty(),
                    attemptsLeft.toString()
                )
            }
        }
    }

    /**
     * Offers to finish sign-up; the positive button pushes the sign-in screen and "maybe later"
     * does nothing.
     */
    internal val signUpAction: () -> Unit = {

        buildDialog(
            getString(R.string.complete_sign_up),
            getString(R.string.just_a_few_more_step),
            R.drawable.ic_sign_up,
            positiveAction = Pair(getString(R.string.complete_sign_up), { showSignInPrompt() }),
            buttonNegative = Pair(getString(R.string.action_maybe_later), { }),
        ).show(childFragmentManager, "ErrorDialog")
    }

    /**
     * Non-error toast shown for three seconds (3000 ms).
     */
    internal val driveNotAllowedAction: () -> Unit = {
        MessageToast.show(
            requireActivity(),
            getString(R.string.you_can_only_book_a_drive),
            isError = false,
            timeout = 3000L
        )
    }

    /**
     * Runs once per created view from onViewCreated, before the click listeners are attached.
     */
    private fun initUI(){
        FirebaseCrashlytics.getInstance().log("CarDetailsFragment")
        // Ties the progress dialog to loadingState for this fragment.
        progressHelper.observeLoading(this, viewModel.loadingState)
        bindingCarDetails.lifecycleOwner = viewLifecycleOwner
        bindingCarDetails.setViewModel(viewModel)

        // The map is a child fragment, so it is looked up by id and may be absent; each following
        // call is then skipped.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(mapReadyCallback)
        // Makes the map's view not clickable, on top of the gestures that onMapReady turns off.
        mapFragment?.view?.isClickable = false

        checkSuspension()
        // The basic tab is always drawn first; the CDW tab replaces it only when isCdw is already
        // set, for example after recreation or from the stored state.
        showBasicInsuranceTab()
        if (viewModel.isCdw) {
            showCdwInsuranceTab()
        }
        // Requests the first quote with the current dates, promo code and insurance choice.
        updateSearchPayload()
        // The flag is cleared after pushing, so a later initUI on a recreated view doesn't push
        // the payment screen again. The link opens this only for a stored profile, which storage
        // emits after the view is made: wait for it (else the login sheet shows).
        if (viewModel.showPaymentDetail) viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the profile flow emits a non-null value; the coroutine is cancelled
            // with the view, in which case the flag stays set.
            viewModel.userProfileState.filterNotNull().first()
            // showPaymentDetail is still true here, so showPaymentDetails passes true to the
            // payment screen before the flag is cleared.
            showPaymentDetails()
            viewModel.showPaymentDetail = false
        }

        // The footer content is set only when the feature flag is on, and it shows the message
        // only while condoNameFlow holds non-blank text.
        if (featureConfig.isExclusiveMessageEnabled) {
            bindingCarDetails.composeFooter.setContent {
                val condoName = viewModel.condoNameFlow.collectAsState()
                if(condoName.value.isNotBlank()) {
                    FdsTheme {
                        ExclusiveMessageContent(condoName)
                    }
                }
            }
        }

        // Header guide buttons are always shown, wrapped in the app theme.
        bindingCarDetails.composeHeader.setContent {
            FdsTheme {
                GuideButtonsContent()
            }
        }
    }

    /**
     * Opens the availability picker seeded with the current dates, normalised the same way
     * updateSearchPayload does.
     */
    private fun showDatePicker(){
        val defaultStartDate = DateUtils2.parseStartDate(viewModel.startDate)
        // parseEndDate also receives the start date, so the end default can depend on the start.
        val defaultEndDate = DateUtils2.parseEndDate(viewModel.startDate, viewModel.endDate)
        val detailsDates = Pair(defaultStartDate, defaultEndDate)
        val vehicleId = viewModel.vehicleId
        val startDate = DateUtils2.formatIsoDate(detailsDates.first, true)
        val endDate = DateUtils2.formatIsoDate(detailsDates.second, true)
        // The empty string, zeros and false are passed as fixed values for this entry point.
        val carAvailabilityFragment = CarAvailabilityFragment.newInstance(vehicleId, startDate, endDate, "", 0, 0, false)
        navigator().pushFragment(carAvailabilityFragment)
        // Each date change from the picker overwrites both dates in the view model and requests a
        // new quote.
        carAvailabilityFragment.setDateChangeListener { newStart, newEnd ->
            viewModel.startDate = newStart
            viewModel.endDate = newEnd
            updateSearchPayload()
        }
    }



   /**
    * Used for sign-up and, in onAvailabilityClick, for users without a loaded profile.
    */
   private fun showSignInPrompt() {
        navigator().pushFragment(bookProxy.signInFragment())
    }

    /**
     * Without a loaded profile the login sheet opens instead of the payment screen.
     */
    internal fun showPaymentDetails() {
        if (viewModel.isProfileLoaded) {
            // Snapshots vehicle, dates, promo code and insurance choice so the payment screen
            // books what is shown here; null dates become empty strings.
            viewModel.carDetailPayload = (
                CarDetailDeeplinkPayload(
                    viewModel.vehicleId,
                    viewModel.startDate.orEmpty(),
                    viewModel.endDate.orEmpty(),
                    viewModel.promoCode,
                    viewModel.isCdw,
                )
            )
            val paymentFragment = bookProxy.paymentDetailFragment(
                viewModel.carDetailPayload,
                viewModel.paymentMethod?.method.orEmpty(),
                viewModel.showPaymentDetail,
                { method ->
                    method?.let { viewModel.selectPaymentMethod(it) }
                },
                { shouldGetPaymentMethod ->
                    if (shouldGetPaymentMethod) viewModel.refreshPaymentMethods()
                }
            )
            navigator().pushFragment(paymentFragment)
        } else {
            bookProxy.loginSheet(navigator()).show(childFragmentManager, "LoginSheet")
        }
    }

    /**
     * Tracking and logging happen before the profile check, so taps by users without a profile are
     * counted too.
     */
    internal fun showPromoCodeDialog() {
        viewModel.trackEvent(TrackingEvent.MP_TAP_LOCATION_PROMO)
        FirebaseCrashlytics.getInstance().log("CarDetailsFragment.CLICK_ENTER_PROMO_CODE")
        if (viewModel.isProfileLoaded) {
            val promoFragment = bookProxy.promoListDialog(
                viewModel.vehicleId,
                viewModel.startDate.orEmpty(),
                viewModel.endDate.orEmpty()
            ) { promoCode ->
                promoCode?.let {
                    viewModel.promoCode = it
                    // promoApplied makes handleEvent show a one-time confirmation toast on the
                    // next CarDetailsSuccess and then clears it.
                    viewModel.promoApplied = true
                    updateSearchPayload()
                }
            }
            // This tag must match the one onDestroyView uses to find and dismiss the dialog.
            promoFragment.show(childFragmentManager, "ActivePromoListDialog")
        } else bookProxy.loginSheet(navigator()).show(childFragmentManager, "LoginSheet")
    }

    /**
     * A null promo code is sent as an empty string by updateSearchPayload.
     */
    internal fun clearPromoCode() {
        viewModel.promoCode = null
        updateSearchPayload()
    }

    /**
     * Fills the screen from viewModel.vehicleDetail; it is called from handleEvent after each
     * CarDetailsSuccess and returns at once when no detail is stored.
     */
    private fun bindVehicleDetails() {
        val vehicle = viewModel.vehicleDetail ?: return
        with(bindingCarDetails) {
            val vehicleFuelName = vehicle.vehicleFuelName
            // The fuel name match ignores case, so "Electric" and "ELECTRIC" both show the EV
            // icon.
            if(vehicleFuelName.equals("electric", ignoreCase = true)){
                ivThisEv.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_electric))
            }

            if(viewModel.startDate.isNullOrEmpty() == false){
                // The server date is reformatted and AM/PM lowercased, for example "09:30 PM"
                // becomes "09:30 pm"; an empty or null date leaves the field as it is.
                tvStartDate.text = DateUtils.getTimeFromServerDate(viewModel.startDate.orEmpty(), "EEE, dd MMM, hh:mm a").replace("AM", "am").replace("PM", "pm")
            }

            if(viewModel.endDate.isNullOrEmpty() == false){
                tvEndDate.text = DateUtils.getTimeFromServerDate(viewModel.endDate.orEmpty(), "EEE, dd MMM, hh:mm a").replace("AM", "am").replace("PM", "pm")

            }

            val startDate = viewModel.startDate?.takeIf { it.isNotEmpty() }
            val endDate = viewModel.endDate?.takeIf { it.isNotEmpty() }
            if (startDate != null && endDate != null) {
                // Runs only when both dates are present; a duration that is empty or has no colon
                // leaves the counters as they are.
                DateUtils.formatDuration(
                    startDate,
                    endDate
                ).takeIf { it.isNotEmpty() && it.contains(":") }?.let { duration ->
                    val time = duration.split(":")
                    Logger2.log("duration = $duration")
                        // The text is split on colons, and its first three fields fill the three
                        // counters in order.
                        tvHours.text = time[0]
                        tvMinutes.text = time[1]
                        tvSeconds.text = time[2]
                        // When the first field is "00" the days group and its separator are
                        // hidden.
                        if(time[0] == "00"){
                            ProgressBarUtils.hide(llDays)
                            ProgressBarUtils.hide(tvDurationSeparator)
                        }
                }
            }


            tvAuthorizationTitle.text = vehicle.vehicleMakeName + " " + vehicle.vehicleModelName
            tvCarPlate.text = vehicle.plateNumber

            tvTitle.text = vehicle.vehicleMakeName + " (" + vehicle.vehicleModelName + ")"
            tvDoors.text = vehicle.numOfSeats.toString()
            tvTranmission.text = vehicleFuelName
            tvBoot.text = vehicle.bootSpace
            // Kotlin string templates print a missing car park or field as the text "null" on
            // either line.
            tvPickupLocation.text = "${vehicle.carPark?.address}\n${vehicle.carPark?.description}"

            // A missing price group gives 0, shown as the formatted 0.0 followed by a percent
            // sign.
            val insurancePercentage =   viewModel.vehicleDetail?.priceGroup?.insurancePercentage ?: 0
            tvInsuraceRate.text = getString(R.string.label_insurance_rate, "${TextFormatter.formatDecimal(insurancePercentage.toDouble())}%")

            // Runs in the view's scope, so leaving the view cancels the saved-location lookup.
            viewLifecycleOwner.lifecycleScope.launch {
                // These flags gate onSaveClick and onUnsaveClick, so those taps do nothing until
                // this coroutine has started.
                viewModel.vehicleLoaded = true
                viewModel.paymentLoading = true

                // This default entry has a null id and is built from the car park. A missing car
                // park or address gives the text "null".
                viewModel.savedLocations = (
                    SavedLocations(
                        id = null,
                        address = vehicle.carPark?.address.toString(),
                        category = "",
                        latitude = vehicle.carPark?.latitude?: 0.0,
                        longitude = vehicle.carPark?.longitude?: 0.0,
                        postalCode = vehicle.carPark?.postalCode
                    )
                )
                // Each saved entry is compared with the car park address ignoring case; if several
                // match, the last one stays in savedLocations.
                val savedLocation = viewModel.loadSavedLocations()

                savedLocation.forEach { savedLocation ->
                    if(savedLocation.address.lowercase() == vehicle.carPark?.address?.lowercase()){
                        // A match swaps the heart for the pin, so onUnsaveClick handles the next
                        // tap and opens the screen in "saved" mode.
                        ibHeartBookingDetail.visibility = View.GONE
                        ivOutlinedPin.visibility = View.VISIBLE
                        viewModel.savedLocations = (
                            SavedLocations(
                                id = savedLocation.id,
                                address = savedLocation.address,
                                category = savedLocation.category,
                                latitude = savedLocation.latitude,
                                longitude = savedLocation.longitude,
                                postalCode = vehicle.carPark?.postalCode
                            )
                        )
                    }
                }
            }

            tvCarPickUpAddress3.text = vehicle.homeLotEvCharging
            // The EV charging text and its label are both hidden when the value is null or empty.
            tvCarPickUpAddress3.isVisible = !vehicle.homeLotEvCharging.isNullOrEmpty()
            tvChargingLot.isVisible = !vehicle.homeLotEvCharging.isNullOrEmpty()

            tvCarPickUpAddress2.text = CarParkLotFormatter.format(vehicle.carPark?.carParkLots)
            // The lot row and label show whenever a car park exists, even when its lot list is
            // empty.
            tvCarPickUpAddress2.isVisible = vehicle.carPark != null
            // The parking lot row only applies to electric vehicles with a car park
            tvParkingLot.isVisible = vehicle.carPark != null && vehicleFuelName.equals("electric", true)
            // The divider follows the same rule as the parking lot row.
            divider1.isVisible = vehicle.carPark != null && vehicleFuelName.equals("electric", true)

            // A null image list is shown as an empty pager.
            val images = vehicle.vehicleImages ?: emptyList()
            vpImages.adapter = ImagePagerAdapter(requireContext(), images)
            diVehicleImages.setViewPager(vpImages)
            // The page indicator is hidden for zero or one image and shown for two or more.
            if(images.size < 2){
                ProgressBarUtils.hide(diVehicleImages)
            }else{
                ProgressBarUtils.show(diVehicleImages)
            }

            // Resets the map on every bind, so the old marker is removed before the new one is
            // added.
            with(googleMap){
                this?.isMyLocationEnabled = false
                this?.uiSettings?.isScrollGesturesEnabled = false
                this?.uiSettings?.isZoomGesturesEnabled = false
                this?.uiSettings?.isTiltGesturesEnabled = false
                this?.uiSettings?.isRotateGesturesEnabled = false
                this?.clear()
            }
            googleMap?.let {
                // A missing car park puts the marker at latitude 0.0 and longitude 0.0.
                it.addMarker(
                    MarkerOptions()
                            .position(LatLng(
                            vehicle.carPark?.latitude ?: 0.0,
                            vehicle.carPark?.longitude ?: 0.0
                        )
                    )
                        .title("")
                        .icon(BitmapDescriptorFactory.fromBitmap(bookProxy.createMarkerIcon(requireContext())))
                )
            }

            // The camera centres on the same point as the marker, using the zoom level from the
            // app config.
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        vehicle.carPark?.latitude ?: 0.0,
                        vehicle.carPark?.longitude ?: 0.0
                    ),
                    featureConfig.defaultMapZoomLevel
                )
            )

        }
    }

    /**
     * Picks the verification screen to push; a null profile counts as all three flags false and
     * leads to the unverified screen.
     */
    internal fun showAdjustedInsurance(profileInfo: ProfileAggregator?) {
        val isMyinfo = profileInfo?.verifiedMyinfo == true
        val isManual = profileInfo?.verifiedManual == true
        val isIxrerex = profileInfo?.verifiedIxrerex == true

        // The order matters. Myinfo wins over everything. Manual with Ixrerex is fully verified.
        // Ixrerex alone falls through to unverified.
        val fragment = when {
            isMyinfo -> bookProxy.myinfoVerifiedFragment()
            isManual && !isIxrerex -> bookProxy.manualVerifiedFragment()
            isManual && isIxrerex -> bookProxy.fullyVerifiedFragment()
            else -> bookProxy.unverifiedFragment()
        }
        navigator().pushFragment(fragment)
    }

    /**
     * Shows the basic insurance panel and colours the tab labels and slash backgrounds as
     * selected; it does not change isCdw, so callers set it.
     */
    private fun showBasicInsuranceTab() {
        with(bindingCarDetails) {
            layoutBasicInsurance.visibility = View.VISIBLE
            layoutCdw.visibility = View.GONE
            labelBasicInsurance.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_label_selected))
            labelBasicExcess.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_excess_selected))
            labelCdw.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_label_unselected))
            tvInsuraceRate.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_excess_unselected))
            slash1.setBackgroundResource(R.drawable.bg_tab_selected)
            slash2.setBackgroundResource(R.drawable.bg_tab_unselected)
        }
    }

    /**
     * Mirror of showBasicInsuranceTab for the CDW panel, and unlike it this also sets isCdw to
     * true.
     */
    private fun showCdwInsuranceTab() {
        with(bindingCarDetails) {
            layoutBasicInsurance.visibility = View.GONE
            layoutCdw.visibility = View.VISIBLE
            labelBasicInsurance.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_label_unselected))
            labelBasicExcess.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_excess_unselected))
            labelCdw.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_label_selected))
            tvInsuraceRate.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_excess_selected))
            slash2.setBackgroundResource(R.drawable.bg_tab_selected)
            slash1.setBackgroundResource(R.drawable.bg_tab_unselected)
        }
        FirebaseCrashlytics.getInstance().log("CarDetailsFragment.SELECT_CDW")
        viewModel.isCdw = true
    }



    /**
     * Both tracking helpers attach the car park postal code from buildLocationMap.
     */
    private fun trackDirectionsTap() {
        val location = buildLocationMap()
        viewModel.trackEvent(TrackingEvent.MP_TAP_LOCATION_DIRECTION,
            location)
    }

    private fun trackHeartTap() {
        val location = buildLocationMap()
        viewModel.trackEvent(TrackingEvent.MP_TAP_LOCATION_HEART,
            location)
    }



    /**
     * Missing make or model is tracked as an empty string.
     */
    internal fun trackLearnVehicle() {
        val params = buildMap {
            put(TrackingEvent.MP_CAR_MAKE.label, viewModel.vehicleDetail?.vehicleMakeName.orEmpty())
            put(TrackingEvent.MP_CAR_MODEL.label, viewModel.vehicleDetail?.vehicleModelName.orEmpty())
        }
        viewModel.trackEvent(TrackingEvent.MP_TAP_LOCATION_LEARN_VEHICLE,
           params
        )
    }
    /**
     * Attaches every click and scroll handler once per created view, after initUI.
     */
    private fun setupClickListeners() {
        with(bindingCarDetails) {
            tvChangeAvailability.setOnClickListener { onAvailabilityClick(it) }
            ivCdwInstuanceInfo.setOnClickListener { onInsuranceInfoClick(it) }
            sematImageHeart.setOnClickListener { onBackClick(it) }
            scrollView.setOnScrollChangeListener { view, _, scrollY, _, _ -> onScrollChanged(view, scrollY) }
            slash1.setOnClickListener { onBasicInsuranceClick(it) }
            slash2.setOnClickListener { onCdwInsuranceClick(it) }
            sematDirection.setOnClickListener { onDirectionsClick(it) }
            // The save heart is hidden for users without a loaded profile; bindVehicleDetails may
            // also hide it when the location is already saved.
            if(!viewModel.isProfileLoaded){
            ibHeartBookingDetail.visibility = View.GONE
            }
            ibHeartBookingDetail.setOnClickListener { onSaveClick(it) }
            ivOutlinedPin.setOnClickListener { onUnsaveClick(it) }
        }
    }

    /**
     * The tap is tracked even when the car park has no coordinates, in which case nothing else
     * happens.
     */
    private fun onDirectionsClick(view: View) {
        trackDirectionsTap()

        val latitude = viewModel.vehicleDetail?.carPark?.latitude ?: return
        val longitude = viewModel.vehicleDetail?.carPark?.longitude ?: return
        // Builds a maps URI with the car park as the destination and lets the user pick the app
        // that opens it.
        val uri = "http://maps.google.com/maps?daddr=$latitude,$longitude"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        startActivity(Intent.createChooser(intent, "Select an application"))
    }

    private fun onSaveClick(view: View) {
        trackHeartTap()
        // vehicleLoaded is set inside the bindVehicleDetails coroutine, so taps before that do
        // nothing.
        if(viewModel.vehicleLoaded){
            navigator().pushFragment(bookProxy.savedLocationFragment("nosaved",viewModel.savedLocations))
        }
    }

    /**
     * paymentLoading is set together with vehicleLoaded in bindVehicleDetails, so taps before that
     * do nothing.
     */
    private fun onUnsaveClick(view: View) {
        trackHeartTap()
        if(viewModel.paymentLoading){
            navigator().pushFragment(bookProxy.savedLocationFragment("saved",viewModel.savedLocations))
        }
    }

    /**
     * Without a loaded profile the sign-in screen opens rather than the date picker.
     */
    private fun onAvailabilityClick(view: View) {
        viewModel.trackEvent(TrackingEvent.MP_TAP_AVAILABILITY)
        if(viewModel.isProfileLoaded)
        showDatePicker()
        else
            showSignInPrompt()
    }

    private fun onInsuranceInfoClick(view: View) {
        viewModel.trackEvent(TrackingEvent.MP_TAP_LOCATION_LEARN_INSURANCE)
        // An empty price group name is passed when the vehicle or its price group is missing.
        val priceGroup = viewModel.vehicleDetail?.priceGroup?.priceGroupName ?: ""
        navigator().pushFragment(LearnMoreCdw.newInstance(priceGroup))
    }

    private fun onBackClick(view: View) {
        navigator().popFragment()
    }

    /**
     * Ignores scroll events after the fragment is detached or its view is gone, since the binding
     * needs the view.
     */
    private fun onScrollChanged(scrollView: View?, scrollY: Int) {
        if (!isDetached && view != null) {
            // The toolbar shadow shows only when scrolled away from the top; the title is hidden
            // in both cases.
            if(scrollY == 0){
                ProgressBarUtils.hide(bindingCarDetails.toolbarShadow)
                ProgressBarUtils.hide(bindingCarDetails.tvTitle)
            }else{
                ProgressBarUtils.show(bindingCarDetails.toolbarShadow)
                ProgressBarUtils.hide(bindingCarDetails.tvTitle)
            }
        }
    }

    /**
     * The tab is drawn, isCdw cleared, then a quote without CDW is requested.
     */
    private fun onBasicInsuranceClick(view: View) {
        FirebaseCrashlytics.getInstance().log("CarDetailsFragment.SELECT_BASIC_INSURANCE")
        showBasicInsuranceTab()
        viewModel.isCdw = false
        updateSearchPayload()
    }

    private fun onCdwInsuranceClick(view: View) {
        // showCdwInsuranceTab sets isCdw to true before the new quote is requested.
        showCdwInsuranceTab()
        updateSearchPayload()
    }

    /**
     * Asks the user to confirm the dates; the message joins labels and dates with HTML line-break
     * tags.
     */
    internal fun showConfirmBookingDialog() {

        buildDialog(
            getString(R.string.label_confirm_booking),
            buildConfirmMessage(),
            positiveAction = Pair(getString(R.string.generic_confirm), {
                // With no payment method selected an error dialog is shown and no booking is made.
                if(viewModel.paymentMethod == null) {
                    MessageDialog.show(
                        requireActivity(),
                        getString(R.string.generic_error),
                        getString(R.string.car_details_missing_payment_method_subtitle),
                        textButton = getString(R.string.generic_ok)
                        )
                } else {
                    viewModel.trackEvent(TrackingEvent.MP_TAP_MODAL_BOOK_YES)
                    // Booking starts only after a payment method exists; the NO button only tracks
                    // the tap.
                    updateDates()
                    FirebaseCrashlytics.getInstance().log("CarDetailsFragment.CONFIRMS_BOOK")
                }
                                        }),
            buttonNegative = Pair(getString(R.string.generic_cancel), {
                viewModel.trackEvent(TrackingEvent.MP_TAP_MODAL_BOOK_NO)
            })
        ).show(childFragmentManager, "ErrorDialog")
    }

    /**
     * Normalises the dates exactly as updateSearchPayload does, so the booking uses the same start
     * and end as the quote shown.
     */
    private fun updateDates(){

        val defaultStartDate = DateUtils2.parseStartDate(viewModel.startDate)
        val defaultEndDate = DateUtils2.parseEndDate(viewModel.startDate, viewModel.endDate)
        val detailsDates = Pair(defaultStartDate, defaultEndDate)
        val newStartDate = DateUtils2.formatIsoDate(detailsDates.first, true)
        val newEndDate = DateUtils2.formatIsoDate(detailsDates.second, true)
        viewModel.createBooking(newStartDate, newEndDate)
    }

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){

                statusFlowCollectJob()
            }
        }
    }

    private fun checkSuspension() {
        // Returns at once when bookingState.peek() is null; otherwise payment methods are fetched
        // again.
        if (viewModel.bookingState.peek() == null) return
        viewModel.refreshPaymentMethods()
    }

    /**
     * Single path for every new quote: called on first setup and after changes to dates, promo
     * code or insurance tab.
     */
    private  fun updateSearchPayload() {

        val defaultStartDate = DateUtils2.parseStartDate(viewModel.startDate)
        val defaultEndDate = DateUtils2.parseEndDate(viewModel.startDate, viewModel.endDate)
        // The text "null" in any case, such as "NULL", is treated as no promo code, and no promo
        // code is sent as an empty string.
        val promocode = if(viewModel.promoCode?.equals("null", true) == true) {
            null
        }else viewModel.promoCode

        val startDate = DateUtils2.formatIsoDate(defaultStartDate, true)
        val endDate = DateUtils2.formatIsoDate(defaultEndDate, true)

        viewModel.loadVehicleDetail(VehicleDetailPayload(
            includeCollisionDamageWaiver = viewModel.isCdw,
            promoCode = promocode?: "" ,
            scheduledEnd = endDate,
            scheduledStart = startDate,
            vehicleId = viewModel.vehicleId
        ))

    }

     /**
      * Turns a UTC ISO timestamp into a day, month, year and 12-hour time in the default locale
      * for the confirm dialog.
      */
     private fun formatConfirmDate(isoDate: String?): String =
         DateUtils2.reformatDateDefaultLocale(
            isoDate,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "dd MMM yyyy, hh:mm a",
        )

    /**
     * One entry keyed by the location label; an empty string when there is no postal code.
     */
    private fun buildLocationMap(): Map<String, String> =
        mapOf(TrackingEvent.MP_LOCATION.label to (viewModel.vehicleDetail?.carPark?.postalCode.orEmpty()))

    private fun buildConfirmMessage(): String {
        val startDate = formatConfirmDate(viewModel.startDate)
        val endDate = formatConfirmDate(viewModel.endDate)
        return "${getString(R.string.label_start_date)}:<br>$startDate<br><br>${getString(R.string.label_end_date)}:<br>$endDate"
    }

    /**
     * Used only while retries remain; timesLeft is compared as text so "1" picks the singular
     * string.
     */
    private fun showOutstandingFeeDialog(bookingId: Int, amount: String, bookingNo: String, timesLeft: String) {

        MessageDialog.Builder()
            .setTitle(getString(R.string.title_outstanding_fee, amount))
            .setMessage("${ if(timesLeft == "1") getString(R.string.desc_retry_time_left, timesLeft) else getString(R.string.desc_retry_times_left, timesLeft)}.\n${getString(R.string.desc_booking_no, bookingNo)}")
            .setPositiveButton(getString(R.string.generic_continue)){
                // Continue opens the outstanding payment screen for this booking id, which may be
                // 0.
                navigator().pushFragment(bookProxy.outstandingPaymentFragment(bookingId))
            }
            .setNegativeButton(getString(R.string.action_cancel)){}
            .build()
            .show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Suspension notice with only an OK button.
     */
    private fun showSuspendedDialog() {

        MessageDialog.Builder()
            .setTitle(getString(R.string.title_account_status, getString(R.string.suspended)))
            .setMessage(getString(R.string.desc_account_status, getString(R.string.suspended)))
            .setPositiveButton(getString(R.string.generic_ok)){}
            .setHideNegative()
            .build()
            .show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Shown when no retries remain; it has only an OK button and no path to payment.
     */
    private fun showBookingDialog(amount: String, bookingNo: String) {

        MessageDialog.Builder()
            .setTitle(getString(R.string.title_outstanding_fee, amount))
            .setMessage(getString(R.string.desc_outstanding_fee_booking, bookingNo))
            .setPositiveButton(getString(R.string.action_okay)){}
            .setHideNegative()
            .build()
            .show(requireActivity().supportFragmentManager, "")
    }



    companion object FACTORY {
        /**
         * The promo code key is written only when a promo code is given.
         */
        fun newInstance(
            vehicleId: Int,
            startDate: String,
            endDate: String,
            promoCode: String? = null
        ) = CarDetailsFragment().apply {
            // These key strings must match whatever reads the fragment's arguments.
            arguments = bundleOf(
                "extra-vehicle-id" to vehicleId,
                "extra-start-date" to startDate,
                "extra-end-date" to endDate
            ).apply {
                promoCode?.let { putString("extra-promo-code", it) }
            }
        }

        /**
         * Deep-link entry: the whole payload is stored as a serializable value along with whether
         * to open the payment screen.
         */
        fun newDeeplinkInstance(carDetails: CarDetailDeeplinkPayload,  showPaymentFragment: Boolean) =
            CarDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra-car-payload", carDetails)
                    putBoolean("extra-action-payment-detail", showPaymentFragment)
                }
            }
    }

    /**
     * Passed to getMapAsync in initUI; property initialisers run at construction, so it exists
     * before the view is created.
     */
    private val mapReadyCallback = OnMapReadyCallback { onMapReady(it) }

    /**
     * Gives the base fragment the same view model instance this fragment uses.
     */
    override fun provideViewModel(): VehicleDetailViewModel = viewModel


    /**
     * Stores the map for bindVehicleDetails, turns off the toolbar and all gestures, then applies
     * bookProxy's map setup.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.setAllGesturesEnabled(false)
        this.bookProxy.setupMap(requireContext(), googleMap)
    }


    /**
     * Every event must be a RentalState; any other type makes the cast throw.
     */
    override fun onEvent(event: Any) {
        handleEvent(event as RentalState)
    }

    fun handleEvent(event: RentalState) {
        when(event) {
            is RentalState.ErrorResult -> {
                buildDialog(
                    event.error.title,
                    event.error.message,
                    R.raw.error_animation,
                    positiveAction = Pair(getString(R.string.btn_ok), { })

                ).show(childFragmentManager, "ErrorDialog")
            }

            is RentalState.CarDetailsSuccess -> {
                // Stored before binding, because bindVehicleDetails reads viewModel.vehicleDetail
                // and returns when it is null.
                viewModel.vehicleDetail = event.carDetails
                if(viewModel.promoApplied) {

                    viewModel.promoApplied = false
                    MessageToast.show(requireActivity(),
                        getString(R.string.message_promo_applied),
                        isError = false,
                        timeout = 1000L)
                }
                bindVehicleDetails()

            }
            is RentalState.Empty -> {
                // An Empty state resets bookingConfirmed.
                viewModel.bookingConfirmed = false
            }

            is RentalState.BookingSuccess -> {
                // A booking with no id gives 0; the detail screen replaces this one instead of
                // being pushed on top.
                val bookingId = event.booking.id ?: 0
                val fragment = bookProxy.bookingDetailFragment(event.booking, bookingId)
                navigator().replaceFragment(fragment)
            }
            else -> Unit
        }
    }

    /**
     * Dismisses the promo dialog by the tag it was shown with, allowing state loss so it works
     * after state is saved, and closes the progress dialog before the view goes.
     */
    override fun onDestroyView() {
        (childFragmentManager.findFragmentByTag("ActivePromoListDialog") as DialogFragment?)?.dismissAllowingStateLoss()
        progressHelper.dismiss()
        super.onDestroyView()
    }

    /**
     * Order matters: initUI requests the first quote and sets up the map before listeners,
     * bindings and state collection start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setupClickListeners()
        CarDetailsBindings.bindCarDetails(bindingCarDetails)
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_VEHICLE_DETAIL)

        observeViewState()

        // The Book Now button redraws whenever priceFlow emits.
        bindingCarDetails.composeBookNow.setContent {
            val fees = viewModel.priceFlow.collectAsState()
            FdsTheme {
                BookNowButtonContent(
                    fees
                )
            }
        }

        // The payment section redraws when either the payment info or the price changes.
        bindingCarDetails.composeToolbar.setContent {
            val paymentInfo = viewModel.paymentInfoFlow.collectAsState()
            val bookingPrice = viewModel.priceFlow.collectAsState()
            FdsTheme {
                PaymentSectionContent(paymentInfo, bookingPrice)
            }
        }

    }
}
