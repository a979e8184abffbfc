/*
 * Shows the user's active promo codes in a Compose list and lets them type and apply a code;
 * choosing "use" on a promo runs a start-date picker, then a duration picker, then opens a search
 * screen. Results from the view model come back as PromoEvent values in renderEvent, which updates
 * the field, the error layout and the list. On the first onStart, the location flow runs in this
 * order: permission, then GPS settings check, then fused updates, and the first fix is saved in
 * the view model. The searching and hidden flags, the keyboard callbacks and setListVisible
 * together decide whether the list is visible.
 */
package promo.active

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common.DateUtils2
import app.common.PermissionHelper
import app.common2.LoadingDialog
import extensions.makeGone as hide
import extensions.makeVisible as show
import app.extensions.textChanges
import app.logging.Logger2
import app.jalbeto.BaseMvvmFragment
import app.theme.FdsTheme
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivePromoBinding
import hilt.fragment.PromoEvent
import hilt.fragment.StringIds
import hilt.fragment.TabType
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import promo.details.PromoDetailsFragment as PromoDetailFragment
import app.factory.FragmentFactory as PromoProxy
import sg.bravetor.domain.models.SearchModel
import sg.bravetor.domain.models.promoCodeWallet.PromoUiState

@AndroidEntryPoint(BaseMvvmFragment::class)
internal class ActivePromoListFragment : Hilt_ActivePromoListFragment<ActivePromoListViewModel, PromoEvent>() {

    /**
     * Without the renamed getter, the property's JVM getter would clash with the getViewModel()
     * override below.
     */
    @get:JvmName("viewModelProperty")
    val viewModel by viewModels<ActivePromoListViewModel>()

    override fun getViewModel() = viewModel

    @Inject
    lateinit var promoProxy: PromoProxy

    @Inject
    lateinit var progressHelper: LoadingDialog

    /**
     * Non-null only between onCreateView and onDestroyView, so every access goes through
     * requireBinding.
     */
    private var binding: ActivePromoBinding? = null

    /**
     * True while the code field holds non-blank text, after Apply is tapped, and false after the
     * clear icon is tapped; setListVisible changes nothing while it is true.
     */
    private var searching = false
    private var pendingCount: Int = 0

    private var promoDialog: PromoDetailFragment? = null
    /**
     * currentLocation and mapCenter are always set to the same fix; if no fix ever arrives, the
     * search screen receives 0.0, 0.0 for both.
     */
    private var currentLocation = LatLng(0.0, 0.0)
    private var mapCenter = LatLng(0.0, 0.0)
    /**
     * Keeps the permission and location flow to one run per fragment instance, so onStart after
     * returning from the background does not ask again.
     */
    private var started = false
    private var locationCallback: LocationCallback? = null
    /**
     * True while the keyboard is shown; the list is hidden for that time.
     */
    private var hidden = false

    /**
     * Set from the latest PromoCodeWalletList event and read by the clear icon to decide whether
     * the list may reappear.
     */
    private var noActivePromos = false
    /**
     * Set by the details dialog's "use" action and sent to the search screen as selectedPromoCode.
     */
    private var promoCode: String = ""
    /**
     * When non-empty, every later PromoCodeWalletList event asks the view model to select this
     * code.
     */
    private var pendingPromoCode: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivePromoBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    /**
     * Removes pending location updates. The binding is released in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationCallback?.let {
            LocationServices.getFusedLocationProviderClient(requireContext()).removeLocationUpdates(it)
        }
        // A location result that arrives after this point finds no stored callback and skips
        // removal.
        locationCallback = null
        promoDialog = null
        pendingCount = 0
        searching = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so the loading dialog does not outlive the view whose loading state it
        // observes.
        progressHelper.dismiss()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        if (!started) {
            requestLocationPermission()
            started = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        setupListeners()
        addKeyboardListener()
        checkBinding(requireBinding())
        // Read from the parent fragment's arguments; empty when the parent has no "promo_code"
        // argument.
        pendingPromoCode = parentFragment?.arguments?.getString("promo_code") ?: ""
    }

    override fun onKeyboardHidden() {
        // The flag makes each callback act only on a change: two onKeyboardShown calls in a row
        // hide the list once.
        if (!hidden) {
            return
        }
        setListVisible(true)
        hidden = false
    }

    override fun onKeyboardShown() {
        if (hidden) {
            return
        }
        setListVisible(false)
        hidden = true
    }

    override fun renderEvent(event: PromoEvent) {
        when (event) {
            is PromoEvent.Error -> {
                // The title is fixed text and the message comes from the event; the Retry button
                // set up in setupListeners hides this layout again.
                requireBinding().errorLayout.vgError.show()
                with(requireBinding().errorLayout) {
                    tvErrorTitle.text = "Error"
                    tvErrorMessage.text = event.message
                }
            }
            is PromoEvent.Success -> {
                val message = getString(StringIds.promo_added_to_wallet_label)
                showAlert(message)
                // Clearing the field makes the textChanges flow set searching back to false and
                // hide the clear icon.
                requireBinding().etPromoCode.text?.clear()
            }
            is PromoEvent.NotFoundPromoCodeWallet -> {
                viewModel.logScreenEvent(TrackingEvent.MP_RESULT_INVALID_PROMO)
            }
            is PromoEvent.GoToPromoCodeDetail -> {
                showPromoDetails(event.data)
            }
            is PromoEvent.PromoCodeWalletList -> {
                requireBinding().etPromoCode.text?.clear()
                // An empty list is remembered so that tapping the clear icon later keeps the list
                // hidden.
                noActivePromos = event.list.isEmpty()
                setListVisible(true)
                if (pendingPromoCode.isNotEmpty()) {
                    viewModel.selectPromoCode(pendingPromoCode)
                }
            }
            is PromoEvent.FillPromoCodeInTheField -> {
                // setText goes through the textChanges flow, so non-blank text sets searching to
                // true and shows the clear icon.
                requireBinding().etPromoCode.setText(event.data)
            }
            else -> {}
        }
    }

    /**
     * Each call replaces promoDialog. Choosing "use" stores the code and starts the chain of
     * start-date picker, duration picker and search screen.
     */
    private fun showPromoDetails(state: PromoUiState) {
        // The analytics event is logged before the dialog opens, so it is recorded even if the
        // user never chooses "use".
        trackPromoUsed(state.promoType, state.promoAmt)
        promoDialog = PromoDetailFragment.newInstance(state.id)
        promoDialog?.setActionUse { promoCodeValue ->
            promoCode = promoCodeValue
            showStartDatePicker()
        }
        promoDialog?.show(childFragmentManager, "promo-code-details-dialog")

    }

    private fun setupListeners() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed,
        // before the binding is set to null.
        requireBinding().etPromoCode.textChanges()
            .onEach {
                val empty = it.isNullOrBlank()
                searching = !empty
                requireBinding().ivClear.visibility = if (empty) View.GONE else View.VISIBLE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        requireBinding().ivClear.setOnClickListener {
            searching = false
            requireBinding().etPromoCode.text?.clear()
            // Show loading state
            viewModel.setLoading(true)
            if (hidden.not()) {
                // Show the list unless there are no active promos
                requireBinding().activePromoList.visibility =
                    if (noActivePromos) View.GONE else View.VISIBLE
            }
        }
        // Blank input is ignored. Otherwise searching is set first, so keyboard-driven toggles
        // leave the list unchanged while the code is being applied.
        requireBinding().btnApply.setOnClickListener {
            val etText = requireBinding().etPromoCode.text
            if (etText.isNullOrBlank()) {
                return@setOnClickListener
            }
            searching = true
            viewModel.applyPromoCode(etText.toString())
        }
        with(requireBinding().errorLayout) {
            // Hides the error layout and fetches the active promos again; the new list arrives as
            // a PromoCodeWalletList event.
            btnRetry.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    vgError.hide()
                    viewModel.fetchPromoCodes(status = TabType.ACTIVE)
                }
            }
        }
    }

    /**
     * Runs in a coroutine on the view lifecycle. It returns early when the list already has the
     * requested state or a search is active. For example, if the keyboard closes while searching
     * is true, the list stays gone.
     */
    private fun setListVisible(visible: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Brief delay before showing the list
            if (visible) {
                delay(10)
            }
            val isVisible =
                requireBinding().activePromoList.visibility == View.VISIBLE
            if (isVisible == visible) return@launch

            // Leave the list visibility unchanged while a code is being searched
            if (searching) return@launch

            requireBinding().activePromoList.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun setupUi() {
        // The loading dialog follows applyCodeState with this fragment as its lifecycle owner and
        // is dismissed in onDestroyView.
        progressHelper.observeLoading(this, viewModel.applyCodeState)

        requireBinding().etPromoCode.apply {
            // Make input uppercase
            filters += InputFilter.AllCaps()
        }

        // The fetch result arrives later through renderEvent and is not returned here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchPromoCodes(status = TabType.ACTIVE)
        }

        // Tapping a promo item in the Compose screen goes to the same showPromoDetails path as the
        // GoToPromoCodeDetail event.
        requireBinding().activePromoList.setContent {
            FdsTheme {
                ActivePromoScreen(
                    promoListViewModel = viewModel,
                    promoAttribute = viewModel.promoAttribute,
                    activePromoStatus = TabType.ACTIVE,
                    modifier = Modifier.padding(top = 16.dp, bottom = 32.dp)
                ) { state ->
                    showPromoDetails(state)
                }
            }
        }
    }

    /**
     * If the GPS provider is already on, onGranted runs at once. Otherwise the settings client
     * checks against locationRequest: success runs onGranted, failure runs onFailed and logs. No
     * settings resolution screen is started.
     */
    private fun checkLocationSettings(onGranted: () -> Unit, onFailed: () -> Unit) {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val client = LocationServices.getSettingsClient(requireActivity())
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (gpsOn) {
            onGranted()
        } else {
            client
                .checkLocationSettings(builder.build())
                .addOnSuccessListener { onGranted() }
                .addOnFailureListener { exception ->
                    onFailed()
                    Logger2.appLogger.e("gps setting request failure")
                }
        }

    }

    /**
     * Registered as a property initializer, which meets the AndroidX rule that launchers be
     * registered before the fragment is started. all() is true for an empty result map, so an
     * empty result also goes on to the settings check. Any single denied permission stops the flow
     * without a message.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            val allGranted = result.all { it.value }
            if (allGranted) {
                checkLocationSettings(
                    onGranted = {
                        requestLocationUpdates()
                    },
                    onFailed = {
                        Logger2.appLogger.logMessage(getString(StringIds.location_unavailable_message))
                    }
                )
            }
        }
    /**
     * High accuracy with a 2000 ms interval, but the callback removes updates after its first
     * result, so the interval matters only until then.
     */
    private val locationRequest: LocationRequest =
        LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 2000
            fastestInterval = 2000
        }

    /**
     * When permissions are already granted, the settings check runs directly. Otherwise the
     * callback launches permissionLauncher, whose result handler runs the same settings check and
     * updates.
     */
    private fun requestLocationPermission() {
        val permissions = PermissionHelper.locationPermissions
        val granted = requestPermissions(
            permissions = permissions,
            callback = { permissionLauncher.launch(it) },
            rationalMessage = getString(StringIds.location_permission_message)
        )
        if (granted) {
            checkLocationSettings(
                onGranted = {
                    requestLocationUpdates()
                },
                onFailed = {
                    Logger2.appLogger.logMessage(getString(StringIds.location_unavailable_message))
                }
            )
        }
    }

    private fun trackDateSelected(date: String) {
        // The string is parsed back to a date only to report whether the user picked today.
        val parsedDate = DateUtils2.parseDate(date)
        val isToday = DateUtils2.isToday(parsedDate)
        val data = mapOf(
            TrackingEvent.MP_IS_TODAY.label to isToday,
        )
        viewModel.logScreenEvent(TrackingEvent.MP_TAP_PROMO_DATE_SET, data)
    }

    private fun trackPromoUsed(promoType: String, promoAmt: String) {
        val type = normalizeDiscountType(promoType)

        val data = mapOf(
            TrackingEvent.MP_DISCOUNT_TYPE.label to type,
            TrackingEvent.MP_TAP_USE_PROMO.label to promoAmt,
        )
        viewModel.logScreenEvent(TrackingEvent.MP_TAP_USE_PROMO, data)
    }

    /**
     * The type is lowercased and compared with the percentage label; every other value, including
     * an empty string, is reported as the dollar type.
     */
    private fun normalizeDiscountType(type: String): String {
        val promoType = type.lowercase()
        return if (promoType == TrackingEvent.MP_DISCOUNT_TYPE_PERCENTAGE.label) {
            TrackingEvent.MP_DISCOUNT_TYPE_PERCENTAGE.label
        } else {
            TrackingEvent.MP_DISCOUNT_TYPE_DOLLAR.label
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // Two sources feed the location: a live update request and the last known location. Each
        // saves to the view model only when the fix differs from viewModel.currentLatLng.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        locationCallback = null
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A null lastLocation becomes 0.0, 0.0, which is saved if the view model holds a
                // different point.
                val location = locationResult.lastLocation
                this@ActivePromoListFragment.currentLocation =
                    LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                this@ActivePromoListFragment.mapCenter =
                    LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                // Reads the field, not the local, so updates stop after the first result, and
                // nothing is removed once onDestroy has cleared the field.
                val locationCallback = this@ActivePromoListFragment.locationCallback
                if (locationCallback != null) {
                    fusedLocationClient.removeLocationUpdates(locationCallback)
                }
                if (viewModel.currentLatLng.latitude != this@ActivePromoListFragment.mapCenter.latitude ||
                    viewModel.currentLatLng.longitude != this@ActivePromoListFragment.mapCenter.longitude
                ) {
                    viewModel.saveLocation(this@ActivePromoListFragment.mapCenter)
                }
            }
        }
        this.locationCallback = locationCallback
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location == null) return@addOnSuccessListener
                this@ActivePromoListFragment.currentLocation =
                    LatLng(location.latitude, location.longitude)
                this@ActivePromoListFragment.mapCenter =
                    LatLng(location.latitude, location.longitude)
                if (viewModel.currentLatLng.latitude != this@ActivePromoListFragment.mapCenter.latitude ||
                    viewModel.currentLatLng.longitude != this@ActivePromoListFragment.mapCenter.longitude
                ) {
                    viewModel.saveLocation(this@ActivePromoListFragment.mapCenter)
                }
            }
    }

    private fun showStartDatePicker() {
        FirebaseCrashlytics.getInstance().log("RentFragment.FIELD_DURATION")

        // The picker opens on the last saved date. Picking a date logs whether it is today, saves
        // it, then opens the duration picker.
        promoProxy.createDatePicker(
            onDateChanged = { fromDate ->
                trackDateSelected(fromDate as String)
                FirebaseCrashlytics.getInstance().log("RentFragment.CHANGE_DURATION")
                viewModel.saveDate(fromDate)
                showDurationPicker()
            },
            selectedDate = viewModel.lastDateState.value
        ).apply { show(childFragmentManager, tag) }
    }

    private fun showDurationPicker() {
        FirebaseCrashlytics.getInstance().log("RentFragment.FIELD_DURATION")
        // Defaults to 1.0 when no duration has been saved; the picker's label is the date saved by
        // the start-date step.
        promoProxy.createDurationPicker(
            duration = viewModel.durationState.value ?: 1.0,
            label = viewModel.lastDateState.value,
            isMoped = false
        ) { duration, _ ->
            duration as Double
            val data = mapOf(
                TrackingEvent.MP_DURATION.label to duration,
            )
            viewModel.logScreenEvent(TrackingEvent.MP_TAP_PROMO_DURATION_SET, data)
            // Closes the details dialog before the search screen is pushed, so the dialog does not
            // stay above it.
            promoDialog?.dismiss()
            FirebaseCrashlytics.getInstance().log("RentFragment.CHANGE_DURATION")
            viewModel.saveDuration(duration)
            // Read after saveDate in the date step, so it holds the chosen start date.
            val timestamp = viewModel.lastDateState.value
            val promoProxyFragment = promoProxy.createCarParkSearchFragment()
            // Only the class of the created fragment is passed to pushFragment. The arguments
            // bundle carries the SearchModel under "extra-search-model", built from the stored
            // location, date, duration and promoCode.
            navigator.pushFragment(
                promoProxyFragment.javaClass,
                null,
                Bundle().apply {
                    putParcelable(
                        "extra-search-model",
                        SearchModel(
                            currentLatitude = currentLocation.latitude,
                            currentLongitude = currentLocation.longitude,
                            userLatitude = mapCenter.latitude,
                            userLongitude = mapCenter.longitude,
                            selectedDateTime = timestamp,
                            duration = duration,
                            selectedPromoCode = promoCode,
                        )
                    )
                }
            )
        }.apply { show(childFragmentManager, tag) }
    }

    /**
     * Throws NullPointerException before onCreateView and after onDestroyView.
     */
    private fun requireBinding() = binding!!
}
