/*
 * Shows car park markers on a Google map with clustering, a repeating pulse circle and dialogs
 * whose visibility comes from a SearchViewModel. Once the map is ready, onMapReady sets up the UI,
 * moves and zooms the camera, then starts the pulse. Subclasses call setUpClusterManager, which
 * makes this fragment the camera idle listener and hooks camera moves to the pulse. When the zoom
 * crosses the configured threshold, onCameraIdle rebuilds every cluster item as a dot or a full
 * marker. Zoom and centre values are shared across these steps, and onDestroyView stops the
 * animator and drops the map.
 */
package app.carpark.state

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import app.base.BaseMapFragment
import app.logging.Logger
import app.maputils.MapHelper
import app.model.AppConfig
import app.rent.IconClusterRenderer
import app.rent.CarParkMarker as MapMarker
import app.theme.FdsTheme
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import javax.inject.Inject

abstract class ClusterMapFragment<VM : SearchViewModel, E : Any> :
    BaseMapFragment<VM, E>, ClusterManager.OnClusterItemClickListener<MapMarker>,
    GoogleMap.OnCameraIdleListener {
    private val mapReadyCallback = OnMapReadyCallback { map: GoogleMap -> this.onMapReady(map) }
    @Inject
    lateinit var featureConfig: AppConfig

    // Pulse effect
    private var pulseCircle: Circle? = null
    /**
     * Loops forever: its end listener restarts it, so its listeners must be removed before it is
     * ended or cancelled.
     */
    private var pulseAnimator: ValueAnimator? = null
    private var pulseColor = 0
    /**
     * Red, green and blue of pulseColor, kept apart so each frame can rebuild the colour with a
     * new alpha.
     */
    private lateinit var mPulseEffectColorElements: IntArray
    /**
     * Stays 0 until updateZoom is called; after the first zoom animation it holds the camera's
     * real zoom.
     */
    private var zoomLevel = 0f
    protected var googleMap: GoogleMap? = null
        private set
    /**
     * Zoom seen at the last idle event; with the 17 start, the first idle below the threshold
     * switches to dots.
     */
    protected var previousZoom = 17.0f
        private set
    /**
     * Read only in onMapReady, so it must be set before the map is ready to turn off rotate and
     * tilt.
     */
    protected var isBuildingsEnabled: Boolean = false
    protected lateinit var clusterManager: ClusterManager<MapMarker>
    /**
     * Mirror of the items in clusterManager, used to rebuild them all when the marker style
     * changes.
     */
    protected val clusterItems: ArrayList<MapMarker> = ArrayList<MapMarker>()

    /**
     * Centre of the pulse circle, read each time startPulseEffect runs.
     */
    protected var cameraCenter: LatLng = LatLng(0.0, 0.0)
    protected var targetCenter: LatLng = LatLng(0.0, 0.0)

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    private fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        map.uiSettings?.apply {
            isCompassEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
        }
        map.isTrafficEnabled = false
        map.uiSettings?.isIndoorLevelPickerEnabled = false
        if (isBuildingsEnabled) {
            map.uiSettings?.isRotateGesturesEnabled = false
            map.uiSettings?.isTiltGesturesEnabled = false
        }
        MapHelper.setup(requireContext(), map)
        MapHelper.moveTo(
            map,
            featureConfig.defaultMapLatitude,
            featureConfig.defaultMapLongitude
        )
        // The pulse starts only after the zoom animation, so its radius is sized for the final
        // zoom.
        MapHelper.animateZoom(map, zoomLevel) {
            zoomLevel = googleMap!!.cameraPosition.zoom
            startPulseEffect()
        }
        onMapReadyAction.invoke()
    }

    protected abstract val onMapReadyAction: () -> Unit

    /** The zoom the camera animates to once the map is ready. */
    protected fun updateZoom(zoom: Float) {
        zoomLevel = zoom
    }

    protected fun configurePulseAnimator(zoom: Float) {
        // Also sets pulseColor, which startPulseEffect uses as the circle's first fill before any
        // frame runs.
        pulseColor = ContextCompat.getColor(requireContext(), R.color.sunny_sky_blue)
        mPulseEffectColorElements = intArrayOf(
            pulseColor.red, pulseColor.green, pulseColor.blue
        )
        // The radius grows from 0 to a zoom-based size over 850 ms after a 1200 ms wait.
        pulseAnimator = ValueAnimator.ofFloat(0f, MapHelper.toPulseRadius(zoom)).apply {
            startDelay = 1200
            duration = 850
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    abstract fun onMarkerItemClick(item: MapMarker): Boolean

    /**
     * A null item returns true, so the click counts as handled and does nothing.
     */
    override fun onClusterItemClick(item: MapMarker?): Boolean {
        return item?.let {
            onMarkerItemClick(it)
        } ?: true
    }

    protected fun ComposeView.setCondoAlertDialog(
        viewModel: VM,
        onAcknowledgmentButtonClick: () -> Unit,
        onUpdateButtonNonCondoDialog: () -> Unit,
        onCancelButtonNonCondoDialog: () -> Unit = {},
        dialogIdentifier: String
    ) {
        // Each flow is collected as state, so a change in the view model recomposes and shows or
        // hides the dialogs.
        setContent {
            val dialogState by viewModel.dialogVisibleFlow.collectAsState()
            val secondaryDialogState by viewModel.secondaryVisibleFlow.collectAsState()
            val query: String by viewModel.queryFlow.collectAsState()
            FdsTheme {
                if (dialogState) {
                    // The acknowledgment button does not reset dialogVisibleFlow here, unlike the
                    // secondary dialog's buttons.
                    CondoResidentsDialog(
                        onDialogButtonClick = { onAcknowledgmentButtonClick() },
                        message = dialogIdentifier
                    )
                }
                if (secondaryDialogState)
                    NonCondoResidentDialog(
                        query,
                        onUpdateButtonClick = {
                            onUpdateButtonNonCondoDialog()
                            viewModel.setSecondaryDialogVisible(false)
                        },
                        onCancelButtonClick = {
                            onCancelButtonNonCondoDialog()
                            viewModel.setSecondaryDialogVisible(false)
                        },
                        message = dialogIdentifier
                    )
            }
        }
    }

    // Switches the cluster items between dot and full markers when the zoom crosses the threshold
    override fun onCameraIdle() {
        val currentZoom = googleMap?.cameraPosition?.zoom ?: 17.0f
        // The threshold zoom itself counts as pin mode: with a threshold of 15, zooms below 15
        // show dots and zooms of 15 or more show full markers.
        if (currentZoom < featureConfig.minimumMapZoomLevelToShowPin && previousZoom >= featureConfig.minimumMapZoomLevelToShowPin) {
            Logger.info("Map zoomed out")
            // Items are cleared and re-added because copy makes new objects; animation is off so
            // the swap isn't animated.
            clusterManager.clearItems()
            clusterManager.setAnimation(false)
            clusterItems.forEachIndexed { index, item ->
                clusterItems[index] = item.copy(isDot = true)
                clusterManager.addItem(item.copy(isDot = true))
            }
            clusterManager.cluster()
        } else if (currentZoom >= featureConfig.minimumMapZoomLevelToShowPin && previousZoom < featureConfig.minimumMapZoomLevelToShowPin) {
            Logger.info("Map zoomed in")
            clusterManager.clearItems()
            clusterManager.setAnimation(false)
            clusterItems.forEachIndexed { index, item ->
                clusterItems[index] = item.copy(isDot = false)
                clusterManager.addItem(item.copy(isDot = false))
            }
            clusterManager.cluster()
        }
        // Falls back to the default zoom, not 17, when no map is held.
        previousZoom = googleMap?.cameraPosition?.zoom ?: featureConfig.defaultMapZoomLevel
    }

    /**
     * Needs a ready map, as googleMap is asserted non-null; must run before any camera idle or
     * move event reaches this fragment, since clusterManager is lateinit.
     */
    protected fun setUpClusterManager() {
        Logger.info("Setting up cluster manager")
        // Clears all markers and circles, the pulse circle included.
        googleMap?.clear()
        val manager = ClusterManager<MapMarker>(requireContext(), googleMap)
        clusterManager = manager
        manager.clearItems()
        val renderer = IconClusterRenderer(requireContext(), googleMap!!, manager)
        manager.renderer = renderer
        manager.setOnClusterItemClickListener(this)
        // The fragment, not the manager, is the idle listener, so the manager only hears of camera
        // changes through updatePulseZoom.
        googleMap?.setOnCameraIdleListener(this)
        googleMap?.setOnMarkerClickListener(manager)
        googleMap?.setOnCameraMoveListener {
            updatePulseZoom()
        }
    }

    // Pulse effect
    private fun updatePulseZoom() {
        clusterManager.onCameraIdle()
        val position: CameraPosition = googleMap!!.cameraPosition

        // The new end radius applies to the running or next cycle of the pulse.
        pulseAnimator?.setFloatValues(
            0f,
            MapHelper.toPulseRadius(position.zoom)
        )
    }

    private fun onPulseUpdate(animator: ValueAnimator) {
        pulseCircle?.let { circle ->
            val alpha = ((1 - animator.animatedFraction) * 128).toInt()
            circle.fillColor = (
                Color.argb(
                    alpha,
                    mPulseEffectColorElements[0],
                    mPulseEffectColorElements[1],
                    mPulseEffectColorElements[2]
                )
            )
            circle.radius = (animator.animatedValue as Float).toDouble()
        }
    }

    protected fun startPulseEffect() {
        if (googleMap == null) return

        // Clear up
        pulseCircle?.remove()
        // Listeners go first so that end() does not fire the restart listener of the old animator.
        pulseAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.end()
        }

        // Configure
        googleMap?.cameraPosition?.let { configurePulseAnimator(it.zoom) }
        pulseCircle = googleMap?.addCircle(
            CircleOptions()
                .center(cameraCenter)
                .radius(24.0)
                .strokeWidth(0f)
                .fillColor(pulseColor)
        )
        pulseAnimator?.addUpdateListener {
            onPulseUpdate(it)
        }

        pulseAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Later cycles wait 1500 ms instead of the first 1200 ms.
                pulseAnimator?.startDelay = 1500
                pulseAnimator?.start()
            }
        })

        // Start
        pulseAnimator?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is requested when none is held; the held map is dropped with the view.
        if (googleMap == null) {
            val supportFragment =
                childFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment
            // Without a SupportMapFragment under map_fragment, no map is ever requested and
            // onMapReady never runs.
            supportFragment?.getMapAsync(mapReadyCallback)
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before cancel, which also ends the animator, so it is not
        // restarted.
        pulseAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        pulseAnimator = null
        pulseCircle = null
        googleMap = null
        super.onDestroyView()
    }
}
