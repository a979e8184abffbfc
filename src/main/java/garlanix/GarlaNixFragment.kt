/*
 * Drives a vehicle damage-report screen for use before, during and after a trip. Copy, colours and
 * submit behaviour follow the trip status string held by ReportDamageViewModel ("preTrip",
 * "activeTrip" or "postTrip"). onViewCreated reads the arguments into the view model, wires four
 * identical car-side groups (front, driver side, back, passenger side) and builds a Compose submit
 * button. Taps on a group launch suspend work in the view lifecycle scope, passing the fragment or
 * that side's GroupBinding. Results come back as TripEndState events through onEvent, which redraw
 * the groups, show dialogs or navigate.
 */
package garlanix

import app.dialog5.MessageDialog
import app.dialog5.TripEndedDialog
import app.dialog.CommonDialog
import app.reportissue.ReportBaseFragment
import app.trip.ZendeskSessionProxy
import dagger.hilt.android.AndroidEntryPoint
import event.EventObserver
import javax.inject.Inject
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics2.AppInfo
import app.model.AppConfig
import kotlinx.coroutines.launch
import app.common2.LoadingDialog
import app.logging.Logger2
import app.common.PermissionHelper
import resources.ColorIds
import resources.DrawableIds
import reportissue.ui2.LayoutIds
import reportissue.ui2.StringIds
import databinding.FragmentVehicleTripReportBinding as FragmentGarlaNixBinding
import app.binding3.GroupBinding
import app.imagestate.SideReportFragment
import app.text.LinkClickableSpan
import app.theme.FdsTheme
import app.viewbinding.viewBinding
import app.extensions.setVisible
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Hilt-injected fragment built on the fragment_vehicle_trip_report layout; it observes events of
 * any type but handles each one as a TripEndState.
 */
@AndroidEntryPoint(ReportBaseFragment::class)
class GarlaNixFragment : Hilt_GarlaNixFragment(LayoutIds.fragment_vehicle_trip_report), EventObserver<Any?> {

    companion object {
        /**
         * Packs the trip data into arguments under fixed keys. For example, newInstance("B1",
         * 1200, "postTrip") stores an empty booking_no and terminal_id and false for all four
         * vehicle flags. Of these keys, only booking_no, terminal_id and the four flags are read
         * back in onViewCreated.
         */
        fun newInstance(bookingId: String, mileage: Int, tripStatus: String , bookingNum: String = "" , terminalId :String = "" , isVehicleOn : Boolean = false , isLightOn :Boolean = false , isDriverDoorOpen : Boolean = false, isPassengerDoorOpen : Boolean = false ) = GarlaNixFragment().apply {
            val args = Bundle()
            args.putString("booking_id", bookingId)
            args.putInt("mileage", mileage)
            args.putString("trip_status", tripStatus)
            args.putString("booking_no", bookingNum)
            args.putString("terminal_id", terminalId)
            args.putBoolean("ignition_state", isVehicleOn)
            args.putBoolean("light_is_on", isLightOn)
            args.putBoolean("driver_door_is_open", isDriverDoorOpen)
            args.putBoolean("passenger_door_is_open", isPassengerDoorOpen)
            arguments = args
        }
    }



    /**
     * Scoped to this fragment through viewModels(), so it outlives configuration changes;
     * provideViewModel and viewModelOf return this same instance.
     */
    private val viewModel: ReportDamageViewModel by viewModels()

    @Inject lateinit var progressHelper: LoadingDialog
    /**
     * Shared across events: shown on Done for post-trip reports, then updated or dismissed by the
     * Error, EvError, ErrorException, EndTripSuccess and Dismissed branches of handleEvent.
     */
    @Inject lateinit var tripEndedDialog: TripEndedDialog
    @Inject lateinit var appConfig: AppConfig
    @Inject lateinit var appInfo: AppInfo
    /**
     * Only used to build the booking detail fragment pushed after a successful trip end.
     */
    @Inject lateinit var navigationHelper: ZendeskSessionProxy

    override fun provideViewModel(): ReportDamageViewModel = viewModel

    /**
     * Registered as a property initializer, because activity-result launchers have to be
     * registered while the fragment is being initialized. The callback goes on to the
     * enable-Bluetooth check only when every requested permission was granted; any denial ends the
     * flow without a message.
     */
    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
            if (perms.values.all { it }) {
                ensureBluetoothEnabled()
            }
        }

    /**
     * Binds the view inflated from the layout id passed to the superclass constructor.
     */
    private val binding by viewBinding(FragmentGarlaNixBinding::bind)

    /**
     * Every side's tap handler follows this pattern: the work runs in the view lifecycle scope, so
     * it is cancelled when the view is destroyed. The fragment, and for some handlers the side's
     * GroupBinding, is passed on; the View argument is not used.
     */
    private fun onPassengerDamageClick(bindingObj: GroupBinding, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            updatePassengerSideIconJob(this@GarlaNixFragment, bindingObj)
        }
    }

    private fun onPassengerSideClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            submitPassengerSideJob(this@GarlaNixFragment)
        }
    }

    private fun onPassengerCarIconClick(mv: GroupBinding, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            reportPassSideJob(this@GarlaNixFragment ,mv)
        }
    }

    private fun onFrontDamageClick(bindingObj: GroupBinding , view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            updateFrontIconCoroutine(bindingObj)
        }
    }


    private fun onFrontSideClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            submitFrontCoroutine()
        }
    }

    private fun onFrontCarIconClick(bindingObj: GroupBinding, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            reportFrontCoroutine(bindingObj)
        }
    }

    private fun onDriverDamageClick(bindingObj: GroupBinding, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            updateDriverSideIconCoroutine(bindingObj)
        }
    }

    private fun onDriverSideClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            submitDriverSideCoroutine()
        }
    }

    private fun onDriverCarIconClick(bindingObj: GroupBinding, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            reportDriverSideCoroutine(bindingObj)
        }
    }

    private fun onRearDamageClick(bindingObj: GroupBinding, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            updateBackIconCoroutine(bindingObj)
        }
    }
    private fun onRearSideClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            submitBackCoroutine()
        }
    }

    private fun onRearCarIconClick(bindingObj: GroupBinding, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            reportBackCoroutine(bindingObj)
        }
    }

    /**
     * Asks for Bluetooth only when the adapter is missing or off; requestEnableBluetooth checks
     * the same condition again before sending the intent.
     */
    private fun ensureBluetoothEnabled() {
        if (!isBluetoothEnabled()) {
            requestEnableBluetooth()
        }
    }

    /**
     * On API 31 (VERSION_CODES.S) and later, missing Bluetooth runtime permissions are requested
     * with a rationale. On older versions, or when the permissions are already granted, it goes
     * straight to the enable check.
     */
    private fun checkBluetoothPermissions() {
        val isPermissionGranted = PermissionHelper.hasPermissions(requireContext(), PermissionHelper.bluetoothPermissions)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isPermissionGranted) {
            requestPermissionsWithRationale(
                PermissionHelper.bluetoothPermissions,
                bluetoothPermissionLauncher,
                getString(StringIds.rationale_bluetooth)
            )
        } else {
            ensureBluetoothEnabled()
        }
    }


    /**
     * Deselects every side group except the one named. The recognised names are "Front",
     * "driverSide", "Back" and "passengerSide"; any other string deselects all four. Each
     * deselection goes through setCarSideSelected, which hides the group's radio buttons, switches
     * its background to unselected and stores false under the group's layout key.
     */
    private fun updateCarSideVisibility(carSide: String){
        if (carSide !=  "Front") {
            val mvReportFront = binding.mvReportFront
            setCarSideSelected(mvReportFront, "ReportDamage.layoutReportType.Front" , false)
        }

        if (carSide != "driverSide" ) {
            val mvReportDriverSide = binding.mvReportDriverSide
            setCarSideSelected(mvReportDriverSide,  "ReportDamage.layoutReportType.DriverSide" , false)
        }

        if (carSide != "Back" ) {
            val mvReportBack = binding.mvReportBack
            setCarSideSelected(mvReportBack,  "ReportDamage.layoutReportType.Back" , false)
        }

        if (carSide != "passengerSide" ) {
            val mvReportPassengerSide = binding.mvReportPassengerSide
            setCarSideSelected(mvReportPassengerSide, "ReportDamage.layoutReportType.PassSide" , false)
        }
    }


    /**
     * During an "activeTrip" the group is shown only when the flag is true; for any other status
     * the group is always shown and the flag is ignored.
     */
    private fun updateLayoutVisibility(bindingObj: GroupBinding, visibility:Boolean) {

        when (viewModel.getTripStatus()) {
            "activeTrip" -> {
                bindingObj.apply {
                    root.setVisible(visibility)
                }
            }else -> {
            bindingObj.apply {
                root.setVisible(true)
            }
            }
        }
    }

    /**
     * The new fragment's arguments are replaced wholesale with booking id, side and booking
     * number, so any arguments already on that instance are dropped.
     */
    internal fun openDamageReport(carSide: String) {
        navigator.pushFragment(
            SideReportFragment.newInstance().apply {
                arguments = Bundle().apply {
                    putString("key_booking_id", viewModel.getBookingId())
                    putString("key_car_side", carSide)
                    putString("key_booking_num", viewModel.getBookingNum())
                }
            }
        )
    }

    /**
     * During an active trip the screen reads as a pending summary: the description and time-spent
     * lines are hidden, every group gets the active background and no damage choice starts
     * checked.
     */
    private fun setActiveTripUi(){
        val binding = this.binding
        // UI set karo
        binding.tvTitle.text = getString(StringIds.pending_summary_title)
        binding.tvSubtitle.text = getString(StringIds.pending_summary_subtitle)
        binding.tvDesc1.setVisible(false)
        binding.tvTimeSpend.setVisible(false)
        binding.tvLiveChat.text = getString(StringIds.pending_summary_live_chat)
        viewModel.setSubmitButtonText(getString(StringIds.pending_summary_submit_button))

        binding.mvReportFront.layoutContainer.background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_side_active)
        binding.mvReportDriverSide.layoutContainer.background = ContextCompat.getDrawable(requireContext(),DrawableIds.bg_side_active)
        binding.mvReportBack.layoutContainer.background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_side_active)
        binding.mvReportPassengerSide.layoutContainer.background = ContextCompat.getDrawable(requireContext(),DrawableIds.bg_side_active)

        binding.mvReportFront.radioGroup.clearCheck()
        binding.mvReportDriverSide.radioGroup.clearCheck()
        binding.mvReportBack.radioGroup.clearCheck()
        binding.mvReportPassengerSide.radioGroup.clearCheck()
    }
    /**
     * After a trip, every group's first radio button gets the same damage-option label. Unlike the
     * active-trip setup, backgrounds and checked states are left as they are.
     */
    private fun setPostTripUi(){
        val binding = this.binding
        binding.tvTitle.text = getString(StringIds.end_trip_summary_title)
        binding.tvDesc1.text = getString(StringIds.end_trip_summary_desc)
        binding.tvSubtitle.text = getString(StringIds.end_trip_summary_subtitle)
        binding.tvTimeSpend.text = getString(StringIds.end_trip_summary_time_spent)
        binding.tvLiveChat.text = getString(StringIds.end_trip_summary_live_chat)
        viewModel.setSubmitButtonText(getString(StringIds.end_trip_summary_submit_button))

        binding.mvReportFront.radioButton.text = getString(StringIds.end_trip_summary_damage_option)
        binding.mvReportDriverSide.radioButton.text = getString(StringIds.end_trip_summary_damage_option)
        binding.mvReportBack.radioButton.text = getString(StringIds.end_trip_summary_damage_option)
        binding.mvReportPassengerSide.radioButton.text = getString(StringIds.end_trip_summary_damage_option)

    }

    /**
     * Ties loading observation to this fragment, sets the pending state to the string "true" and
     * resets the groups to their icons and titles. It also sets the button label before the
     * Compose content that hosts SubmitButtonComposable is created.
     */
    private fun initComposeUi() {
        progressHelper.observeLoading(this , viewModel.getLoadingState())
        viewModel.setPendingState("true")
        resetReportViews()
        updateSubmitButtonText()
        binding.composeView.setContent {
            FdsTheme {
                SubmitButtonComposable(fragment = this)
            }
        }
    }



    /**
     * A device with no Bluetooth adapter yields null here and counts as disabled.
     */
    private fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }

    /**
     * With damage reported, pre- and post-trip submissions first go through a non-cancelable
     * confirmation dialog, and only its positive button sends the report: resubmitReport before a
     * trip, submitReport plus the progress state after one. Without damage, the status is tracked
     * and submitReport runs at once for every status. In both paths, all four groups are
     * deselected right away, before any dialog is answered.
     */
    private fun onSubmitClicked() {
        Logger2.verbose("Submit button clicked")
        if (viewModel.hasAnyDamageReported()) {
            Logger2.verbose("Vehicle report is pending")
            if (viewModel.getTripStatus() == "preTrip") {
                showSuccessDialog(
                    title = getString(StringIds.pre_trip_pending_alert_title),
                    message = getString(StringIds.pre_trip_pending_alert_subtitle),
                    positive = getString(StringIds.pre_trip_pending_alert_button) to {viewModel.resubmitReport()
                                                            viewModel.trackPreTripSubmit()},
                    negative = getString(StringIds.action_cancel) to { viewModel.trackPreTripCancel() }
                )
            }else if(viewModel.getTripStatus() == "postTrip"){
                Logger2.verbose("Trip status is post trip")
                showSuccessDialog(
                    title = getString(StringIds.end_trip_submit_alert_title),
                    message = getString(StringIds.end_trip_submit_alert_subtitle),
                    positive = getString(StringIds.end_trip_submit_alert_button) to {viewModel.submitReport()
                                                           viewModel.showInProgress()
                                                           viewModel.trackPostTripSubmit()},
                    negative = getString(StringIds.action_cancel) to {viewModel.trackPostTripCancel()}
                )
            }
        } else {
                // Post-trip shows the progress state before submitting; a status string outside
                // the three known values skips tracking but still submits.
                when (viewModel.getTripStatus()) {
                    "activeTrip" -> {
                        viewModel.trackPendingReport()
                    }
                    "postTrip" -> {
                        viewModel.trackPostTripSubmit()
                        viewModel.showInProgress()
                    }
                    "preTrip" -> {
                        viewModel.trackPreTripSubmit()
                    }
                }
            viewModel.submitReport()
        }
        // Each call deselects the three other sides, so the four calls together leave every group
        // deselected. For example, the "Front" call clears driver, back and passenger, and the
        // "Back" call then clears front.
        updateCarSideVisibility("Front")
        updateCarSideVisibility("Back")
        updateCarSideVisibility("driverSide")
        updateCarSideVisibility("passengerSide")
    }

    /**
     * Restores each group's car icon and title and unchecks its radio group; state icons set later
     * by updateCarIconState replace these backgrounds.
     */
    private fun resetReportViews() {
        binding.mvReportFront.apply {
            imageView.background =
                ContextCompat.getDrawable(requireContext(), DrawableIds.ic_car_front)
            titleText.text = getString(StringIds.report_front_title)
            radioGroup.clearCheck()
        }
        binding.mvReportDriverSide.apply {
            imageView.background =
                ContextCompat.getDrawable(requireContext(), DrawableIds.ic_car_driver_side)
            titleText.text = getString(StringIds.report_driver_side_title)
            radioGroup.clearCheck()
        }
        binding.mvReportBack.apply {
            imageView.background =
                ContextCompat.getDrawable(requireContext(), DrawableIds.ic_car_back)
            titleText.text = getString(StringIds.report_back_title)
            radioGroup.clearCheck()
        }
        binding.mvReportPassengerSide.apply {
            imageView.background =
                ContextCompat.getDrawable(requireContext(), DrawableIds.ic_car_passenger_side)
            titleText.text = getString(StringIds.report_passenger_side_title)
            radioGroup.clearCheck()
        }
    }

    /**
     * Turns the first occurrence of the generic live-chat text inside tvLiveChat's current text
     * into a coloured, clickable span that starts the report-issue flow. It must run after the
     * trip-specific text is set, because a later text assignment would replace the spans.
     * LinkMovementMethod is what lets the TextView pass taps on to clickable spans.
     */
    private fun setupLiveChatLink() {
        val fullText = binding.tvLiveChat.text.toString()
        val spannable = SpannableString(fullText)

        val linkColor = ContextCompat.getColor(requireContext(),
            ColorIds.link_color
        )
        val linkText = getString(StringIds.generic_livechat)
        val start = fullText.indexOf(linkText)
        val end = start + linkText.length


            spannable.setSpan(LinkClickableSpan(requireContext()) {
                viewModel.startReportIssue()
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tvLiveChat.text = spannable
        binding.tvLiveChat.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setBindViews(binding: FragmentGarlaNixBinding) {}

    /**
     * The close button pops this screen; each side then receives its three listeners.
     */
    private fun setupClickListeners() {
        binding.btnClose.setOnClickListener { onCloseClick(it) }

        setupFrontClickListeners()
        setupDriverSideClickListeners()
        setupRearClickListeners()
        setupPassengerClickListeners()
    }

    private fun onCloseClick(view: View) {
        navigator.popCurrent()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read args and set booking info
        arguments?.let {
            // The two-argument getString and the elvis fallback both turn a missing key into an
            // empty string, and a missing boolean reads as false.
            val bookingNo = it.getString("booking_no", "")
            val terminalId = it.getString("terminal_id") ?: ""
            viewModel.setBookingInfo(bookingNo, terminalId , it.getBoolean("ignition_state"), it.getBoolean("light_is_on"), it.getBoolean("driver_door_is_open"), it.getBoolean("passenger_door_is_open"))
        }

        // Keeps the soft keyboard hidden while this screen is shown.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        
        val binding = this.binding

        this.setBindViews(binding)

        // Photo-step analytics fire only before and after a trip; an active trip tracks nothing
        // here.
        when (viewModel.getTripStatus()) {
            "preTrip" -> {
                viewModel.trackPreTripPhotos()
            }
            "postTrip" -> {
                viewModel.trackPostTripPhotos()
            }
        }

        // Bluetooth permission and enabling are requested only for post-trip reports.
        if(viewModel.getTripStatus() == "postTrip"){
            checkBluetoothPermissions()
        }

        this.setupClickListeners()

        // The view lifecycle scope dispatches on Dispatchers.Main.immediate, so this block starts
        // at once and runs up to its first suspension before initComposeUi; the three loads run in
        // this order within it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showInitial()
            viewModel.loadPendingFlags()
            viewModel.refreshSectionCounts()
        }
        this.initComposeUi()

        viewModel.checkFormState()

        // Runs after initComposeUi so that active- and post-trip copy overrides the defaults,
        // while pre-trip keeps the layout's text. The submit label is set again here with the same
        // resource that updateSubmitButtonText already chose.
        when (viewModel.getTripStatus()) {
            "activeTrip" -> {
                setActiveTripUi()
            }
            "postTrip" -> {
                setPostTripUi()
            }
        }

        // Runs last so the link is applied to the final live-chat text.
        this.setupLiveChatLink()
    }


    /**
     * In every group, a container tap starts the side's report job, radioButton2 starts the side's
     * submit job and radioButton starts the side's icon-update job.
     */
    private fun setupRearClickListeners() {
        val rearBinding = binding.mvReportBack
        rearBinding.layoutContainer.setOnClickListener { view ->
            onRearCarIconClick(rearBinding, view)
        }
        rearBinding.radioButton2.setOnClickListener { view ->
            onRearSideClick(view)
        }
        rearBinding.radioButton.setOnClickListener { view ->
            onRearDamageClick(rearBinding, view)
        }
    }

    private fun setupDriverSideClickListeners() {
        val driverSideBinding = binding.mvReportDriverSide
        driverSideBinding.layoutContainer.setOnClickListener { view ->
            onDriverCarIconClick(driverSideBinding, view)
        }
        driverSideBinding.radioButton2.setOnClickListener { view ->
            onDriverSideClick(view)
        }
        driverSideBinding.radioButton.setOnClickListener { view ->
            onDriverDamageClick(driverSideBinding, view)
        }
    }

    private fun setupFrontClickListeners() {
        val frontBinding = binding.mvReportFront
        frontBinding.layoutContainer.setOnClickListener { view ->
            onFrontCarIconClick(frontBinding, view)
        }
        frontBinding.radioButton2.setOnClickListener { view ->
            onFrontSideClick(view)
        }
        frontBinding.radioButton.setOnClickListener { view ->
            onFrontDamageClick(frontBinding, view)
        }
    }

    private fun setupPassengerClickListeners() {
        val passengerSideBinding = binding.mvReportPassengerSide
        passengerSideBinding.layoutContainer.setOnClickListener { view ->
            onPassengerCarIconClick(passengerSideBinding, view)
        }
        passengerSideBinding.radioButton2.setOnClickListener { view ->
            onPassengerSideClick(view)
        }
        passengerSideBinding.radioButton.setOnClickListener { view ->
            this@GarlaNixFragment.onPassengerDamageClick(passengerSideBinding, view)
        }
    }

    /**
     * Pre-trip and active-trip have their own labels; post-trip and any unknown status fall back
     * to the end-trip label.
     */
    private fun updateSubmitButtonText() {
        val buttonTextRes = when (viewModel.getTripStatus()) {
            "preTrip" -> StringIds.pre_trip_summary_submit_button
            "activeTrip" -> StringIds.pending_summary_submit_button
            else -> StringIds.end_trip_summary_submit_button
        }
        viewModel.setSubmitButtonText(getString(buttonTextRes))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate on the parent fragment manager, so a result sent while this view
        // is gone is delivered once the fragment is started again.
        setFragmentResultListener("self_report") { _, result ->
            val isSelfReport = result.getBoolean("is_self_report")
            // A false flag does nothing, and each true result adds another sheet under the same
            // tag.
            if (isSelfReport) {
                val dialog = SelfReportBottomSheet()
                childFragmentManager
                    .beginTransaction()
                    .add(dialog, SelfReportBottomSheet.TAG)
                    .commit()
            }
        }
    }


    private fun showSuccessDialog(
        title: String,
        message: String,
        positive: Pair<String, () -> Unit>,
        negative: Pair<String , () -> Unit>
    ) {
        // Created with isCancelable = false, so the caller's button actions are the intended way
        // out of the dialog.
        CommonDialog.create(
            fragment = this,
            title = title,
            message = message,
            okCta = positive,
            cancelCta = negative,
            isCancelable = false
        ).show(childFragmentManager, "SuccessDialog")
    }


    private fun showErrorDialog(title: String, message: String) {
        // Shows a single OK button whose action is empty.
        CommonDialog.create(
            fragment = this,
            title = title,
            message = message,
            okCta = getString(StringIds.action_ok) to { },
        ).show(childFragmentManager, "ErrorDialog")
    }

    private fun showAlertDialog(title: String, message: String , currentHubRef: String = "" , onDismissListener: () -> Unit = {}) {
        // Shown through the activity rather than childFragmentManager; only the title, message and
        // dismiss action reach the dialog.
        MessageDialog.show(
            activity = requireActivity(),
            title = title,
            msg = message,
            textButton = getString(StringIds.generic_ok),
            action = onDismissListener
        )
    }

    private fun requestEnableBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, 13)
        }
    }

    /**
     * Shows the radio group only for a selected side and saves the flag under the given key, for
     * example "ReportDamage.layoutReportType.Back". The background then switches between the
     * selected and unselected drawables.
     */
    private fun setCarSideSelected(mv: GroupBinding, carSide: String, selected: Boolean) {
        mv.radioGroup.setVisible(selected)
        viewModel.saveLayoutFlag(carSide, selected)
        mv.layoutContainer.background = if (selected)
            ContextCompat.getDrawable(requireContext(), DrawableIds.bg_side_selected)
        else
            ContextCompat.getDrawable(requireContext(), DrawableIds.bg_side_unselected)
    }

    /**
     * Always unchecks the group first. State 1 with a positive count marks damage: for example,
     * state 1 and count 3 show the damaged icon, check and highlight child 0 and clear child 1's
     * background. State 1 with count 0 shows the no-damage icon only during an active trip. State
     * 2 checks and highlights child 1 with the no-damage icon. Any other value, such as the 0 used
     * for an unset state, leaves only the cleared group. The group needs at least two children.
     */
    private fun updateCarIconState(state: Int, stateCount: Int, imageView: ImageView, radioG: RadioGroup) {
        radioG.clearCheck()
        when (state) {
            1 -> {
                if (stateCount > 0) {
                    imageView.background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_icon_damaged)
                    radioG.check(radioG.getChildAt(0).id)
                    radioG.getChildAt(0).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_radio_selected)
                    radioG.getChildAt(1).background = null
                }
                if (viewModel.getTripStatus() ==  "activeTrip" && stateCount == 0) {
                    imageView.background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_icon_no_damage)
                }
            }
            2 -> {
                imageView.background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_icon_no_damage)
                radioG.check(radioG.getChildAt(1).id)
                radioG.getChildAt(1).background = ContextCompat.getDrawable(requireContext(), DrawableIds.bg_radio_selected)
                radioG.getChildAt(0).background = null
            }
        }
    }

    override fun onEvent(event: Any?) {
        // Every incoming event is cast to TripEndState before handling.
        handleEvent(event as TripEndState)
    }

    fun handleEvent(event: TripEndState) {
        when (event) {
            is TripEndState.Closed -> {
                // On Closed, each side's state (0 when unset) and count are re-read, its icon and
                // radio group redrawn and its visibility applied. The form is rechecked after all
                // four sides.
                val state = viewModel.getFrontState().value ?: 0
                val count =  viewModel.getFrontCount()
                updateCarIconState(state, count, binding.mvReportFront.imageView, binding.mvReportFront.radioGroup)
                updateLayoutVisibility(binding.mvReportFront, viewModel.isFrontChecked())


                val driverState = viewModel.getDriverSideState().value ?: 0
                val driverCount =  viewModel.getDriverSideCount()
                updateCarIconState(driverState, driverCount, binding.mvReportDriverSide.imageView, binding.mvReportDriverSide.radioGroup)
                updateLayoutVisibility(binding.mvReportDriverSide, viewModel.isDriverSideChecked())

                val backState = viewModel.getBackState().value ?: 0
                val backCount =  viewModel.getBackCount()
                updateCarIconState(backState, backCount, binding.mvReportBack.imageView, binding.mvReportBack.radioGroup)
                updateLayoutVisibility(binding.mvReportBack, viewModel.isBackChecked())

                val passengerState = viewModel.getPassengerSideState().value ?: 0
                val passengerCount =  viewModel.getPassengerSideCount()
                updateCarIconState(passengerState, passengerCount, binding.mvReportPassengerSide.imageView, binding.mvReportPassengerSide.radioGroup)
                updateLayoutVisibility(binding.mvReportPassengerSide, viewModel.isPassengerSideChecked())
                viewModel.checkFormState()

            }
            is TripEndState.Done -> {
                // Sets the success result before any navigation, so the caller receives it even
                // when this screen stays open for the post-trip dialog.
                setFragmentResult(
                "vsr_report",
                bundleOf("is_report_success" to true)
                )
                // Post-trip logs a Crashlytics breadcrumb and stays on this screen, showing the
                // trip-ended dialog whose callback sets the form state to false; any other status
                // pops the screen instead.
                if(viewModel.getTripStatus() == "postTrip"){
                    FirebaseCrashlytics.getInstance().log("EndTripFragment.BTN_END_TRIP")
                    tripEndedDialog.show(requireContext()) { viewModel.updateFormState(false) }
                }
                if(viewModel.getTripStatus() != "postTrip") {
                    navigator.popCurrent()
                }
            }
            is TripEndState.Cancelled -> {
                navigator.popCurrent()
            }
            is TripEndState.Error -> {
                // Error dismisses the trip-ended dialog only after a trip, while EvError and
                // ErrorException always dismiss it and first set the form state back to true.
                if(viewModel.getTripStatus() == "postTrip"){
                    tripEndedDialog.dismiss()
                }
                showErrorDialog(event.error.title, event.error.message)
            }
            is TripEndState.EvError -> {
                viewModel.updateFormState(true)
                tripEndedDialog.dismiss()
                showAlertDialog(event.error.title, event.error.message, viewModel.getBookingNum())
            }
            is TripEndState.ErrorException -> {
                viewModel.updateFormState(true)
                tripEndedDialog.dismiss()
                val errorTitleLocal = getString(StringIds.generic_error)
                showAlertDialog(errorTitleLocal, event.error.message)
            }
            is TripEndState.EndTripSuccess -> {
                val vehicle = event.data.vehicle
                // An empty image list gives an empty string; otherwise the first image's string
                // form is passed on to the booking detail screen.
                val img =    if (vehicle?.vehicleImages?.isEmpty() == true) "" else  vehicle?.vehicleImages?.get(0).toString()
                viewModel.updateFormState(true)
                // Fills the progress before dismissing the dialog, and clears the navigator's back
                // stack before pushing booking details for the ended trip.
                tripEndedDialog.setProgress(1f)
                tripEndedDialog.dismiss()
                viewModel.cancelReportIssue()
                navigator.clearBackStack()
                navigator.pushFragment(navigationHelper.createBookingDetailFragment( event.data , img ))
            }
            is TripEndState.Dismissed -> {
                // A mileage charge failure closes the trip-ended dialog and shows a dialog whose
                // OK button finishes the trip.
                tripEndedDialog.dismiss()
                CommonDialog.create(
                    fragment = this,
                    title = getString(StringIds.mileage_charge_failed_title),
                    message = getString(StringIds.mileage_charge_failed_message),
                    okCta = getString(StringIds.action_okay) to { viewModel.finishTrip() },
                ).show(childFragmentManager, "ErrorDialog")
            }
            else -> {}
        }
    }


    /**
     * These internal wrappers let code in the same module outside the class reach the fragment's
     * private members; each one only delegates.
     */
    internal fun viewModelOf(): ReportDamageViewModel = viewModel
    internal fun getBindingOf(): FragmentGarlaNixBinding = binding
    internal fun setCarSideSelectedOf(mv: GroupBinding, carSide: String, selected: Boolean) = setCarSideSelected(mv, carSide, selected)
    internal fun updateCarSide(side: String) = updateCarSideVisibility(side)
    internal fun openDamageReportOf(side: String) = openDamageReport(side)
    internal fun updateCarIconStateOf(carIconState: Int, stateCount: Int, imageView: ImageView, radioGroup: RadioGroup) =
        updateCarIconState(carIconState, stateCount, imageView, radioGroup)
    /**
     * Runs the same flow as a submit tap, including the confirmation dialogs and the deselection
     * of all four groups.
     */
    internal fun submitOf() = onSubmitClicked()
}

/** The report screen's view model and binding, for its click coroutines. */
internal fun getViewModelOf(fragment: GarlaNixFragment): ReportDamageViewModel = fragment.viewModelOf()
/**
 * Delegates to the member of the same name, taking the fragment as an argument.
 */
internal fun getBindingOf(fragment: GarlaNixFragment): FragmentGarlaNixBinding = fragment.getBindingOf()
