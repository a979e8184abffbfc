/*
 * Shows one booking and acts on it. onCreateView wraps the inflated layout in
 * BookingDetailBinding. onViewCreated binds the view model, wires the buttons and, while the view
 * is started, collects the view model's actions, the booking state and the car's connection
 * events. Several taps build a helper from this fragment and invoke it, and the internal getters
 * and setters below expose the binding and per-booking fields. Bluetooth work passes the
 * permission check, then the adapter check, and lock toggles are serialised by one mutex.
 */
package booking.detail

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.TrackingEvent
import app.booking.ui.BookingDetailBinding
import app.booking.ui.MainBinding
import app.common.PreferenceStorage
import app.date.format.DateUtils
import app.imagepager.ImagePagerAdapter
import app.common2.openMaps
import app.model.AppConfig
import app.navigation.BookingNavigationProxy
import app.navigation2.FragmentNavigator
import app.theme.FdsTheme
import app.trips.communityrules.CommunityRulesFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sg.bravetor.booking.R
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.rent.CarDetails
import triplayout.LayoutIds

/**
 * One booking: its status, car, times and car park, and what can be done with it now — connect
 * to the car and lock, unlock or flash its lights, end the session, cancel, extend, see the
 * estimate. Opened with the booking's id (deep link, bookings lists), optionally with the booking
 * already loaded.
 */
@AndroidEntryPoint(Fragment::class)
class BookingDetailFragment : Hilt_BookingDetailFragment() {

    /**
     * Read here only for the isCleanlinessFinish flag checked in openCleanlinessRating.
     */
    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var dateFormatter: DateUtils

    /**
     * Supplies the EV chargers, charging-guide and support links opened from the guide rows;
     * getFeatureConfig hands it out as well.
     */
    @Inject
    lateinit var appConfig: AppConfig

    /** Makes the screens the booking leads to (app.booking.bridge.BookingNavigationBridge). */
    @Inject
    lateinit var bookingNavigation: BookingNavigationProxy

    /**
     * Scoped to this fragment, so it survives configuration changes; that is why the startup loads
     * in onViewCreated run only when there is no saved state.
     */
    internal val viewModel: BookingDetailViewModel by viewModels()

    /** The same view model, under the name the booking-detail parts use. */
    internal val viewModelOf: BookingDetailViewModel get() = viewModel

    /**
     * Assigned in onCreateView; reading it before then throws, and only this class can replace it.
     */
    lateinit var binding: MainBinding
        private set

    internal val carPhotoPagerAdapterFactory = CarPhotoPagerAdapterFactory

    /**
     * Taps on a parking photo do nothing; the list is laid out horizontally in onViewCreated and
     * is reached through getParkingPhotosAdapter.
     */
    private val parkingPhotosAdapter = CarPhotoAdapter {}
    private var googleMap: GoogleMap? = null
    private var bookingHeader = ""
    private var bookingFooter = ""
    private var bookingDescription = ""
    private var bookingStatus: BookingStatus? = null
    /**
     * Set by refreshBooking when a reload is asked for; isRefreshing reports it and
     * setPendingRefresh resets it.
     */
    private var pendingRefresh = false
    private var showAbilityAlert = false
    /**
     * The Bluetooth action waiting on the permission dialog; only one is held, so a second request
     * before the answer replaces the first.
     */
    private var pendingAfterPermission: (() -> Unit)? = null
    /**
     * Held for the whole of toggleCarLock, so overlapping taps run one after another.
     */
    private val carLockToggle = Mutex()

    /** The bottom sheet shown over the booking (the cleanliness rating), while it is open. */
    internal var activeBottomSheet: BottomSheetDialogFragment? = null

    /**
     * Registered as a field initialiser because result launchers must be registered while the
     * fragment is being created; registering later would throw.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionsCallback {
            // The held action runs once on the result and is then dropped, so a later result
            // cannot repeat it.
            pendingAfterPermission?.invoke()
            pendingAfterPermission = null
        })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, since the fragment manager adds the returned root to the
        // container.
        val view = inflater.inflate(LayoutIds.fragment_booking_detail, container, false)
        binding = BookingDetailBinding(DataBindingUtil.getDefaultComponent(), view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's observable values update only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = parkingPhotosAdapter

        // refreshBooking marks the pull as pending and reloads; renderAction stops the spinner on
        // the next action that is neither Loading nor Idle.
        binding.swipeRefresh.setOnRefreshListener { refreshBooking() }
        binding.btnCancelBooking.setOnClickListener { confirmCancel() }
        binding.btnExtendBooking.setOnClickListener { openExtend() }
        binding.tvTotalPaidAmount.setOnClickListener { openEstimate() }
        binding.btnConnect.setOnClickListener {
            trackAnalyticsEvent(TrackingEvent.MP_TAP_CONFIRMED_CONNECT)
            LifecycleLauncher(this).invoke()
        }
        binding.btnLockUnlock.setOnClickListener {
            trackAnalyticsEvent(TrackingEvent.MP_TAP_ONGOING_LOCK)
            // Run on the view's scope, so a toggle still waiting on the mutex is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { ToggleCarLockCoroutine(this@BookingDetailFragment).invoke(this) }
        }
        binding.btnHazard.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { FlashLightsCoroutine(this@BookingDetailFragment).invoke(this) }
        }
        binding.btnEndSession.setOnClickListener {
            trackAnalyticsEvent(TrackingEvent.MP_TAP_ONGOING_END_BOOKING)
            ScheduleRefresh(this).invoke()
        }
        binding.inspectionReport.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { ContinueInspectionAction(this@BookingDetailFragment).invoke(this) }
        }
        binding.quaternaryButton.setOnClickListener { openRefuel() }
        binding.cancelButton.setOnClickListener {
            trackAnalyticsEvent(TrackingEvent.MP_TAP_ONGOING_REPORT_ACCIDENT)
            (requireActivity() as FragmentNavigator).pushFragment(bookingNavigation.createReportIssueFragment(viewModel.bookingId.toString()))
        }
        binding.cardSeven.setOnClickListener { openReceipt() }

        // The compose section under the booking reports its row taps to guides.
        binding.composeBottom.setContent { FdsTheme { BookingDetailBody(viewModel, listener = guides) } }

        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors start together each time the view reaches STARTED and are
            // cancelled when it stops, so nothing is rendered while the screen is hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.eventFlow<BookingAction>().collect { renderAction(it) } }
                launch { CollectBookingDetailsCoroutine(this@BookingDetailFragment).invoke() }
                // observeVehicleEvents may give null, and then no connection events are collected.
                launch { viewModel.observeVehicleEvents()?.collect(ConnectionStateCollector(this@BookingDetailFragment)) }
            }
        }

        // Only on first creation; after recreation the retained view model already holds the
        // booking, so these loads are not repeated.
        if (savedInstanceState == null) {
            viewModel.saveBookingId()
            viewModel.startBooking()
            viewLifecycleOwner.lifecycleScope.launch { viewModel.fetchPreTripStatus() }
        }
    }

    /**
     * The guide rows under the booking: the charging rows open the EV charging screens, both under
     * EV_CHARGING_TAG; the chargers near by open in Maps, the charging guide and the car's page in
     * a browser.
     */
    private val guides = object : BookingDetailListener {
        override fun onReadCommunityRulesClick() {
            (requireActivity() as FragmentNavigator).pushFragment(CommunityRulesFragment.newInstance(viewModel.bookingId.toString(), true, 0))
        }
        override fun onTrackEvChargingClick() {
            (requireActivity() as FragmentNavigator).pushFragment(
                bookingNavigation.createCpoBottomSheet(viewModel.bookingId, null, "BookingDetailFragment", true), tag = "EV_CHARGING_TAG",
            )
        }
        override fun onFindEvChargersClick() {
            openMaps(appConfig.evChargersNearMeLink) { trackAnalyticsEvent(TrackingEvent.MP_TAP_FIND_EV_CHARGERS_NEAR_YOU) }
        }
        override fun onConnectToEvChargerClick() {
            (requireActivity() as FragmentNavigator).pushFragment(
                bookingNavigation.createEvChargerReminderFragment(viewModel.bookingId, viewModel.bookingState.value?.bookingNo.orEmpty()), tag = "EV_CHARGING_TAG",
            )
        }
        override fun onLearnHowToChargeClick() {
            // bookingStatus is the value last given to setBookingStatus, sent as the text "null"
            // when none has been given.
            trackAnalyticsEvent(TrackingEvent.MP_TAP_LEARN_HOW_TO_CHARGE, mapOf(TrackingEvent.MP_BOOKING_STATUS.label to bookingStatus.toString()))
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.learnHowToChargeWebLink)))
        }
        override fun onLearnMoreClick() {
            trackAnalyticsEvent(TrackingEvent.MP_TAP_ONGOING_LEARN_MORE)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.contactSupportUrl)))
        }
    }

    /** The fuel card's PIN for refuelling the booked car. */
    private fun openRefuel() {
        trackAnalyticsEvent(TrackingEvent.MP_TAP_ONGOING_REFUEL)
        // The tap is tracked even when no booking is loaded; in that case nothing opens.
        val booking = viewModel.bookingState.value ?: return
        val vehicle = booking.vehicle
        // A booking without a vehicle passes vehicle id 0 and empty plate and fuel names.
        bookingNavigation.createPetrolBottomSheet(vehicle?.id ?: 0, viewModel.bookingId, vehicle?.plateNumber.orEmpty(), vehicle?.vehicleFuelName.orEmpty())
            .show(childFragmentManager, "RefuelBottomSheet")
    }

    /** A closed booking's receipt: the cancelled one, or what the completed trip cost. */
    private fun openReceipt() {
        val booking = viewModel.bookingState.value ?: return
        // The first vehicle image, or an empty string when there is none.
        val image = booking.vehicle?.vehicleImages?.firstOrNull().orEmpty()
        (requireActivity() as FragmentNavigator).pushFragment(
            if (booking.status == BookingStatus.CANCELED) bookingNavigation.createCancelledReceiptFragment(booking, image)
            else bookingNavigation.createCompletedReceiptFragment(booking, image)
        )
    }

    private fun renderAction(action: BookingAction) {
        // The progress overlay shows only for Loading and hides for every other action.
        binding.progressLayout.visibility = if (action is BookingAction.Loading) View.VISIBLE else View.GONE
        // Any real result ends a pull-to-refresh; Loading and Idle leave the spinner as it is.
        if (action !is BookingAction.Loading && action !is BookingAction.Idle) {
            binding.swipeRefresh.isRefreshing = false
        }
        when (action) {
            is BookingAction.BookingDetailSuccess -> {
                bindBookingDetail(action)
                // Each successful load also checks whether the cleanliness sheet is due.
                openCleanlinessRating(action.data)
            }
            is BookingAction.BookingCancelSuccess -> {
                Toast.makeText(requireContext(), R.string.booking_detail_cancelled, Toast.LENGTH_SHORT).show()
                // Reloads so the screen shows the cancelled booking.
                viewModel.startBooking()
            }
            is BookingAction.Error -> showMessage(action.error.title, action.error.message)
            is BookingAction.TelemetryError ->
                showMessage("", action.error?.message ?: getString(R.string.booking_detail_car_error))
            BookingAction.BookingDetailFailed -> showMessage("", getString(R.string.booking_detail_car_error))
            BookingAction.Confirmed -> viewModel.startBooking()
            // The rating posted (submitRating): the sheet closes (its high-rating view has no button)
            BookingAction.Completed -> if (activeBottomSheet?.isAdded == true) DismissBottomSheetAction(this).invoke()
            is BookingAction.CalmeTorCheck -> onEndSessionCheck(action.state)
            else -> {}
        }
    }

    /** The car's answer before ending the trip: only a locked car with lights and ignition off may end it. */
    private fun onEndSessionCheck(state: CheckState) {
        val message = when (state) {
            // Cancelled is the one state that goes ahead: the check is cleared, the checklist
            // opens, and the return skips the message below.
            CheckState.Cancelled -> {
                viewModel.showComplete()
                openEndTripChecklist()
                return
            }
            // Every other state is cleared the same way and shown as a message; for example,
            // Failure shows booking_detail_end_check_headlights.
            CheckState.Idle -> R.string.booking_detail_end_check_unlocked
            CheckState.Failure -> R.string.booking_detail_end_check_headlights
            CheckState.Loading -> R.string.booking_detail_end_check_ignition
            CheckState.Success -> R.string.booking_detail_end_check_both
            CheckState.Expired -> R.string.booking_detail_end_check_unknown
        }
        viewModel.showComplete()
        showMessage("", getString(message))
    }

    /** Ending the trip: the checklist, then the car's sides, then the trip ends (calmetor, garlanix). */
    private fun openEndTripChecklist() {
        // Both are snapshots at the moment of the tap; an unknown odometer goes as 0 and an
        // unknown flag counts as false, since each is compared with true.
        val status = viewModel.vehicleStatusFlow.value
        val booking = viewModel.bookingState.value
        (requireActivity() as FragmentNavigator).pushFragment(
            bookingNavigation.createTerminalFragment(
                viewModel.bookingId.toString(), status.odometer ?: 0, booking?.bookingNo.orEmpty(),
                booking?.tokenDetail?.deviceId.orEmpty(), status.ignitionIsOn == true, status.lightsIsOn == true,
                status.driverDoorIsOpen == true, status.passengerDoorIsOpen == true,
            )
        )
    }

    /** The car's availability picks the booking's new times; DateRangeChanged reloads the booking once extended. */
    private fun openExtend() {
        trackAnalyticsEvent(TrackingEvent.MP_TAP_ONGOING_EXTEND)
        val booking = viewModel.bookingState.value ?: return
        // Built once here and called from the date-range callback, which casts both values to
        // String; a value of another type would throw.
        val dateRangeChanged = DateRangeChanged(this)
        (requireActivity() as FragmentNavigator).pushFragment(
            bookingNavigation.createDateRangeFragment(
                booking.vehicle?.id ?: 0, booking.scheduledStartTime.orEmpty(), booking.scheduledEndTime.orEmpty(),
                booking.bookingNo.orEmpty(), 1, viewModel.bookingId, { start, end -> dateRangeChanged(start as String, end as String) }, "",
            )
        )
    }

    /** The booking's estimated total, broken down by price group. */
    private fun openEstimate() {
        val booking = viewModel.bookingState.value ?: return
        // An ONGOING booking logs the ongoing event; every other status logs the confirmed one.
        trackAnalyticsEvent(
            if (booking.status == BookingStatus.ONGOING) TrackingEvent.MP_TAP_ONGOING_ESTIMATED_TOTAL
            else TrackingEvent.MP_TAP_CONFIRMED_ESTIMATED_TOTAL
        )
        (requireActivity() as FragmentNavigator).pushFragment(bookingNavigation.createEstimationPriceFragment(booking))
    }

    /**
     * An ongoing booking asks how clean the car is until a rating is in (isCleanlinessFinish); the
     * booking's first load is marked as waiting for the sheet. The rating is posted; a low one
     * (IssueSelectedHandler: below 3) goes on to the cleanliness photos.
     */
    private fun openCleanlinessRating(booking: BookingDetail) {
        // Only an ongoing booking asks for the rating.
        if (booking.status != BookingStatus.ONGOING) return
        viewLifecycleOwner.lifecycleScope.launch {
            // Checked inside the coroutine so that an open sheet or a finished rating stops a
            // second sheet; the flag counts only as the exact string "true".
            if (activeBottomSheet != null || preferenceStorage.readPrefString("isCleanlinessFinish") == "true") return@launch
            // Stored before show, so a reload that arrives while the sheet is open finds it and
            // does not open another.
            activeBottomSheet = CleanlinessRatingBottomSheet.newInstance(viewModel.bookingId.toString()).also { sheet ->
                sheet.setOnRatingChangedListener { bookingId, rating ->
                    viewModel.submitRating(rating)
                    // A rating of 2 also opens the damage photos, with a fresh random id each
                    // time, while a 3 does not.
                    if (rating < 3) (requireActivity() as FragmentNavigator).pushFragment(
                        bookingNavigation.createCleanlinessDamageFragment(bookingId, "BookingDetailFragment", UUID.randomUUID().toString())
                    )
                }
                sheet.show(childFragmentManager, CleanlinessRatingBottomSheet.tag)
            }
            // Reached only when a sheet was opened; the early return above skips it.
            viewModel.saveFirstLoad("bottom_sheet")
        }
    }

    /** The car's sides reported in the given trip phase ("activeTrip": the sides the pre-trip report left pending). */
    internal fun reportEvent(tripStatus: String) {
        // Without a loaded booking the number goes as empty; an unknown odometer goes as 0.
        val booking = viewModel.bookingState.value
        (requireActivity() as FragmentNavigator).pushFragment(
            bookingNavigation.createBookingFragment(
                viewModel.bookingId.toString(), booking?.bookingNo.orEmpty(), viewModel.vehicleStatusFlow.value.odometer ?: 0, tripStatus,
                null, null, null, null,
            )
        )
    }

    /**
     * Logged on tap; the booking is cancelled only from the confirm button, and keeping it does
     * nothing.
     */
    private fun confirmCancel() {
        trackAnalyticsEvent(TrackingEvent.MP_TAP_CANCEL_BOOKING)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.booking_detail_cancel_title)
            .setMessage(R.string.booking_detail_cancel_message)
            .setPositiveButton(R.string.booking_detail_cancel_confirm) { _, _ -> viewModel.onCancelBookingClicked() }
            .setNegativeButton(R.string.booking_detail_keep, null)
            .show()
    }

    private fun showMessage(title: String, message: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.booking_detail_ok, null)
            .show()
    }

    internal suspend fun collectBookingDetails() {
        // Suspends for as long as bookingState is collected, handing each value to
        // BookingDetailCollector.
        viewModel.bookingState.collect(BookingDetailCollector(this))
    }

    /** Runs [block] once Bluetooth is on; otherwise asks the user to switch it on. */
    internal fun runIfBluetoothEnabled(block: () -> Unit) {
        // The permission check comes first, so a missing permission defers this whole block until
        // the permission result.
        runIfPermissionGranted {
            // The safe cast and call treat a missing Bluetooth manager or adapter as switched off.
            val adapter = (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            if (adapter?.isEnabled == true) {
                block()
            } else {
                // Only asks to enable Bluetooth; block is not kept, so the user must tap again
                // once it is on.
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        }
    }

    /** Runs [block] when the Bluetooth permissions are granted, asking for them first if needed. */
    internal fun runIfPermissionGranted(block: () -> Unit) {
        // Android 12 and later use the Bluetooth scan and connect permissions; older versions use
        // fine location instead.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // With every permission granted, block runs at once, within this call.
        if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            block()
        } else {
            pendingAfterPermission = block
            // The held block runs from the launcher's result callback.
            permissionLauncher.launch(permissions)
        }
    }

    internal suspend fun onBluetoothReady() {
        // Connects first and then reads the car's state, one after the other.
        viewModel.connectToVehicle()
        viewModel.refreshVehicleStatus()
    }

    /**
     * Locks an unlocked car and unlocks a locked one, then reads its state back. A tap while one
     * runs waits for it, so that it decides from the state read back, not from the one before.
     */
    internal suspend fun toggleCarLock(): Unit = carLockToggle.withLock {
        // Decides from the last known state: isLocked false means lock; true or unknown (null)
        // means unlock.
        val locking = checkCarNotLocked()
        val result = if (locking) viewModel.lockVehicle() else {
            viewModel.logUnlockLoading()
            viewModel.unlockVehicle()
        }
        if (result.isSuccess) {
            // When the read back fails or gives no lock state, the target is assumed reached: a
            // lock counts as locked, an unlock as unlocked.
            val locked = viewModel.refreshVehicleStatus().getOrNull()?.isLocked ?: locking
            // Only a false lock state shows the unlocked text; a failed lock or unlock shows no
            // toast at all.
            val text = if (locked == false) R.string.booking_detail_unlocked else R.string.booking_detail_locked
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
        }
    }

    /** The connecting panel follows the car link while it is being made. */
    internal fun setConnectingState(connecting: Boolean) {
        viewModel.isConnecting.value = connecting
    }

    /**
     * True only for an explicit false, so an unknown (null) state counts as locked here.
     */
    internal fun checkCarNotLocked(): Boolean = viewModel.vehicleStatusFlow.value.isLocked == false

    internal fun refreshBooking() {
        // Marked before the reload starts, so the mark is already set when its result arrives.
        pendingRefresh = true
        viewModel.startBooking()
    }

    internal fun isRefreshing(): Boolean = pendingRefresh

    internal fun setPendingRefresh(value: Boolean) {
        pendingRefresh = value
    }

    /** The binding, for the parts that ask for it by call. */
    @JvmName("requireBinding")
    fun getBinding(): MainBinding = binding

    internal fun getParkingPhotosAdapter(): CarPhotoAdapter = parkingPhotosAdapter

    internal fun getGoogleMap(): GoogleMap? = googleMap

    internal fun getFeatureConfig(): AppConfig = appConfig

    internal fun setBookingHeader(value: String) {
        bookingHeader = value
    }

    internal fun setBookingFooter(value: String) {
        bookingFooter = value
    }

    internal fun getBookingHeader(): String = bookingHeader

    internal fun getBookingFooter(): String = bookingFooter

    internal fun setShowAbilityAlert(value: Boolean) {
        showAbilityAlert = value
    }

    internal fun setBookingStatus(status: BookingStatus?) {
        bookingStatus = status
    }

    internal fun setBookingDescription(value: String) {
        bookingDescription = value
    }

    internal fun getBookingDescription(): String = bookingDescription

    /** The pending pre-trip inspection row of an ongoing booking that came from an inspection link. */
    internal fun showInspectionReportDialog() {
        binding.llPendingInspection.visibility = View.VISIBLE
    }

    internal fun updateButtonColors(background: Int, text: Int) {
        // Background and text are colour resource ids, resolved against this fragment's context.
        binding.inspectionReport.background.setTint(ContextCompat.getColor(requireContext(), background))
        binding.inspectionReport.setTextColor(ContextCompat.getColor(requireContext(), text))
    }

    internal fun setCarDetails(vehicle: CarDetails?) {
        // Missing make or model parts are dropped, so a car with only a make shows just the make
        // with no stray space, and with neither the name is empty.
        binding.tvVehicleName.text = listOfNotNull(vehicle?.vehicleMakeName, vehicle?.vehicleModelName).joinToString(" ")
        binding.tvPlateNumber.text = vehicle?.plateNumber.orEmpty()
    }

    internal fun loadBookingStatus() {
        // With no status set the text is empty.
        binding.tvBookingStatus.text = bookingStatus?.toString().orEmpty()
    }

    /** Damage reporting of an ongoing booking resumes where the user left it. */
    internal fun reportDamageFor(bookingId: Int) {
        // The flag is keyed by booking; for example, id 42 stores "true" under
        // ReportDamageFragment.42.
        viewModel.savePendingFlag("ReportDamageFragment.$bookingId", "true")
    }

    internal fun updatePendingState(bookingId: Int, status: BookingStatus) {
        // Only a booking that is no longer ongoing clears its pending flag; an ongoing one leaves
        // it as it is.
        if (status != BookingStatus.ONGOING) {
            viewModel.savePendingFlag("pending.$bookingId", "false")
        }
    }

    internal fun trackLocationDirectionTap(postalCode: String?) {
        trackAnalyticsEvent(TrackingEvent.MP_TAP_LOCATION_DIRECTION, mapOf("postal_code" to postalCode.orEmpty()))
    }

    internal fun trackCopyTap() {
        trackAnalyticsEvent(TrackingEvent.MP_TAP_CONFIRMED_COPY)
    }

    internal fun trackFlashLightTap() {
        trackAnalyticsEvent(TrackingEvent.MP_TAP_ONGOING_FLASH_LIGHT)
    }

    internal fun trackAnalyticsEvent(event: TrackingEvent, properties: Map<String, String> = emptyMap()) {
        // Every tap event goes through the view model's logger, with no properties unless some are
        // given.
        viewModel.logEvent(event, properties)
    }

    companion object {
        @JvmStatic
        fun newInstance(bookingId: Int, bookingDetail: BookingDetail? = null) = BookingDetailFragment().apply {
            // BOOKING_ID is always stored; BOOKING_DETAIL only when a loaded booking is passed, so
            // readers must allow for its absence.
            arguments = Bundle().apply {
                putInt("BOOKING_ID", bookingId)
                bookingDetail?.let { putParcelable("BOOKING_DETAIL", it) }
            }
        }
    }
}

/** The booking detail's view model, for the parts that reach it from the fragment. */
internal fun getViewModelOf(fragment: BookingDetailFragment): BookingDetailViewModel = fragment.viewModel

/** 5 → "05"; negative parts keep their sign. */
internal fun Int.twoDigits(): String = "%02d".format(this)

/** The vehicle photos pager of the booking detail. */
internal object CarPhotoPagerAdapterFactory {
    // A new pager adapter on each call, over the given image list.
    fun create(context: Context, images: List<String>) = ImagePagerAdapter(context, images)
}
