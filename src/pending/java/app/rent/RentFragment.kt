package app.rent

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.X_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics2.TrackingEvent
import app.carpark.state.StringRes
import app.common.DateUtils
import app.flow2.EventFlow
import app.logging.Logger2
import app.navigation2.FragmentNavigator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import sg.bravetor.domain.models.rent.CarParkLocation
import sg.bravetor.search.databinding.FragmentRentBinding
import tasks.TaskResult

/**
 * Parking search fragment backed by RentViewModel.
 */
internal class RentFragment : Fragment(R.layout.detail) {

    //region Injected Dependencies
    private lateinit var navigator: FragmentNavigator

    private lateinit var uiState: StateFlow<DetailState>
    private lateinit var uiEvents: EventFlow<DetailEffect>

    private lateinit var getSearchProxy: () -> Search

    private lateinit var defaultLocation: () -> LatLng

    private lateinit var fallbackLocation: () -> LatLng

    private lateinit var fragmentResultEvents: SearchFragment.FragmentResultEvents
    //endregion

    //region View & Map
    private lateinit var binding: FragmentRentBinding

    private var googleMap: GoogleMap? = null

    private var onMapClickListener: ((LatLng) -> Unit)? = null

    private var onPermissionClickListener: ((Map<String, Boolean>) -> Unit)? = null

    private var selectedCarPark: CarParkLocation? = null
    //endregion

    private val permissionsRequired = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    val search
        get() = getSearchProxy()

    /**
     * The factory is built lazily on first access to viewModel, so requireContext runs then and
     * needs an attached fragment.
     */
    private val viewModel: RentViewModel by viewModels {
        RentViewModelFactory(
            detailUseCase = VmModule.getDetailUseCase(),
            context = requireContext()
        )
    }

    /**
     * The binding must be assigned first, because the map callback, listeners and collectors all
     * read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = RentBindingAdapter(view)

        setupMap()
        setupListeners()
        collectUiState()
        collectUiEvents()
    }

    /**
     * The inner launches run in lifecycleScope, not as children of this async, so await returns as
     * soon as all five are started, not when they finish. The collectors keep running until
     * lifecycleScope is cancelled, and each call starts another full set.
     */
    override suspend fun onViewPagerVisible() {
        lifecycleScope.async {
            lifecycleScope.launch {
                checkPermissionStatus()
            }
            lifecycleScope.launch {
                booleanFlowCollectJob()
            }
            lifecycleScope.launch {
                stringFlowCollectJob()
            }
            lifecycleScope.launch {
                dateFlowCollectJob()
            }
            lifecycleScope.launch {
                durationFlowCollectJob()
            }
        }.await()
    }

    private fun checkPermissionStatus() {
        when {
            // Before the map is ready googleMap is null and the my-location layer is not enabled.
            // A missing permission shows the request prompt instead.
            onCheckIfPermissionsGranted(permissionsRequired) -> {
                googleMap?.isMyLocationEnabled = true
            }

            else -> {
                showRequestLocationPermission()
            }
        }
    }

    override fun onDetach() {
        cancellationAllDisposable()
        // The left selected values are cleared only when the fragment is neither being removed nor
        // removed because of a view pager scroll.
        if (!isRemoving && !isRemovingDueToViewPagerScroll) {
            fragmentResultEvents.clearLeftSelectedValues()
        }
        super.onDetach()
    }

    //region UI State & Events Collection
    private fun collectUiState() {
        // The flag is local to this call. The first emitted state starts the loading animation and
        // every later state cancels it. Both paths then refresh the car park UI.
        var hasState = false
        uiState.onEach { state ->
            if (!hasState) {
                binding.loadingAnimation.playAnimation(R.raw.search_loading)
            } else {
                binding.loadingAnimation.cancelAnimation()
            }
            hasState = true
            updateCarParkUI()
        }.launchIn(lifecycleScope)
    }

    private fun collectUiEvents() {
        uiEvents.onEach { effect ->
            when (effect) {
                is DetailEffect.ShowSnackbar -> {
                    val color = getColor(requireContext(), R.color.onPrimary)
                    makeSnackbar(
                        message = effect.message,
                        view = binding.root,
                        backgroundColor = Color.BLACK,
                        textColor = color
                    )
                }

                is DetailEffect.NavigateToPayment -> {
                    val startParking: StartParking = StartParking.newInstance(
                        parking = effect.carPark,
                        duration = effect.duration,
                        rate = effect.rate
                    )
                    navigator.pushFragment(startParking)
                }

                DetailEffect.NavigateToWazeOrGoogleMap -> {
                    // A detached fragment has no context, so nothing is launched. Each coordinate
                    // falls back separately to defaultLocation when no lot is selected.
                    context?.let {
                        WazeNavigationManager.navigateTo(
                            context = it,
                            latitude = viewModel.selectedParkingLot?.latitude ?: defaultLocation.invoke().latitude,
                            longitude = viewModel.selectedParkingLot?.longitude ?: defaultLocation.invoke().longitude,
                            navigationPackageName = Constants.WAZE_PACKAGE_NAME,
                            navigationFallbackName = Constants.GOOGLE_MAP_PACKAGE_NAME,
                            errorCallback = {
                                showSuccessMessage(
                                    context = requireContext(),
                                    message = getString(R.string.failed_open_page_message),
                                    success = ShowErrorAction(this@RentFragment)
                                )
                            }
                        )
                    }
                }
            }
        }.launchIn(lifecycleScope)
    }
    //endregion

    private fun clearSearchResultData() {
        fragmentResultEvents.clearLeftSelectedValues()
    }

    //region Map Setup
    private fun setupMap() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync { googleMapInstance: GoogleMap ->
            googleMap = googleMapInstance
            with(googleMapInstance) {
                isBuildingsEnabled = true
                setIndoorEnabled(false)
                uiSettings.isMapToolbarEnabled = false
                cameraPosition(defaultLocation())
                // setupListeners assigns this listener right after setupMap, so by the time the
                // map is ready it is normally set. A listener assigned after this point is not
                // attached to the map.
                onMapClickListener?.let { listener ->
                    setOnMapClickListener(listener)
                }
                val uiSettings = uiSettings
                if (uiSettings != null) {
                    uiSettings.isMapToolbarEnabled = false
                }
            }
        }
    }

    /**
     * Unlike moveCamera, this resets the camera to the default zoom, facing north with no tilt. It
     * is a no-op while googleMap is null.
     */
    private fun cameraPosition(location: LatLng) {
        val cameraPosition = CameraPosition.builder()
            .target(location)
            .zoom(Constants.DEFAULT_ZOOM)
            .bearing(0f)
            .tilt(0f)
            .build()
        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }
    //endregion Map Setup

    private fun moveCamera(latLng: LatLng) {
        // This keeps the current zoom, bearing and tilt and only retargets the camera. It does
        // nothing until the map is ready.
        val position: CameraPosition = googleMap?.cameraPosition ?: return
        googleMap
            ?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder()
                        .target(latLng)
                        .zoom(position.zoom)
                        .bearing(position.bearing)
                        .tilt(position.tilt)
                        .build()
                )
            )
    }

    //region UI Listeners
    private fun setupListeners() {
        onMapClickListener = onMapClick()
        onPermissionClickListener = {
            launchLocationPermissionIntent()
        }
        binding.countText.onClick {
            viewModel.getLastSearchText().let { lastValue ->
                fragmentResultEvents.setSelectedCarPark(resultMapper())
                bindSearchProxyRequest(
                    view = binding.root,
                    lastSearchLocation = selectedCarPark?.address,
                    date = viewModel.selectedDate
                )
                Logger2.d("bindSearchProxyRequest date ${DateUtils.parseTimeForPlaceOrder(viewModel.selectedDate)}")
            }
        }

        binding.nameText.onClick {
            // A null duration opens the picker at the default duration.
            val currentDuration = viewModel.durations.value ?: Constants.DEFAULT_DURATION
            DurationPickerDialogView(
                activity = requireActivity(),
                hour = currentDuration,
                cancelCallback = { },
                setCallback = DurationChangeListener(this@RentFragment)
            ).setCurrentLabel(show = false)
        }

        binding.priceText.onClick {
            val global = GlobalContext.get()
            val sp: SharedPreferenceProvider =
                global.get(named(Constants.SHARE_PREFERENCE_PROVIDER_NAME))
            // An empty cached booking time opens the sheet at the rounded current time instead of
            // parsing.
            val currentDate: String = sp.gets(Constants.BOOKING_TIME_CACHE)
            val date = if (currentDate.isNotEmpty()) {
                parseStartTime(currentDate)
            } else {
                roundedNow()
            }
            MyBottomSheet(
                startDate = date,
                onDateSelected = DateChangeListener(this@RentFragment)
            ).show(
                supportFragmentManager = requireActivity().supportFragmentManager,
                tag = MyBottomSheet.TAG
            )
        }

        binding.buttonNavigate.onClick {
            // The tap is tracked before clickWaze, which leads to the NavigateToWazeOrGoogleMap
            // effect handled in collectUiEvents.
            this@RentFragment.viewModel.trackEvent(event = TrackingEvent.MP_TAP_DRIVE_TO_CARPARK)
            viewModel.clickWaze()
        }

        binding.cancelButton.onClick {
            viewModel.trackEvent(event = TrackingEvent.MP_TAP_CLOSE)
            complete()
        }

        binding.reserveButton.onClick {
            this@RentFragment.viewModel.trackEvent(event = TrackingEvent.MP_TAP_RESERVE_PARKING)
            viewModel.clickReserve(
                carParkLocation = selectedCarPark
            )
        }
    }
    //endregion UI Listeners

    private fun onCheckIfPermissionsGranted(permissions: Array<String>): Boolean {
        // An empty permissions array counts as granted.
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    permission,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private fun updateCarParkUI() {
        // Nothing in the rate area changes until a car park has been selected.
        val selectedCarPark = selectedCarPark ?: return
        //handle rate
        if (selectedCarPark.hourlyRate == Constants.PARKING_FREE) {
            binding.reserveRateTitleTextView.setText(StringRes.FREE)
            binding.reserveRateAmountTextView.isVisible = false
            binding.reserveRateCurrencyTextView.isVisible = false
        } else {
            binding.reserveRateTitleTextView.setText(StringRes.HOURLY_RATE_TEXT)
            binding.reserveRateAmountTextView.text = formatRateAmount(rate = selectedCarPark.hourlyRate.toDouble(), "$")
            binding.reserveRateAmountTextView.isVisible = true
            binding.reserveRateCurrencyTextView.isVisible = true
        }
    }

    private fun updateSelectedCarPark(carParkLocation: CarParkLocation?) {
        selectedCarPark = carParkLocation
        updateCarParkUI()
    }

    /**
     * A tap clears the left selected values before the lookup. The camera, search state, selection
     * and navigation button change only when the found lot's id differs from the current one. A
     * null result shows the not-found snackbar, and configWazeButton still receives the null.
     */
    private fun onMapClick() = { latLng: LatLng ->
        clearSearchResultData()
        viewModel.getNearbyParking(
            location = latLng,
            success = { carParkLocation: CarParkLocation? ->
                if (viewModel.selectedParkingLot?.id != carParkLocation?.id) {
                    moveCamera(latLng)
                    updateSearchState(false, triggerSearch = false)
                    carParkLocation?.let { updateSelectedCarPark(it) }
                        ?: showSnackbar(getString(StringRes.CANNOT_FIND_PARKING_LOCATION))
                    viewModel.configWazeButton(carParkLocation)
                }
            }, error = { exception: Exception? ->
                showSnackbar(getString(StringRes.CANNOT_FIND_PARKING_LOCATION))
            }
        )
    }

    /**
     * A null result becomes an empty CarParkLocation, so the fragment and the view model never
     * hold null here. If a latitude is present, the stored map-click listener is invoked with that
     * point, so a picked result follows the same path as a tap on the map. A missing longitude
     * falls back to fallbackLocation.
     */
    private fun resultMapper() = { carPark: CarParkLocation? ->
        if (!viewModel.isCoverage) viewModel.setIsCoverage(true)
        selectedCarPark = carPark?: CarParkLocation()
        viewModel.setSelectedParkingLot(selectedCarPark?: CarParkLocation())
        viewModel.setFabPaymentId(selectedCarPark?.id)
        onMapClickListener?.let { listener ->
            selectedCarPark?.latitude?.let {
                val location = LatLng(
                    it,
                    selectedCarPark?.longitude ?: fallbackLocation().longitude
                )
                listener.invoke(location)
            }
        }
    }

    private suspend fun dateFlowCollectJob() {
        viewModel.dateEvents().collect(DateFlowCollector(parentRef = this))
    }

    private suspend fun durationFlowCollectJob() {
        viewModel.durationEvents().collect(DurationFlowCollector(parentRef = this))
    }

    private suspend fun booleanFlowCollectJob() {
        viewModel.openSearchEvents().collect(BooleanFlowCollector(parentRef = this))
    }

    private suspend fun stringFlowCollectJob() {
        NonBlankFilterFlow(viewModel.searchTextFlow())
            .collect(StringFlowCollector(parentRef = this))
    }

    private fun showSnackbar(message: String) {
        makeSnackbar(
            message = message,
            view = binding.root,
            backgroundColor = ContextCompat.getColor(
                requireActivity(),
                R.color.errorContainer
            ),
            textColor = ContextCompat.getColor(requireActivity(), R.color.onErrorContainer)
        )
    }

    private fun getLocationResultHandler(): ActivityResultCallback<Map<String, Boolean>> {
        return PermissionsCallback(
            action = {
                when {
                    // Permission granted enables the my-location layer. A rationale shows the
                    // feature-unavailable dialog. Otherwise the dialog's button relaunches the
                    // permission request.
                    onCheckIfPermissionsGranted(permissionsRequired) -> {
                        try {
                            googleMap?.isMyLocationEnabled = true
                        } catch (securityException: SecurityException) {
                            // Security exception during requesting last location.
                            // This is only safe to happen,
                            // if the users revoke the permission before last location ready
                        }
                    }

                    showPermissionRationale -> {
                        makePermissionsDialog(
                            context = requireContext(),
                            isFeatureUnavailable = true,
                            onClick = {},
                        )
                    }

                    else -> {
                        makePermissionsDialog(
                            context = requireContext(),
                            isFeatureUnavailable = false,
                            onClick = {
                                onPermissionClickListener?.invoke(
                                    mapOf()
                                )
                            },
                        )
                    }
                }
            }
        )
    }

    /** Runs [action] only when every requested permission was granted. */
    private class PermissionsCallback(
        private val action: () -> Unit
    ) : ActivityResultCallback<Map<String, Boolean>> {
        /**
         * An empty result map leaves allGranted true, so action also runs when nothing was
         * reported. The action checks the permissions again itself.
         */
        override fun onActivityResult(result: Map<String, Boolean>) {
            var allGranted = true
            for (isGranted in result.values) {
                if (!isGranted) {
                    allGranted = false
                }
            }
            if (allGranted) {
                action()
            }
        }
    }

    private fun launchLocationPermissionIntent() {
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            getLocationResultHandler()
        ).launch(permissionsRequired)
    }

    private var isPermanentDenialAsked = false
    private var showPermissionRationale: Boolean = false
    @SuppressLint("InlinedApi")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This is read before the request code is checked, so every result updates the flag.
        // getLocationResultHandler reads the same flag to choose its dialog.
        showPermissionRationale = shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        when {
            requestCode != Constants.PERMISSION_REQUEST_ACCESS_LOCATION -> return
            // all() on an empty grantResults array is true, so a request that returns no results
            // also takes this branch.
            grantResults.all { isGranted -> isGranted == PackageManager.PERMISSION_GRANTED } -> {
                googleMap?.isMyLocationEnabled = true
            }
            // The first denial with no rationale shows the permissions dialog and sets
            // isPermanentDenialAsked. Any later one goes to onPermanentlyDenied instead.
            !showPermissionRationale -> {
                if (isPermanentDenialAsked) {
                    onPermanentlyDenied(permissions)
                } else {
                    isPermanentDenialAsked = true
                    makePermissionsDialog(
                        context = requireContext(),
                        isFeatureUnavailable = false,
                        onClick = {
                            onPermissionClickListener?.invoke(mapOf())
                        }
                    )
                }
            }
        }
    }

    private fun onPermanentlyDenied(permissions: Array<String>) {

    }

    fun onMapClicker(event: () -> Unit) {
        // The tapped coordinate is ignored. Setting this replaces the listener created in
        // setupListeners, so later taps no longer look up parking.
        onMapClickListener = { _: LatLng? ->
            event()
        }
    }

    /**
     * The animation is cancelled while the binding still refers to the current view.
     */
    override fun onDestroyView() {
        binding.loadingAnimation.cancelAnimation()
        super.onDestroyView()
    }

    class CarParkSelectListener(
        private val parentRef: RentFragment,
    ) : Function1<CarParkLocation, Unit> {
        override fun invoke(carPark: CarParkLocation) {
            FirebaseCrashlytics.getInstance().log("RentFragment.LOCATION:  ${parentRef.binding.countText.text}")
            // The id "-1" stands for the current location. Its coordinates are overwritten in
            // place with defaultLocation, and the label shows the current-location string instead
            // of an address.
            if (carPark.id == "-1") {
                carPark.latitude = parentRef.defaultLocation.invoke().latitude
                carPark.longitude = parentRef.defaultLocation.invoke().longitude
                parentRef.binding.countText.text = parentRef.getString(
                    R.string.current_location
                )
            } else {
                parentRef.binding.countText.text = carPark.address
            }
            parentRef.updateSelectedCarPark(carPark)
            // Missing coordinates fall back to fallbackLocation one field at a time, so a car park
            // with only a latitude keeps that latitude.
            parentRef.moveCamera(
                LatLng(
                    carPark.latitude ?: parentRef.fallbackLocation.invoke().latitude,
                    carPark.longitude ?: parentRef.fallbackLocation.invoke().longitude
                )
            )
            parentRef.updateSearchState(
                isParkingLocationAvailable = true,
                triggerSearch = true
            )
        }
    }

    class DurationChangeListener(
        private val parentRef: RentFragment,
    ) : Function2<Double, String, Unit> {
        override fun invoke(durationInHours: Double, listLabel: String) {
            FirebaseCrashlytics.getInstance().log("RentFragment.CHANGE_DURATION")
            parentRef.viewModel.trackEvent(
                event = TrackingEvent.MP_TAP_BOOKING_DURATION,
                params = mapOf(
                    TrackingEvent.MP_DURATION_PROPERTY.label to durationInHours
                )
            )
            // The view model is updated before the label and the search, so the triggered search
            // uses the new duration.
            parentRef.viewModel.setDuration(duration = durationInHours)
            parentRef.binding.nameText.text = parentRef.formatDuration(durationInHours = durationInHours)
            parentRef.updateSearchState(triggerSearch = true)
        }
    }

    class DateChangeListener(
        private val parentRef: RentFragment,
    ) : Function1<String, Unit> {
        override fun invoke(startDate: String) {
            FirebaseCrashlytics.getInstance().log("RentFragment.CHANGE_DURATION")
            parentRef.setSearchDate(
                searchDate = startDate,
            )
            // setSearchDate runs before viewModel.setDate, and the label expects startDate in
            // "yyyy-MM-dd'T'HH:mm:ss'Z'".
            parentRef.viewModel.setDate(
                value = startDate
            )
            parentRef.binding.priceText.text =
                startDate.reformatDateDefaultLocale(
                    originalPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    displayPattern = "dd MMM yyyy, hh:mm a"
                )
            parentRef.updateSearchState(
                triggerSearch = true
            )
        }
    }

    object NoOpAction : Function0<Unit> {
        override fun invoke() = Unit
    }

    object NoOpCallback : Function0<Unit> {
        override fun invoke() = Unit
    }

    private class RefreshAction(
        private val parentRef: RentFragment,
    ) : Function0<Unit> {
        override fun invoke() {
            parentRef.refresh()
        }
    }

    private object NoOpHandler : Function0<Unit> {
        override fun invoke() {
            // Just ignore the event.
        }
    }

    private object NoOpDismiss : Function0<Unit> {
        override fun invoke() {
            // Just ignore the event.
        }
    }

    private object NoOpCancel : Function0<Unit> {
        override fun invoke() {
            // Just ignore the event.
        }
    }

    private object NoOpReset : Function0<Unit> {
        override fun invoke() {
            // Just ignore the event.
        }
    }

    private class ShowErrorAction(
        private val parentRef: RentFragment,
    ) : Function0<Unit> {
        override fun invoke() {
            val message: String = parentRef.getString(R.string.failed_open_page_message)
            Logger2.rootTree.log(message)
        }
    }

    private class BooleanFlowCollector(
        private val parentRef: RentFragment,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Only true starts a search and pushes the search screen. A false emission is ignored.
            if (value) {
                parentRef.viewModel.startSearch()

                parentRef.navigator.pushFragmentByClass(
                    klass = parentRef.getSearchProxy()
                        .searchClass()
                )
            }
        }
    }

    private class StringFlowCollector(
        private val parentRef: RentFragment,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            parentRef.updateSearchText(s = value)
        }
    }

    private class DateFlowCollector(
        private val parentRef: RentFragment,
    ) : FlowCollector<String?> {
        /**
         * A null or empty stored value shows the rounded current time. Otherwise the value is
         * parsed, formatted to the server pattern and then reformatted for display, so the label
         * always goes through the "yyyy-MM-dd'T'HH:mm:ss'Z'" form.
         */
        override suspend fun emit(value: String?) {
            Logger2.rootTree.log(message = "date time result - preference storage get last date is called = $value")
            var currentDateTime =
                if (value.isNullOrEmpty()) {
                    roundedNow()
                } else {
                    DateUtils.parseStartTime(value)
                }
            var formattedCurrentDate = DateUtils.formatServerDate(currentDateTime, false)

            parentRef.binding.priceText.text =
                formattedCurrentDate.reformatDateDefaultLocale(
                    originalPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    displayPattern = "dd MMM yyyy, hh:mm a"
                )
        }
    }

    private class DurationFlowCollector(
        private val parentRef: RentFragment,
    ) : FlowCollector<Double> {
        override suspend fun emit(value: Double) {
            parentRef.binding.nameText.text =
                parentRef.formatDuration(durationInHours = value)
        }
    }

    class FragmentProvider(
        private val parentRef: Fragment,
    ) : Function0<Fragment> {
        override fun invoke(): Fragment = parentRef
    }

    class ViewModelStoreOwnerProvider(
        private val parentRef: Function0<Any?>,
    ) : Function0<ViewModelStoreOwner> {
        /**
         * The cast throws ClassCastException if parentRef returns anything that is not a
         * ViewModelStoreOwner, including null.
         */
        override fun invoke() = parentRef() as ViewModelStoreOwner
    }

    class ViewModelStoreSupplier(
        private val parentRef: Lazy<ViewModelStoreOwner>,
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = X_2.a(parentRef).viewModelStore
    }

    class CreationExtrasProvider(
        private val parentRef: Function0<CreationExtras?>?,
        private val parentRef2: Lazy<ViewModelStoreOwner>,
    ) : Function0<CreationExtras> {
        override operator fun invoke(): CreationExtras {
            // Explicitly supplied extras win. Otherwise the owner's default extras are used, or
            // CreationExtras.Empty when the owner provides none.
            return parentRef?.invoke() ?: run {
                val owner: ViewModelStoreOwner = X_2.a(parentRef2)
                val hasExtras = owner as? HasDefaultViewModelProviderFactory
                var extras = hasExtras?.defaultViewModelCreationExtras
                extras ?: CreationExtras.Empty
            }
        }
    }

    class DefaultFactoryProvider(
        private val parentRef: Fragment,
        private val parentRef2: Lazy<ViewModelStoreOwner>,
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory =
            X_2.a(parentRef2).let { owner: ViewModelStoreOwner? ->
                val hasFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
                // The owner's default factory is preferred. If the owner has none, the fragment's
                // own default factory is used.
                hasFactory?.defaultViewModelProviderFactory ?: parentRef.defaultViewModelProviderFactory
            }
    }

    private object RentBindingAdapter : Function1<View, FragmentRentBinding> {
        override fun invoke(view: View): FragmentRentBinding = FragmentRentBinding.bind(view)
    }

    private class ClickListenerAdapter(
        private val parentRef: Function0<Unit>,
    ) : Function1<TaskResult?, Unit> {
        override fun invoke(view: TaskResult?) {
            parentRef()
        }
    }

    private object ViewCleaner : Function1<FragmentRentBinding?, Unit> {
        override fun invoke(view: FragmentRentBinding?) {
            // The !! throws on a null binding, so this may only run while the view exists.
            view!!.loadingAnimation.cancelAnimation()
        }
    }

    private class NonBlankFilterCollector(
        private val parentRef: FlowCollector<String>,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Blank values such as "   " are dropped, and " a " is forwarded unchanged, so
            // updateSearchText never sees an empty or whitespace-only string.
            if (value.isNotBlank()) {
                parentRef.emit(value)
            }
        }
    }

    private class NonBlankFilterFlow(
        private val parentRef: Flow<String>,
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            parentRef.collect(
                NonBlankFilterCollector(
                    collector
                )
            )
        }
    }
}
