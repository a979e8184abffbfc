/*
 * Runs a parking map screen. It binds the view, sets up the map asynchronously and passes user
 * actions (map taps, marker taps, date and duration sheets, drive, reserve, close) to
 * RentViewModel. It then redraws from the RentUiState values handed to renderEvent. A picked car
 * park is held both in selectedCarPark and in viewModel.selectedParkingLot through
 * updateSelectedCarPark. Date and duration labels are kept current by the flow collectors started
 * in onViewPagerVisible and by the listener classes the bottom sheets call. Location permission is
 * checked when the page becomes visible and requested through a launcher registered at
 * construction.
 */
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.carpark.state.CarParkSearchProxy
import app.carpark.state.SearchFragment
import app.carpark.state.StringRes
import app.common.DateUtils2
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.common2.openMaps
import app.logging.Logger2
import app.ui.binding.DetailBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.SearchModel
import sg.bravetor.domain.models.rent.CarParkLocation

/**
 * Parking search fragment backed by RentViewModel: the map (car parks as markers, a tap picks the
 * nearest), the start date and duration rows, drive there with Google Maps, reserve.
 */
internal class RentFragment : HiltActivity(R.layout.fragment_rent) {

    //region Injected Dependencies
    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var searchProxy: CarParkSearchProxy

    /**
     * This is a lambda, so featureConfig is read on each call rather than when the fragment is
     * constructed.
     */
    private val defaultLocation = { LatLng(featureConfig.defaultMapLatitude, featureConfig.defaultMapLongitude) }

    /**
     * This is the same lambda as defaultLocation, so both give the same coordinates.
     */
    private val fallbackLocation = defaultLocation
    //endregion

    //region View & Map
    lateinit var binding: DetailBinding

    /**
     * Kept in a field so that setupMap's map callback can attach it later; onMapClicker replaces
     * it.
     */
    private var onMapClickListener: ((LatLng) -> Unit)? = null

    private var onPermissionClickListener: ((Map<String, Boolean>) -> Unit)? = null

    /**
     * This is the car park passed to clickReserve. It stays equal to viewModel.selectedParkingLot
     * because updateSelectedCarPark sets both.
     */
    private var selectedCarPark: CarParkLocation? = null
    //endregion

    private val permissionsRequired = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * The JVM getter is renamed because the property's default getter would have the same JVM
     * signature as the getViewModel() override below.
     */
    @get:JvmName("rentViewModelProperty")
    val viewModel: RentViewModel by viewModels()

    override fun getViewModel() = viewModel

    /** Once the map is ready the car parks around the default location are shown as markers. */
    override val onMapReadyAction: () -> Unit = {
        setUpClusterManager()
        refreshCarParks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned first because setupListeners and the render methods all read binding.
        binding = RentBindingAdapter(view)
        super.onViewCreated(view, savedInstanceState)

        setupMap()
        setupListeners()
    }

    /**
     * The inner launches run in lifecycleScope, not as children of this async, so await returns as
     * soon as all are started, not when they finish.
     */
    suspend fun onViewPagerVisible() {
        lifecycleScope.async {
            lifecycleScope.launch {
                checkPermissionStatus()
            }
            lifecycleScope.launch {
                // Each collector suspends for as long as its flow is active, so each one needs its
                // own launch to run alongside the others.
                dateFlowCollectJob()
            }
            lifecycleScope.launch {
                durationFlowCollectJob()
            }
        }.await()
    }

    /**
     * The lint suppression covers isMyLocationEnabled, which is only set after
     * onCheckIfPermissionsGranted returns true.
     */
    @SuppressLint("MissingPermission")
    private fun checkPermissionStatus() {
        when {
            onCheckIfPermissionsGranted(permissionsRequired) -> {
                // googleMap is null-checked, so nothing happens if the map is not set yet.
                googleMap?.isMyLocationEnabled = true
            }

            else -> {
                // When the permission is not granted, the system dialog opens and its result goes
                // to getLocationResultHandler.
                launchLocationPermissionIntent()
            }
        }
    }

    //region UI State & Events
    /** The first state of a load starts the loading animation and every later state cancels it. */
    override fun renderEvent(event: RentUiState) {
        if (event is RentUiState.Loading) {
            binding.loadingAnimation.setAnimation(R.raw.search_loading)
            binding.loadingAnimation.playAnimation()
        } else {
            binding.loadingAnimation.cancelAnimation()
        }
        when (event) {
            is RentUiState.Error -> {
                // Errors from the state use a black background with onPrimary text, unlike the
                // error-container colours in showSnackbar.
                val color = getColor(requireContext(), R.color.onPrimary)
                makeSnackbar(
                    message = event.error.message,
                    backgroundColor = Color.BLACK,
                    textColor = color
                )
            }

            is RentUiState.CarParkListLoaded -> updateMapMarkers(event.carParks)

            is RentUiState.CarParkSelected -> event.carPark?.let { CarParkSelectListener(this).invoke(it.toCarParkLocation()) }

            is RentUiState.NavigateToPayment -> {
                // The picked car park opens in the search screen with its cars for the chosen
                // start and duration.
                navigator.pushFragment(
                    SearchFragment.newInstance(
                        SearchModel(
                            currentLatitude = event.carPark.latitude ?: defaultLocation().latitude,
                            currentLongitude = event.carPark.longitude ?: defaultLocation().longitude,
                            userLatitude = event.carPark.latitude ?: defaultLocation().latitude,
                            userLongitude = event.carPark.longitude ?: defaultLocation().longitude,
                            selectedDateTime = event.startDate,
                            duration = event.duration,
                            locationAddress = event.carPark.address,
                            isSelected = true,
                            carParkId = event.carPark.id?.toIntOrNull()
                        )
                    )
                )
            }

            RentUiState.NavigateToWazeOrGoogleMap -> {
                // Each coordinate falls back separately to defaultLocation when no lot is selected.
                val latitude = viewModel.selectedParkingLot?.latitude ?: defaultLocation.invoke().latitude
                val longitude = viewModel.selectedParkingLot?.longitude ?: defaultLocation.invoke().longitude
                // With latitude 10.5 and longitude 20.25 the URI becomes
                // google.navigation:q=10.5,20.25. The trailing lambda passed to openMaps is empty.
                openMaps("google.navigation:q=$latitude,$longitude") {}
            }

            else -> Unit
        }
    }
    //endregion

    //region Map Setup
    private fun setupMap() {
        // The cast throws if the layout has no SupportMapFragment under this id.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        // The callback runs once the map has loaded, which is after onViewCreated has returned.
        mapFragment.getMapAsync { googleMapInstance: GoogleMap ->
            with(googleMapInstance) {
                // Buildings are shown, while indoor maps and the map toolbar are turned off.
                isBuildingsEnabled = true
                setIndoorEnabled(false)
                uiSettings.isMapToolbarEnabled = false
                cameraPosition(defaultLocation())
                // setupListeners assigns this listener right after setupMap, so by the time the
                // map is ready it is normally set.
                onMapClickListener?.let { listener ->
                    setOnMapClickListener(listener)
                }
            }
        }
    }

    /**
     * Resets bearing and tilt to 0 and zoom to the configured level. moveCamera differs: it keeps
     * the current zoom, bearing and tilt.
     */
    private fun cameraPosition(location: LatLng) {
        val cameraPosition = CameraPosition.builder()
            .target(location)
            .zoom(featureConfig.defaultMapZoomLevel)
            .bearing(0f)
            .tilt(0f)
            .build()
        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /** Searches car parks with a car free for the chosen start and duration around the camera. */
    private fun refreshCarParks() {
        // Searches around the current camera centre, so a search after a date or duration change
        // covers the area on screen. Before the map exists it uses defaultLocation.
        val target = googleMap?.cameraPosition?.target ?: defaultLocation()
        viewModel.carParkList(viewModel.searchPayload(target))
    }

    /**
     * Stores the full list in the view model so a marker tap can be resolved by id, then rebuilds
     * every cluster item from scratch.
     */
    private fun updateMapMarkers(carParks: List<sg.bravetor.domain.models.rent.CarParkListDetails>) {
        viewModel.carParks = carParks
        clusterItems.clear()
        // Car parks without both coordinates stay in viewModel.carParks but get no marker. For
        // example, 5 results with one longitude missing give 4 markers.
        carParks.filter { it.latitude != null && it.longitude != null }.forEach {
            // A null available-vehicle count is shown as 0.
            clusterItems.add(CarParkMarker(it.id.toString(), LatLng(it.latitude!!, it.longitude!!), it.totalAvailableVehicles ?: 0, false, false))
        }
        // Clearing and re-adding replaces the old markers. cluster() has to run before the change
        // appears on the map.
        clusterManager.clearItems()
        clusterManager.addItems(clusterItems)
        clusterManager.cluster()
    }

    /**
     * Returning true consumes the click, so the default marker handling does not run. Selection
     * goes through the view model using the stored list.
     */
    override fun onMarkerItemClick(item: CarParkMarker): Boolean {
        FirebaseCrashlytics.getInstance().log("RentFragment.CLICK_CAR_PARK")
        viewModel.selectCarPark(item.id, viewModel.carParks)
        return true
    }
    //endregion Map Setup

    private fun moveCamera(latLng: LatLng) {
        // Returns early when there is no map. Otherwise only the target changes; the current zoom,
        // bearing and tilt are kept.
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
        // Assigned right after setupMap so the asynchronous map callback normally finds it set.
        onMapClickListener = onMapClick()
        onPermissionClickListener = {
            launchLocationPermissionIntent()
        }

        // Duration row
        binding.nameText.setOnClickListener {
            // Falls back to DEFAULT_DURATION, which is one hour, when no duration has been chosen
            // yet.
            val currentDuration = viewModel.durations.value ?: DEFAULT_DURATION
            // The sheet also receives the selected start. Its result goes to
            // DurationChangeListener, which stores the value and searches again.
            RentDurationBottomSheet.newInstance(currentDuration, viewModel.selectedDate).apply {
                setOnDateChangedListener(DurationChangeListener(this@RentFragment))
            }.show(childFragmentManager, RentDurationBottomSheet::class.java.name)
        }

        // Start date row: an empty stored start opens the sheet at the rounded current time.
        binding.priceText.setOnClickListener {
            // A chosen start goes to DateChangeListener, which stores it and searches again.
            ChooseRentalStartDateBottomSheet.newInstance(viewModel.selectedDate).apply {
                setOnDateChangedListener(DateChangeListener(this@RentFragment))
            }.show(childFragmentManager, ChooseRentalStartDateBottomSheet::class.java.name)
        }

        // starRow is nullable in the binding, so this listener is only set when the view exists.
        binding.starRow?.setOnClickListener {
            // The tap is tracked before clickWaze, which leads to the NavigateToWazeOrGoogleMap
            // state handled in renderEvent.
            this@RentFragment.viewModel.setAnalyticsEvent(TrackingEvent.MP_TAP_DRIVE_TO_CARPARK)
            viewModel.clickWaze()
        }

        binding.deleteIcon.setOnClickListener {
            viewModel.setAnalyticsEvent(TrackingEvent.MP_TAP_CLOSE)
            navigator.popCurrent()
        }

        // Reserves with selectedCarPark, which stays null until CarParkSelectListener has run
        // once.
        binding.timeCard.setOnClickListener {
            this@RentFragment.viewModel.setAnalyticsEvent(TrackingEvent.MP_TAP_RESERVE_PARKING)
            viewModel.clickReserve(
                carParkLocation = selectedCarPark
            )
        }
    }
    //endregion UI Listeners

    private fun onCheckIfPermissionsGranted(permissions: Array<String>): Boolean {
        // Stops at the first permission that is not granted. An empty array returns true.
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

    /**
     * Both copies change together so the reserve row and the drive row act on the same lot.
     */
    private fun updateSelectedCarPark(carParkLocation: CarParkLocation?) {
        selectedCarPark = carParkLocation
        viewModel.selectedParkingLot = carParkLocation
    }

    /**
     * The camera and selection change only when the found lot's id differs from the current one. A
     * null result shows the not-found snackbar.
     */
    private fun onMapClick() = { latLng: LatLng ->
        viewModel.getNearbyParking(
            location = latLng,
            success = { carParkLocation: CarParkLocation? ->
                if (carParkLocation == null || viewModel.selectedParkingLot?.id != carParkLocation.id) {
                    // The camera first moves to the tap point. CarParkSelectListener then moves it
                    // again, to the coordinates of the lot it found.
                    moveCamera(latLng)
                    // Example: with lot "7" selected, a tap that finds "7" again does nothing, and
                    // a tap that finds "9" selects "9".
                    carParkLocation?.let { CarParkSelectListener(this).invoke(it) }
                        ?: showSnackbar(getString(StringRes.CANNOT_FIND_PARKING_LOCATION))
                }
            }, error = { _: Exception? ->
                showSnackbar(getString(StringRes.CANNOT_FIND_PARKING_LOCATION))
            }
        )
    }

    private suspend fun dateFlowCollectJob() {
        // Suspends while the flow is active and writes each stored start into the start row.
        viewModel.startDateFlow().collect(DateFlowCollector(parentRef = this))
    }

    private suspend fun durationFlowCollectJob() {
        // durations can hold null before any choice is made. NonNullFlow skips those values.
        NonNullFlow(viewModel.durations).collect(DurationFlowCollector(parentRef = this))
    }

    /**
     * Uses the error-container colours for lookup failures.
     */
    private fun showSnackbar(message: String) {
        makeSnackbar(
            message = message,
            backgroundColor = ContextCompat.getColor(
                requireActivity(),
                R.color.errorContainer
            ),
            textColor = ContextCompat.getColor(requireActivity(), R.color.onErrorContainer)
        )
    }

    /**
     * Every snackbar is LENGTH_LONG and attached to the binding root.
     */
    private fun makeSnackbar(message: String, backgroundColor: Int, textColor: Int) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(backgroundColor)
            .setTextColor(textColor)
            .show()
    }

    /**
     * Splits fractional hours. For example, 2.5 gives 2 hours and 30 minutes through
     * duration_hrs_mins. 3.0 gives 0 minutes, so only duration_hours is used. Minutes are
     * truncated, so 1.999 gives 59.
     */
    fun formatDuration(durationInHours: Double): String {
        val hours = durationInHours.toInt()
        val minutes = ((durationInHours - hours) * 60).toInt()
        return if (minutes > 0) getString(R.string.duration_hrs_mins, hours.toString(), minutes.toString())
        else getString(R.string.duration_hours, hours.toString())
    }

    /**
     * The permission is checked again on the device rather than trusting the result map, and only
     * then is the my-location layer turned on.
     */
    private fun getLocationResultHandler(): ActivityResultCallback<Map<String, Boolean>> {
        return PermissionsCallback(
            action = {
                if (onCheckIfPermissionsGranted(permissionsRequired)) {
                    try {
                        googleMap?.isMyLocationEnabled = true
                    } catch (securityException: SecurityException) {
                        // Security exception during requesting last location.
                        // This is only safe to happen,
                        // if the users revoke the permission before last location ready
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
         * An empty result map counts as all granted, because the loop never clears the flag.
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

    /**
     * Registered in a property initializer, that is during construction. AndroidX requires
     * registerForActivityResult to be called before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        getLocationResultHandler()
    )

    /**
     * Requests ACCESS_FINE_LOCATION. The outcome reaches PermissionsCallback.
     */
    private fun launchLocationPermissionIntent() {
        permissionLauncher.launch(permissionsRequired)
    }

    /**
     * Replaces the find-nearest-parking tap with event and ignores the tapped position. It
     * attaches at once if googleMap is set. Otherwise setupMap's callback picks it up only if that
     * callback has not yet run.
     */
    fun onMapClicker(event: () -> Unit) {
        onMapClickListener = { _: LatLng? ->
            event()
        }
        onMapClickListener?.let { listener ->
            googleMap?.setOnMapClickListener(listener)
        }
    }

    override fun onDestroyView() {
        // Stops the animation before the view is torn down.
        binding.loadingAnimation.cancelAnimation()
        super.onDestroyView()
    }

    /**
     * Shows the chosen lot in countText, records it through updateSelectedCarPark and centres the
     * camera on it. Map taps and CarParkSelected states both call it.
     */
    class CarParkSelectListener(
        private val parentRef: RentFragment,
    ) : Function1<CarParkLocation, Unit> {
        override fun invoke(carPark: CarParkLocation) {
            // Logs the old label, which is overwritten below.
            FirebaseCrashlytics.getInstance().log("RentFragment.LOCATION:  ${parentRef.binding.countText.text}")
            // For an id of "-1" the passed object itself is changed: it takes the defaultLocation
            // coordinates and the current-location label.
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
            // Coordinates that are still null fall back to fallbackLocation, which gives the same
            // point as defaultLocation.
            parentRef.moveCamera(
                LatLng(
                    carPark.latitude ?: parentRef.fallbackLocation.invoke().latitude,
                    carPark.longitude ?: parentRef.fallbackLocation.invoke().longitude
                )
            )
        }
    }

    class DurationChangeListener(
        private val parentRef: RentFragment,
    ) : Function2<Double, String, Unit> {
        /**
         * Records the chosen hours for analytics, stores them, updates the duration row and
         * searches again.
         */
        override fun invoke(durationInHours: Double, listLabel: String) {
            FirebaseCrashlytics.getInstance().log("RentFragment.CHANGE_DURATION")
            parentRef.viewModel.setAnalyticsEvent(
                TrackingEvent.MP_TAP_BOOKING_DURATION,
                mapOf(
                    TrackingEvent.MP_DURATION_PROPERTY.label to durationInHours
                )
            )
            // setDuration runs before refreshCarParks so the view model already holds the new
            // value when the search payload is built.
            parentRef.viewModel.setDuration(duration = durationInHours)
            parentRef.binding.nameText.text = parentRef.formatDuration(durationInHours = durationInHours)
            parentRef.refreshCarParks()
        }
    }

    class DateChangeListener(
        private val parentRef: RentFragment,
    ) : Function1<String, Unit> {
        /**
         * Stores the new start and shows it in the dd MMM yyyy, hh:mm a pattern.
         */
        override fun invoke(startDate: String) {
            FirebaseCrashlytics.getInstance().log("RentFragment.CHANGE_DURATION")
            parentRef.viewModel.storeStartDate(startDate)
            parentRef.binding.priceText.text =
                DateUtils2.formatDefaultZone(startDate, "dd MMM yyyy, hh:mm a")
            // The start is stored before the search so the payload is built with it.
            parentRef.refreshCarParks()
        }
    }

    private class DateFlowCollector(
        private val parentRef: RentFragment,
    ) : FlowCollector<String?> {
        /**
         * A null or empty stored value shows the rounded current time.
         */
        override suspend fun emit(value: String?) {
            Logger2.rootTree.log(message = "date time result - preference storage get last date is called = $value")
            val currentDateTime =
                if (value.isNullOrEmpty()) {
                    DateUtils2.roundedNow()
                } else {
                    // The parsed or rounded time is turned into an ISO string first, because
                    // formatDefaultZone takes a string.
                    DateUtils2.parseStartDate(value)
                }
            val formattedCurrentDate = DateUtils2.formatIsoDate(currentDateTime, false)

            parentRef.binding.priceText.text =
                DateUtils2.formatDefaultZone(formattedCurrentDate, "dd MMM yyyy, hh:mm a")
        }
    }

    private class DurationFlowCollector(
        private val parentRef: RentFragment,
    ) : FlowCollector<Double> {
        override suspend fun emit(value: Double) {
            // Each non-null duration reaches the duration row through formatDuration.
            parentRef.binding.nameText.text =
                parentRef.formatDuration(durationInHours = value)
        }
    }

    private object RentBindingAdapter : Function1<View, DetailBinding> {
        /**
         * Used in onViewCreated to bind the inflated layout.
         */
        override fun invoke(view: View): DetailBinding = DetailBinding.bind(view)
    }

    /** Null values (no duration chosen yet) are dropped. */
    private class NonNullFlow(
        private val source: Flow<Double?>,
    ) : Flow<Double> {
        override suspend fun collect(collector: FlowCollector<Double>) {
            // Each collect call collects the source again. Values are passed through one by one
            // with no buffering.
            source.collect { value -> if (value != null) collector.emit(value) }
        }
    }

    companion object {
        /**
         * In hours, the unit formatDuration expects.
         */
        const val DEFAULT_DURATION = 1.0
    }
}
