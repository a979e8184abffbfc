/*
 * Runs a car-park search screen that shows results both as map markers and as a list, with date,
 * duration, location and vehicle filters feeding each query. Every filter change goes through
 * searchCarParks, which builds a CarParkListPayload from the fragment's fields and hands it to the
 * view model. Results return as CarParkState values in renderEvent, which refreshes the list,
 * rebuilds clusterItems and restores or clears the selection. The view model's auto-select flag
 * also decides map versus list mode, and loadCarParks and searchCarParks read it. A condominium
 * permission can show a dialog and park an action in mapCallback, which renderEvent runs once
 * after the next SearchSuccess and then resets.
 */
package app.carpark.state

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject
import sg.bravetor.domain.models.SearchModel
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.rent.CarParkListDetails
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.CarParkLocation
import sg.bravetor.domain.models.rent.CarParkNextAvailPayload
import sg.bravetor.domain.models.rent.CarparkNextAvailVehicleData
import sg.bravetor.domain.models.rent.CondominiumInfo
import sg.bravetor.domain.models.rent.CondominiumUserPermission
import app.ui.binding.PageLayoutBinding as FragmentSearchBinding
import app.analytics2.TrackingEvent
import app.logging.Logger2
import app.common.DateUtils2
import app.common.PreferenceStorage
import app.rent.ChooseRentalStartDateBottomSheet
import app.rent.RentDurationBottomSheet
import app.rent.CarParkMarker
import app.location.LocationSearchBottomSheet
import app.map.marker.MarkerTag
import app.receipt.FdItemCarRecommendationUIModel
import app.theme.FdsTheme
import app.common2.LoadingDialog
import app.util.MapUtils
import app.util.viewBinding
import app.common.DialogFactory
import vehicle.filter.VehicleFilterDialog
import app.rent.FeatureFlags
import dagger.hilt.android.AndroidEntryPoint

/**
 * With this form of the annotation, Hilt_SearchFragment extends ClusterMapFragment, so googleMap,
 * clusterManager, clusterItems, cameraCenter, targetCenter, navigator and featureConfig used below
 * are inherited.
 */
@AndroidEntryPoint(ClusterMapFragment::class)
class SearchFragment : Hilt_SearchFragment<CarParkNextAvailViewModel, CarParkState>(R.layout.fragment_search) {

    /**
     * Bound to the fragment's view through viewBinding, so reads need a live view.
     */
    private val binding by viewBinding(FragmentSearchBinding::bind)

    /**
     * Created in initUI; because it is lateinit, renderEvent branches and resetCarList rely on
     * initUI having run first.
     */
    private lateinit var carRecyclerAdapter: CarParkListAdapter
    /**
     * Id of the selected car park. SearchFromSelectedSuccess uses it to find the same car park in
     * fresh results, and renderCars clears it when a selection is toggled off.
     */
    private var carParkId: Int? = null
    /**
     * Read from the arguments in onCreate; afterwards it only supplies selectedPromoCode to
     * goToCarDetails.
     */
    private var searchModel: SearchModel? = null
    /**
     * The one location marker on the map, removed and re-added by updateMapCamera; its tag is
     * either currentTag or selectedMarkerTag.
     */
    private var currentMarker: Marker? = null
    /**
     * Set only after the user picks a location; while it is non-null, updateMapCamera centres on
     * currentMarker ahead of any selected car park.
     */
    private var carParkLocation: CarParkLocation? = null
    private var locationAddress: String? = null
    /**
     * Rental start as an ISO string. initUI fills it with the rounded current time when it is
     * empty, so parseStartTime normally has a value to parse.
     */
    private var selectedDateTime: String? = null
    /**
     * Car park highlighted on the map. SearchSuccess clears it, renderCars sets it, and
     * checkCondoPermission clears it for BOOKING_DENIED.
     */
    private var selectedCarPark: CarParkListDetails? = null
    /**
     * Single vehicle-type filter; getVehicleFilterList turns it into a list of ids with zero or
     * one element.
     */
    private var vehicleFilter: VehicleFilter? = null
    /**
     * Specific vehicles chosen in VehicleFilterDialog; cleared and refilled on each filter change
     * so earlier picks do not linger.
     */
    private var selectedVehicles: ArrayList<VehicleFilter> = ArrayList<VehicleFilter>()
    private var profileAggregator: ProfileAggregator? = null
    private var selectedTag: String? = null
    /**
     * Rental length in hours, since formatDuration divides it by 24 to get days; getDuration
     * substitutes 1.0 when it is null or zero.
     */
    private var duration: Double? = null
    /**
     * Kept as text and parsed by getSeatCount, which yields 0 when it is null or not a number.
     */
    private var seatCount: String? = null

    /**
     * Used as the MarkerTag of currentMarker; onMarkerItemClick skips any clicked marker whose id
     * equals either value.
     */
    private val currentTag = "current"
    private val selectedMarkerTag = "selected"

    /**
     * Shared empty action; resetMapCallback puts it back into mapCallback so that a deferred
     * action runs at most once.
     */
    private val noOpCallback: () -> Unit = {}

    // Deferred action that runs once the next search result has been rendered.
    private var mapCallback: () -> Unit = noOpCallback

    /**
     * The first search starts only once the map is ready, so clusterItems can be drawn from its result.
     */
    override val onMapReadyAction: () -> Unit = {
        Logger2.log("Map is ready.")
        setUpClusterManager()
        loadCarParks()
    }

    /**
     * Closes the loading dialog before super.onDestroy so the dialog does not stay open after the
     * fragment goes away.
     */
    override fun onDestroy() {
        progressHelper.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * The "extra-search-model" key must match the key read in onCreate. A null model gives
         * zero coordinates and unset fields there.
         */
        fun newInstance(model: SearchModel?) = SearchFragment().apply {
            arguments = Bundle().apply {
                putParcelable("extra-search-model", model)
            }
        }
    }

    /**
     * Hilt injects these fields when the fragment attaches, so they are set before onCreate runs.
     */
    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * Builds the login, car-details and rental-date fragments that this screen pushes, shows
     * network messages, and is also handed to LocationSearchBottomSheet.
     */
    @Inject
    lateinit var searchProxy: CarParkSearchProxy

    /**
     * Renames the getter on the JVM. Without it, this property's getViewModel() getter would clash
     * with the overridden getViewModel() function below.
     */
    @get:JvmName("searchViewModelProperty")
    private val viewModel: CarParkNextAvailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            searchModel = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(
                    "extra-search-model",
                    SearchModel::class.java)
            } else {
                bundle.getParcelable(
                    "extra-search-model")
            }
            // Missing coordinates become 0.0, and updateMapCamera treats a zero latitude as no
            // position. cameraCenter is the search centre and targetCenter the user's own
            // position.
            cameraCenter = LatLng(searchModel?.currentLatitude?: 0.0, searchModel?.currentLongitude?: 0.0)
            targetCenter = LatLng(searchModel?.userLatitude?: 0.0, searchModel?.userLongitude?: 0.0)
            selectedDateTime = searchModel?.selectedDateTime
            duration = searchModel?.duration
            locationAddress = searchModel?.locationAddress
            // The saved isSelected flag picks the starting mode: true opens the map frame and
            // false the list, because initUI and loadCarParks read this flag.
            viewModel.setAutoSelectEnabled(searchModel?.isSelected ?: false)
            carParkId = searchModel?.carParkId
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts when
        // it returns, so profileAggregator holds the latest preference value while the screen is
        // visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.preferenceFlow
                    .collect {
                        profileAggregator = it
                    }
            }
        }
        // initUI must run first because it creates carRecyclerAdapter, which the listeners and
        // renderEvent use.
        initUI()
        setupListeners()
        VehicleDetailBindingHelper.bind(binding)
    }

    /**
     * Gives the base class this fragment's view model instance.
     */
    override fun getViewModel(): CarParkNextAvailViewModel = viewModel

    private fun initUI() {
        // Crashlytics breadcrumb that records entry to this screen.
        FirebaseCrashlytics.getInstance().log("SearchFragment")

        binding.run {
            // frameMain holds the map and frameSecondary the list, as captionText and subtitleText
            // show. The auto-select flag decides which one is visible first.
            frameMain.isVisible = viewModel.isAutoSelectEnabled()
            frameSecondary.isVisible = !viewModel.isAutoSelectEnabled()
            locationAddress?.let {
                titleText.text = it
            }

            // The rounded current time is written back into selectedDateTime, so later searches
            // and the date sheet all start from the same value.
            if (selectedDateTime.isNullOrEmpty()) {
                selectedDateTime =
                    DateUtils2.formatIsoDate(DateUtils2.roundedNow(), false)
            }
            dateText.text =
                DateUtils2.formatDefaultZone(selectedDateTime ,
                    "dd MMM yyyy, hh:mm a")
            duration?.let {
                detailText.text =
                    formatDuration(it)
            }
            // Ties the loading dialog to loadingStateAlias for this fragment's lifecycle.
            progressHelper.observeLoading(
                this@SearchFragment,
                viewModel.loadingStateAlias
            )
            // Applies the configured default zoom through the base class before the first search.
            updateZoom(featureConfig.defaultMapZoomLevel)

            // On a list tap, the car park's condo name goes to the view model first (empty when
            // there is none). The tap then either opens car details at once or goes through the
            // condominium permission check below.
            carRecyclerAdapter = CarParkListAdapter {
                FirebaseCrashlytics.getInstance().log("SearchFragment.SELECT_CAR")
                viewModel.logEvent(TrackingEvent.MP_TAP_SEARCH_RESULT)

                val condoInfo = it.condominiumInfo
                viewModel.setCondoName(condoInfo?.name?:"")
                // With condo support on, only a car park with a known permission other than
                // BOOKING_ALLOWED enters this branch. A null condominiumInfo or permission goes
                // straight to car details.
                if (FeatureFlags.isEnabled() &&
                    it.condominiumInfo?.permission != null &&
                    it.condominiumInfo?.permission != CondominiumUserPermission.BOOKING_ALLOWED)
                {
                    // The elvis fallback only satisfies the type checker, because the branch
                    // condition has already seen a non-null permission.
                    onPermissionSelected(it.condominiumInfo?.permission ?: CondominiumUserPermission.BOOKING_ALLOWED)
                    // For any permission other than BOOKING_DENIED, car details are queued in
                    // mapCallback and open after the next SearchSuccess. A denied car park queues
                    // nothing and leaves only the dialog.
                    if (it.condominiumInfo?.permission != CondominiumUserPermission.BOOKING_DENIED) {
                        mapCallback = {
                            goToCarDetails(it.id?:0)
                        }
                    }
                    return@CarParkListAdapter
                }

                // The id falls back to 0 when the car park has none.
                goToCarDetails(it.id?:0)
            }
            recyclerList.layoutManager = LinearLayoutManager(requireContext())
            recyclerList.adapter = carRecyclerAdapter

            // collectAsState makes the carousel appear, hide and refresh whenever either flow
            // emits, without the fragment pushing updates.
            composeFooter.setContent {
                val showCarousel by viewModel.vehicleUpdatesFlow.collectAsState()
                val cars by viewModel.carParkListState.collectAsState()
                FdsTheme {
                    if (showCarousel) {
                        CarRecommendationCarouselView(carRecommendationList = cars,
                            onExploreMoreTimingClicked = { car ->
                                onCarSelected(car)},
                            onProceedToBookClicked = { car ->
                                onProceedToBook(car)
                            },
                            showCondoName = FeatureFlags.isEnabled()
                        )
                    }
                }
            }
        }

        initPermissionDialog()
    }

    private fun initPermissionDialog() {
        if (FeatureFlags.isEnabled()) {
            // Callback order: the first dismisses the acknowledgement dialog, the second confirms
            // it, and the third dismisses the denial dialog. Nothing is registered when condo
            // support is off.
            binding.composeHeader.setCondoAlertDialog(
                viewModel,
                { viewModel.setDialogVisible(false) },
                {
                    // A non-null preferenceFlow value counts as signed in here and in
                    // navigateToDefault. A guest is sent to login instead of acknowledging.
                    if (viewModel.preferenceFlow.value != null) {
                        viewModel.acknowledgeCondoPermission()
                    } else {
                        navigator.pushFragment(searchProxy.createLoginFragment())
                    }
                },
                { viewModel.setSecondaryDialogVisible(false) },
                "dialog_view"
            )
        }
    }

    private fun setupListeners() {
        binding.run {
            linearRow.setOnClickListener { onChangeLocationClick() }
            // Pops this screen off the navigator stack.
            imageFirst.setOnClickListener { navigator.popCurrent() }
            // Switching to the map also turns auto-select on, and the carousel returns only if a
            // car park is still selected.
            captionText.setOnClickListener {
                viewModel.logEvent(TrackingEvent.MP_SCREEN_LOCATION_SEARCH_MAP)
                frameSecondary.visibility = View.GONE
                frameMain.visibility = View.VISIBLE
                viewModel.setCarouselVisible(selectedCarPark != null)
                viewModel.setAutoSelectEnabled(true)
            }
            // Switching to the list hides the carousel and scrolls to the top. Turning auto-select
            // off makes the next loadCarParks search around cameraCenter.
            subtitleText.setOnClickListener {
                viewModel.logEvent(TrackingEvent.MP_SCREEN_LOCATION_SEARCH_LIST)
                frameMain.visibility = View.GONE
                frameSecondary.visibility = View.VISIBLE
                viewModel.setCarouselVisible(false)
                recyclerList.scrollToPosition(0)
                viewModel.setAutoSelectEnabled(false)
            }
            panelFirst.setOnClickListener { showDateDialog() }
            panelSecond.setOnClickListener { showDurationDialog() }
            // labelText and imageSecond open the same filter dialog.
            labelText.setOnClickListener { showSearchDialog() }
            imageSecond.setOnClickListener { showSearchDialog() }
        }
    }

    private fun onChangeLocationClick() {
        viewModel.logEvent(TrackingEvent.MP_TAP_SEARCH_LOCATION)
        FirebaseCrashlytics.getInstance().log("SearchFragment.CHANGE_LOCATION")
        // The sheet starts from the current search centre.
        val bottomSheet = LocationSearchBottomSheet.newInstance(
                cameraCenter.latitude, cameraCenter.longitude,
                "yes")
        bottomSheet.searchProxy = searchProxy
        bottomSheet.setOnLocationSelected { location ->
            viewModel.setAutoSelectEnabled(false)
            FirebaseCrashlytics.getInstance().log("SearchFragment.LOCATION: ")
            renderSelection()
            // "-1" marks the user's own position.
            if (location.id == "-1") {
                location.latitude = targetCenter.latitude
                location.longitude = targetCenter.longitude
            }
            carParkLocation = location
            // Each axis falls back to the previous centre independently when the picked location
            // lacks a value for it.
            cameraCenter = (LatLng(location.latitude ?: cameraCenter.latitude,
                location.longitude ?: cameraCenter.longitude))
            locationAddress = carParkLocation?.address
            binding.titleText.text = locationAddress
            // shouldLog makes the search also record a submitted-search event that includes the
            // new title.
            searchCarParks(shouldLog = true)
        }
        bottomSheet.setOnDismiss {
            renderSelection()
        }
        bottomSheet.show(childFragmentManager, "")
    }

    private fun showSearchDialog() {
        // Runs in the view's lifecycleScope, so the filter reload completes before the dialog is
        // created, and the work is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            if (viewModel.shouldReloadFilters()) {
                viewModel.loadVehicleFilters()
            }
            VehicleFilterDialog().also { dialog ->
                dialog.setOnFilterChanged { filters, vehicles, seats ->
                    viewModel.setAutoSelectEnabled(false)
                    vehicleFilter = filters
                    selectedVehicles.clear()
                    vehicles?.let { selectedVehicles.addAll(it) }
                    seatCount = seats?.toString()
                    searchCarParks(shouldLog = true)
                }
                dialog.show(childFragmentManager, VehicleFilterDialog::class.java.name)
            }
        }
    }

    private fun showDateDialog() {
        FirebaseCrashlytics.getInstance().log("SearchFragment.CHANGE_TIME")
        val dateSheet = ChooseRentalStartDateBottomSheet.newInstance(selectedDateTime)
        // The new start goes both to the local field, which builds the payload, and to the view
        // model.
        dateSheet.setOnDateChangedListener { startDate: String ->
            viewModel.setAutoSelectEnabled(false)
            selectedDateTime = startDate
            viewModel.setStartDate(startDate)
            binding.dateText.text =
                DateUtils2.formatDefaultZone(startDate,
                    "dd MMM yyyy, hh:mm a")
            searchCarParks(shouldLog = true)
        }
        dateSheet.show(childFragmentManager, ChooseRentalStartDateBottomSheet::class.java.name)
    }

    private fun showDurationDialog() {
        FirebaseCrashlytics.getInstance().log("SearchFragment.FIELD_DURATION")
        // The sheet opens on the view model's rentDurationFlow value, while searches read the
        // local duration field; the listener sets both.
        val durationSheet = RentDurationBottomSheet.newInstance(
            viewModel.rentDurationFlow.value, selectedDateTime)
        durationSheet.setOnDateChangedListener { rentDuration: Double, _: String ->
            duration = rentDuration
            viewModel.setAutoSelectEnabled(false)
            FirebaseCrashlytics.getInstance().log("SearchFragment.CHANGE_DURATION")
            viewModel.setRentDuration(rentDuration)
            binding.detailText.text = formatDuration(rentDuration)
            searchCarParks(shouldLog = true)
        }
        durationSheet.show(childFragmentManager, RentDurationBottomSheet::class.java.name)
    }

    /**
     * The car's own start time is parsed as UTC and reformatted, then passed to goToCarDetails as
     * dateStr, so it replaces selectedDateTime as the start. The end still adds getDuration()
     * hours.
     */
    private fun onProceedToBook(car: FdItemCarRecommendationUIModel) {
        FirebaseCrashlytics.getInstance().log("SearchFragment.SELECT_CAR")
        val date = DateUtils2.parseUtcDate(car.startDateTime)
        val selectedDate = DateUtils2.formatIsoDate(date, false)
        val id = car.id
        // The analytics event receives the screen's selectedDateTime, not the car's start.
        viewModel.logVehicleSelected("Proceed To Book", car, selectedDateTime)

        goToCarDetails(id, selectedDate)
    }

    private fun onCarSelected(car: FdItemCarRecommendationUIModel) {
        viewModel.logVehicleSelected("Explore Timing", car, selectedDateTime)
        navigateToDefault(car)
    }

    /**
     * car.duration is divided by 60 to get hours; for example, 120 gives an end two hours after
     * the car's start.
     */
    private fun navigateToDefault(car: FdItemCarRecommendationUIModel) {
        if ((viewModel.preferenceFlow.value != null)) {
            val startDateTime = car.startDateTime
            val durationInHours = car.duration / 60
            val endDateTime = DateUtils2.formatIsoDate(
                DateUtils2.addHours(DateUtils2.parseUtcDate(startDateTime), durationInHours.toDouble()), false)
            val fragment = searchProxy.createRentalDateFragment(car.id, startDateTime, endDateTime)
            navigator.pushFragment(fragment)
        } else {
            navigateToLogin()
        }
    }

    private fun navigateToLogin() {
        navigator.pushFragment(searchProxy.createLoginFragment())
    }

    /**
     * An empty dateStr makes parseStartTime use selectedDateTime, or the rounded current time when
     * that is blank. The end is start plus getDuration() hours: a 10:00 start with duration null
     * ends at 11:00. This direct push always passes an empty promo code.
     */
    private fun goToCarDetails(id: Int, dateStr: String = "") {
        val selectedPromoCode = searchModel?.selectedPromoCode
        // With a promo code no screen is pushed here; checkPromoCode is called with the same start
        // and end instead.
        if (!selectedPromoCode.isNullOrBlank()) {
            viewModel.checkPromoCode(
                id,
                DateUtils2.formatIsoDate(parseStartTime(dateStr), false),
                DateUtils2.formatIsoDate(DateUtils2.addHours(parseStartTime(dateStr), getDuration()), false),
                searchModel?.selectedPromoCode.toString()
            )
        } else {
            navigator.pushFragment(
                searchProxy.createCarDetailsFragment(
                    id,
                    DateUtils2.formatIsoDate(parseStartTime(dateStr), false),
                    DateUtils2.formatIsoDate(DateUtils2.addHours(parseStartTime(dateStr), getDuration()), false),
                    ""
                )
            )
        }
    }

    /**
     * Called right after mapCallback runs in SearchSuccess, so each deferred action fires once.
     */
    private fun resetMapCallback() {
        mapCallback = noOpCallback
    }

    /**
     * Runs when the map becomes ready and again on each Idle state.
     */
    private fun loadCarParks() {
        Logger2.log("Starting with selection success: ${viewModel.isAutoSelectEnabled()}")
        // List mode searches around cameraCenter. Map mode uses the selected car park's
        // coordinates, which fall back to cameraCenter when nothing is selected.
        if (!viewModel.isAutoSelectEnabled()) {
            searchCarParks()
            binding.frameSecondary.visibility = View.VISIBLE
            binding.frameMain.visibility = View.GONE
        } else {
            searchCarParks(selectedCarPark?.latitude, selectedCarPark?.longitude)
            binding.frameSecondary.visibility = View.GONE
        }
        renderSelection()
    }

    /**
     * A null latitude or longitude falls back to cameraCenter on that axis. For example, with
     * selectedDateTime at 10:00 and duration 2.5, the payload covers 10:00 to 12:30 around the
     * chosen point.
     */
    private fun searchCarParks(latitude: Double? = null, longitude: Double? = null, shouldLog: Boolean = false) {
        viewLifecycleOwner.lifecycleScope.launch {
            val start = parseStartTime()
            val end = DateUtils2.addHours(start, getDuration())
            val searchLatitude = latitude ?: cameraCenter.latitude
            val searchLongitude = longitude ?: cameraCenter.longitude
            val vehicleTypes = getVehicleFilterList()
            val vehicleIds = getVehicleIdList()
            val seats = getSeatCount()
            val searchDateFrom = DateUtils2.formatIsoDate(start, true)
            val searchDateTo = DateUtils2.formatIsoDate(end, true)
            // CarParkListPayload takes its arguments by position, with the end date first and the
            // start date sixth, so this order must match its constructor.
            val payload = CarParkListPayload(
                searchDateTo, searchLatitude, searchLongitude, seats,
                vehicleTypes, searchDateFrom, vehicleIds
            )
            // The auto-select flag is read at the moment of the request and sent along with the
            // payload.
            viewModel.fetchCarParks(payload, viewModel.isAutoSelectEnabled())
            if (shouldLog) {
                viewModel.logSearchSubmitted(binding.titleText.text.toString(), payload)
            }
        }
    }

    /**
     * A zero cameraCenter latitude means no chosen search point. The current-location marker then
     * goes to targetCenter, unless that latitude is also zero, in which case the previous marker
     * stays. Otherwise a selected-location marker is placed on cameraCenter.
     */
    private fun updateMapCamera() {
        if (cameraCenter.latitude == 0.0) {
            if (targetCenter.latitude != 0.0) {
                currentMarker?.remove()
                currentMarker = googleMap?.addMarker(
                    MarkerOptions().position(targetCenter).title("").anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location))
                )
                currentMarker?.tag = MarkerTag(currentTag)
            }
        } else {
            currentMarker?.remove()
            currentMarker = googleMap?.addMarker(
                MarkerOptions().position(LatLng(cameraCenter.latitude, cameraCenter.longitude))
                    .title("").anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(MapUtils.getSelectedLocationBitmap(requireContext())))
            )
            currentMarker?.tag = MarkerTag(selectedMarkerTag)
        }
        // Camera priority: a picked location centres on its marker; next the selected car park;
        // next a non-zero cameraCenter; next, when there is no user position, the configured
        // default area at minimum zoom; otherwise the user's position.
        val zoom = featureConfig.defaultMapZoomLevel
        if (carParkLocation != null && currentMarker != null) {
            // The !! holds because the condition has just checked currentMarker for non-null, and
            // nothing changes it in between.
            MapUtils.moveCamera(currentMarker!!.position.latitude, currentMarker!!.position.longitude, googleMap, zoom)
            return
        }
        if (selectedCarPark != null) {
            // Missing car park coordinates fall back to 0.0 here.
            MapUtils.moveCamera(selectedCarPark?.latitude ?: 0.0, selectedCarPark?.longitude ?: 0.0, googleMap, zoom)
        } else if (currentMarker != null && cameraCenter.latitude != 0.0) {
            MapUtils.moveCamera(cameraCenter.latitude, cameraCenter.longitude, googleMap, zoom)
        } else if (targetCenter.latitude == 0.0) {
            MapUtils.moveCamera(featureConfig.defaultMapLatitude, featureConfig.defaultMapLongitude, googleMap, featureConfig.minimumMapZoomLevel)
        } else {
            val location = targetCenter
            MapUtils.moveCamera(location.latitude, location.longitude, googleMap, zoom)
        }
    }

    private fun updateMapMarkers() {
        // clusterItems is emptied before the map check, so without a map the cluster manager is
        // still cleared and left empty.
        clusterItems.clear()
        if (googleMap != null) {
            updateMapCamera()
            // groupBy keeps the first-seen order of each count, so clusterItems end up grouped by
            // totalAvailableVehicles. The set of clusterItems is the same as in the plain list, minus
            // entries with zero or missing coordinates.
            val carParksByCount = viewModel.getCarParks().groupBy { it.totalAvailableVehicles }
            // This count is taken before filtering out car parks without coordinates, so it can
            // exceed the marker count logged below.
            Logger2.log("Adding ${viewModel.getCarParks().size} clusterItems on screen.")
            for ((_, carParks) in carParksByCount) {
                for (carPark in carParks) {
                    // A car park with a missing or zero value on either axis gets no marker. The
                    // !! calls are reached only after both values were found non-null and
                    // non-zero.
                    if ((carPark.latitude ?: 0.0) != 0.0 && (carPark.longitude ?: 0.0) != 0.0) {
                        val position = LatLng(carPark.latitude!!, carPark.longitude!!)
                        // Markers start unselected; the last flag compares previousZoom with the
                        // pin threshold.
                        clusterItems.add(
                            CarParkMarker(
                                carPark.id.toString(),
                                position,
                                carPark.totalAvailableVehicles ?: 0,
                                false,
                                previousZoom < featureConfig.minimumMapZoomLevelToShowPin
                            )
                        )
                    }
                }
            }
        }
        Logger2.log("Adding ${clusterItems.size} on the app. Refreshing cluster")
        // clearItems before addItems replaces the whole set instead of appending to the previous
        // search's clusterItems.
        clusterManager.clearItems()
        clusterManager.addItems(clusterItems)
        clusterManager.cluster()
        startPulseEffect()
    }

    /**
     * Used when the selected car park is tapped again. The list returns to the view model's full
     * vehicle list and the carousel hides.
     */
    private fun resetCarList() {
        binding.run {
            carRecyclerAdapter.submitList(viewModel.getVehicles())
            if (viewModel.getVehicles().isNotEmpty()) {recyclerList.scrollToPosition(0)}
            viewModel.setCarouselVisible(false)
        }
    }

    private fun renderNextAvailable(data: CarparkNextAvailVehicleData?) {
        val vehicles = data?.vehicles ?: emptyList()
        carRecyclerAdapter.submitList(viewModel.getVehicles())
        // The list is reset from viewModel.getVehicles(), not from data; data only decides whether the
        // carousel is shown.
        viewModel.setCarouselVisible(vehicles.isNotEmpty())
        if (vehicles.isNotEmpty()) {
            binding.recyclerList.scrollToPosition(0)
        }
    }

    /**
     * The request carries the selected car park's id (0 when none), only the first vehicle type (0
     * when no filter), and cameraCenter rather than the car park's coordinates. Its time window is
     * built the same way as in searchCarParks.
     */
    private fun loadNextAvailableCars(condoName: String) {
        val start = parseStartTime()
        val end = DateUtils2.addHours(start, getDuration())
        val searchDateFrom = DateUtils2.formatIsoDate(start, true)
        val searchDateTo = DateUtils2.formatIsoDate(end, true)
        val carParkId = selectedCarPark?.id ?: 0
        val vehicle = getVehicleFilterList().getOrNull(0) ?: 0
        viewModel.loadNextAvailable(
            condoName, CarParkNextAvailPayload(
                carParkId, searchDateTo, cameraCenter.latitude, cameraCenter.longitude,
                getSeatCount(), vehicle, searchDateFrom,
                getVehicleIdList()
            )
        )
    }

    /**
     * A non-blank dateStr wins; next a non-blank selectedDateTime; otherwise the rounded current
     * time. Both strings are parsed as UTC.
     */
    private fun parseStartTime(dateStr: String = "") : Date? {
        val currentDateTime = selectedDateTime
        return if (!currentDateTime.isNullOrBlank() || dateStr.isNotBlank()) {
            val formattedDateTime = if (dateStr.isBlank()) selectedDateTime else dateStr
            formattedDateTime?.let { DateUtils2.parseUtcDate(it) }
        } else {
            DateUtils2.roundedNow()
        }
    }

    /**
     * For example, null or 0.0 yields 1.0 hour, while 2.5 stays 2.5.
     */
    private fun getDuration(): Double = duration?.takeIf { it != 0.0 } ?: 1.0
    private fun getSeatCount(): Int = seatCount?.toIntOrNull() ?: 0
    private fun getVehicleIdList(): List<Int> {
        return selectedVehicles.map { it.id }
    }
    private fun getVehicleFilterList() : List<Int> {
        // For example, a filter with id 3 gives [3]; no filter, or one with a null id, gives an
        // empty list.
        return if (vehicleFilter?.id == null) emptyList() else listOf(vehicleFilter?.id?:0)
    }
    /**
     * Input is in hours. For 26.5: days is 1, hours is 26.5 % 24 = 2.5, truncated to 2, and
     * minutes is 0.5 × 60 = 30, so duration_days_hrs_mins is filled with 1, 2 and 30. For 48.0 the
     * result is duration_days with 2.
     */
    private fun formatDuration(duration: Double) : String {
        val days = duration / 24
        val durationInHour = (duration % 24).toInt()
        val durationInday = days.toInt()
        val durationInMin = ((duration.minus(duration.toInt())) * 60).toInt()

        return when {
            durationInday > 0 && durationInHour > 0 && durationInMin > 0 -> {
                getString(R.string.duration_days_hrs_mins, durationInday, durationInHour, durationInMin)
            }

            durationInday > 0 && durationInHour > 0 && durationInMin == 0-> {
                getString(R.string.duration_days_hrs, durationInday, durationInHour)
            }

            durationInday > 0 && durationInHour == 0 && durationInMin > 0 -> {
                getString(R.string.duration_days_mins, durationInday, durationInMin)
            }

            durationInday > 0 && durationInHour == 0 && durationInMin == 0 -> {
                getString(R.string.duration_days, durationInday)
            }

            durationInday == 0 && durationInHour > 0 && durationInMin > 0 -> {
                // Unlike the other branches, hours and minutes are passed as strings here.
                getString(R.string.duration_hrs_mins, durationInHour.toString(), durationInMin.toString())
            }

            else -> {
                // All remaining cases land here; for example, 3.0 shows duration_hours with 3.
                getString(R.string.duration_hours, durationInHour)
            }
        }
    }

    /**
     * Applies the same rule as the list tap. With condo support on and a known permission other
     * than BOOKING_ALLOWED, the dialog shows and the next-available lookup waits in mapCallback
     * until the next SearchSuccess; otherwise the lookup runs at once.
     */
    private fun checkCondoPermission(condominiumInfo: CondominiumInfo?) {
        if (FeatureFlags.isEnabled() && condominiumInfo?.permission != null &&
            condominiumInfo.permission != CondominiumUserPermission.BOOKING_ALLOWED) {
            onPermissionSelected(
                selectedCarPark?.condominiumInfo?.permission ?: CondominiumUserPermission.BOOKING_ALLOWED)
            mapCallback = {
                loadNextAvailableCars(condominiumInfo?.name ?: "")
            }
            // A denied car park is dropped from the selection, but the lookup stays queued.
            if (condominiumInfo?.permission == CondominiumUserPermission.BOOKING_DENIED) {
                selectedCarPark = null
            }
            return
        }
        loadNextAvailableCars(condominiumInfo?.name ?: "")
    }

    /**
     * Both dialog flags are set on every call, so at most one dialog opens: BOOKING_DENIED opens
     * the secondary one, BOOKING_ALLOWED_NEED_ACKNOWLEDGEMENT the primary one, and any other value
     * hides both.
     */
    private fun onPermissionSelected(permission: CondominiumUserPermission) {
        val isPermissionDenied = permission == CondominiumUserPermission.BOOKING_DENIED
        val requiresAcknowledgement =
            permission == CondominiumUserPermission.BOOKING_ALLOWED_NEED_ACKNOWLEDGEMENT
        viewModel.setSecondaryDialogVisible(isPermissionDenied)
        viewModel.setDialogVisible(requiresAcknowledgement)
    }

    /**
     * Draws nothing; it only logs the map or list screen event for whichever frame is visible.
     */
    private fun renderSelection() {
        if (binding.frameMain.isVisible) {
            viewModel.logEvent(TrackingEvent.MP_SCREEN_LOCATION_SEARCH_MAP)
        } else {
            viewModel.logEvent(TrackingEvent.MP_SCREEN_LOCATION_SEARCH_LIST)
        }
    }

    /**
     * First, every selected marker is swapped for an unselected copy, and the last one found is
     * remembered. Tapping the same car park while a marker was selected then clears the selection.
     * Otherwise the car park becomes selected, its marker is highlighted only when bookable, and
     * the condominium check runs.
     */
    private fun renderCars(carPark: CarParkListDetails?) {
        val size = clusterItems.size
        var selectedMarker: CarParkMarker? = null
        for (i in 0 until size) {
            if (clusterItems[i].selected) {
                val marker = clusterItems[i]
                selectedMarker = marker
                clusterManager?.removeItem(marker)
                // Each marker is replaced by a copy, both in clusterItems and in the cluster
                // manager, rather than changed in place.
                clusterItems[i] = marker.copy(selected = false)
                clusterManager.addItem(marker.copy(selected = false))
                clusterManager.cluster()
                viewModel.setCarouselVisible(false)
            }
        }
        var isBookable = true
        // Tapping the already selected car park deselects it.
        if (selectedCarPark != null && selectedCarPark?.latitude == carPark?.latitude) {
            if (selectedCarPark?.longitude == carPark?.longitude &&
                selectedMarker != null && selectedMarker.selected) {
                viewModel.setAutoSelectEnabled(false)
                selectedCarPark = null
                carParkId = null
                resetCarList()
                clusterManager.cluster()
                return
            }
        }
        val condominiumInfo = carPark?.condominiumInfo
        // A BOOKING_DENIED car park still becomes selectedCarPark, but auto-select turns off and
        // its marker is not highlighted.
        if (condominiumInfo?.permission == CondominiumUserPermission.BOOKING_DENIED) {
            isBookable = false
        }
        viewModel.setAutoSelectEnabled(isBookable)
        carParkId = carPark?.id
        selectedCarPark = carPark
        if (carPark != null) {
            for (i in 0 until clusterItems.size) {
                if (clusterItems[i].id == carPark.id.toString()) {
                    val marker = clusterItems[i]
                    clusterManager?.removeItem(marker)
                    clusterItems[i] = marker.copy(selected = isBookable)
                    clusterManager?.addItem(clusterItems[i])
                }
            }
        }
        clusterManager?.cluster()
        checkCondoPermission(condominiumInfo)
        clusterManager.cluster()
    }

    /**
     * Uses the camera zoom when a camera position exists and the default otherwise. Taps count
     * only when MapUtils.isZoomedIn accepts that zoom against the pin threshold, and the method
     * returns true for every tap.
     */
    override fun onMarkerItemClick(marker: CarParkMarker): Boolean {
        Logger2.log("Marker status: select: ${marker.selected}")
        var zoom = featureConfig.defaultMapZoomLevel
        val clusterZoom = featureConfig.minimumMapZoomLevelToShowPin
        val position = googleMap?.cameraPosition
        if (position != null) {
            zoom = position.zoom
        }
        if (MapUtils.isZoomedIn(zoom, clusterZoom)) {
            Logger2.log("The value is in zoomed in range")
            // Ids equal to the two location-marker tags are only logged.
            if (marker.id != currentTag && marker.id != selectedMarkerTag) {
                FirebaseCrashlytics.getInstance().log("RentFragment.CLICK_CAR_PARK")
                viewModel.selectCarPark(marker.id, viewModel.getCarParks())
            } else {
                Logger2.log("The marker tag is: ${marker.id}")
            }
        }
        return true
    }

    /**
     * Single entry point for view-model states; each branch updates the list, the markers, the
     * dialogs or the navigation for one state.
     */
    override fun renderEvent(event: CarParkState) {
        Logger2.log("Rendering SearchEvent")
        binding.run {
            when (event) {
                is CarParkState.LoadError -> {
                    progressHelper.dismiss()
                    // Shows the error message with a single OK button whose action is empty.
                    dialogFactory.buildDialog(
                        getString(R.string.generic_error),
                        event.error.message,
                        null,
                        false,
                        getString(R.string.generic_ok) to {}
                    ).show(childFragmentManager, "ErrorDialog")
                }

                is CarParkState.NetworkError -> {
                    searchProxy.showMessage(
                        requireContext(),
                        getString(R.string.error_network),
                        R.color.network_error)
                }

                is CarParkState.SearchSuccess -> {
                    // New results drop any previous selection and refill the view model's car park
                    // list in place, so later getCarParks() readers see this result.
                    progressHelper.dismiss()
                    selectedCarPark = null
                    selectedTag = null
                    viewModel.getCarParks().clear()
                    viewModel.getCarParks().addAll(event.carParks)
                    // An empty result shows statusText in place of the list.
                    if (viewModel.getCarParks().size == 0) {
                        statusText.isVisible = true
                        recyclerList.isVisible = false
                    }
                    else {
                        statusText.isVisible = false
                        recyclerList.isVisible = true
                    }
                    viewModel.clearVehicles()
                    viewModel.addVehicles(event.allVehicles)
                    carRecyclerAdapter.submitList(event.allVehicles)
                    if (event.allVehicles.isNotEmpty()) {recyclerList.scrollToPosition(0)}
                    if (linearFooter.isVisible) {
                        recyclerList.scrollToPosition(0)
                        // The search result is logged only while the summary bar is visible and a
                        // search area location exists. The area name comes from reverse-geocoding
                        // targetCenter.
                        if (viewModel.searchArea.location != null) {
                            MapUtils.getAddresses(requireContext(), targetCenter) { addresses ->
                                val areaName = MapUtils.getNearestAreaName(
                                    addresses,
                                    getString(R.string.label_current_location),
                                    titleText.text.toString().lowercase()
                                )
                                viewModel.logCarParkList(areaName, duration ?: 1.0, viewModel.getCarParks())
                            }
                        }
                    }
                    viewModel.setCarouselVisible(selectedCarPark != null)
                    Logger2.log("renderEvent.SearchSuccess: Adding clusterItems to the screen.")
                    updateMapMarkers()
                    // Runs the action deferred by a condominium check (car details or the
                    // next-available lookup) only once the new results and clusterItems are in place,
                    // then clears it so it fires for one search only.
                    mapCallback.invoke()
                    resetMapCallback()
                }

                is CarParkState.SearchFromSelectedSuccess -> {
                    // Keeps the selection across a reload by looking up the stored carParkId.
                    // updateMapMarkers rebuilds every marker unselected, so renderCars cannot take
                    // its deselect path here and selects the car park again. When the id is gone,
                    // renderCars receives null and clears carParkId.
                    viewModel.clearVehicles()
                    viewModel.addVehicles(event.allVehicles)
                    viewModel.getCarParks().clear()
                    viewModel.getCarParks().addAll(event.carParks)
                    selectedCarPark = event.carParks.find { it.id == carParkId }
                    Logger2.log("renderEvent.SearchFromSelectedSuccess: Adding clusterItems.")
                    updateMapMarkers()
                    renderCars(selectedCarPark)
                }

                is CarParkState.SelectedCarPark -> {
                    renderCars(event.carPark)
                }

                is CarParkState.GoToCarDetails -> {
                    // Dates and promo code come from the event itself, unlike the direct push in
                    // goToCarDetails.
                    navigator.pushFragment(searchProxy.createCarDetailsFragment(
                        event.vehicleId, event.scheduleStartDate ,
                        event.scheduleEndDate, event.promocode))
                }

                is CarParkState.NextAvailability -> {
                    viewModel.logCarParkSelected(event.result, selectedDateTime, duration?:0.0)
                    renderNextAvailable(event.result)
                }

                is CarParkState.Idle -> {
                    // Hides the acknowledgement dialog and repeats the initial search in the
                    // current mode.
                    viewModel.setDialogVisible(false)
                    loadCarParks()
                }

                is CarParkState.Refresh -> {
                    // In map mode the list is left unchanged.
                    if (!viewModel.isAutoSelectEnabled()) {carRecyclerAdapter.submitList(viewModel.getVehicles())}
                }

                else -> { }
            }
        }
    }
}
