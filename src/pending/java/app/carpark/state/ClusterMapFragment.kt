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
import app.rent.MapMarker
import app.theme.FdsTheme
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager

internal abstract class ClusterMapFragment<VM : SearchViewModel, E> :
    BaseMapFragment<VM, E>, ClusterManager.OnClusterItemClickListener<MapMarker>,
    GoogleMap.c_3 {
    private val mapReadyCallback = OnMapReadyCallback { map: GoogleMap -> this.onMapReady(map) }
    lateinit var featureConfig: AppConfig

    // Pulse effect
    private var pulseCircle: Circle? = null
    private var pulseAnimator: ValueAnimator? = null
    private var pulseColor = 0
    private lateinit var mPulseEffectColorElements: IntArray
    private var zoomLevel = 0f
    protected var googleMap: GoogleMap? = null
        private set
    protected var previousZoom = 17.0f
        private set
    protected var isBuildingsEnabled: Boolean = false
    protected lateinit var clusterManager: ClusterManager<MapMarker>
    protected val clusterItems: ArrayList<MapMarker> = ArrayList<MapMarker>()

    protected var cameraCenter: LatLng = LatLng(0.0, 0.0)
    protected var targetCenter: LatLng = LatLng(0.0, 0.0)

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    private fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        map.uiSettings?.apply {
            b(false)
            a(false)
            d(false)
            f(false)
        }
        map.m(false)
        map.uiSettings?.c(false)
        if (isBuildingsEnabled) {
            map.uiSettings?.e(false)
            map.uiSettings?.h(false)
        }
        MapHelper.setup(requireContext(), map)
        MapHelper.moveTo(
            map,
            featureConfig.defaultLat,
            featureConfig.defaultLng
        )
        MapHelper.animateZoom(map, zoomLevel) {
            // googleMap was assigned at the start of onMapReady, so the assertion holds here.
            zoomLevel = googleMap!!.cameraPosition.c
            startPulseEffect()
        }
        // Runs right after the zoom animation is started, not after it finishes.
        onMapReadyAction.invoke()
    }

    protected abstract val onMapReadyAction: () -> Unit

    protected fun configurePulseAnimator(zoom: Float) {
        // The colour is split into channels once so each frame can rebuild it with a new alpha.
        pulseColor = ContextCompat.getColor(requireContext(), R.color.sunny_sky_blue)
        mPulseEffectColorElements = intArrayOf(
            pulseColor.red, pulseColor.green, pulseColor.blue
        )
        pulseAnimator = ValueAnimator.ofFloat(0f, MapHelper.toPulseRadius(zoom)).apply {
            startDelay = 1200
            duration = 850
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    abstract fun onMarkerItemClick(item: MapMarker): Boolean

    /**
     * A null item is reported as handled without reaching onMarkerItemClick.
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
        setContent {
            val dialogState by viewModel.dialogVisibleFlow.collectAsState()
            val secondaryDialogState by viewModel.secondaryVisibleFlow.collectAsState()
            val query: String by viewModel.queryFlow.collectAsState()
            FdsTheme {
                // Both dialogs are driven by separate flows and can be shown together.
                if (dialogState) {
                    CondoResidentsDialog(
                        onAcknowledgmentButtonClick = { onAcknowledgmentButtonClick() },
                        screenName = dialogIdentifier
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
                        screenName = dialogIdentifier
                    )
            }
        }
    }

    // Switches the cluster items between dot and full markers when the zoom crosses the threshold
    override fun c() {
        // Falls back to the same value previousZoom starts with.
        val currentZoom = googleMap?.cameraPosition?.c ?: 17.0f
        // Strict comparisons on both sides: with a threshold of 15, moving from 16 to 14 switches
        // to dots, but landing exactly on 15 switches nothing, and the next move starting from 15
        // does not switch either.
        if (currentZoom < featureConfig.zoomThreshold && previousZoom > featureConfig.zoomThreshold) {
            Logger.info("Map zoomed out")
            clusterManager.e()
            clusterManager.setAnimation(false)
            // Replacing an element by index is not a structural change to the ArrayList, so
            // writing back inside forEachIndexed does not throw ConcurrentModificationException.
            clusterItems.forEachIndexed { index, item ->
                clusterItems[index] = item.copy(isDot = true)
                clusterManager.c(item.copy(isDot = true))
            }
            clusterManager.h()
        } else if (currentZoom > featureConfig.zoomThreshold && previousZoom < featureConfig.zoomThreshold) {
            Logger.info("Map zoomed in")
            clusterManager.e()
            clusterManager.setAnimation(false)
            clusterItems.forEachIndexed { index, item ->
                clusterItems[index] = item.copy(isDot = false)
                clusterManager.c(item.copy(isDot = false))
            }
            clusterManager.h()
        }
        // Updated after every camera event, switch or not, so the next comparison is always
        // against the last seen zoom.
        previousZoom = googleMap?.cameraPosition?.c ?: featureConfig.defaultZoom
    }

    protected fun setUpClusterManager() {
        Logger.info("Setting up cluster manager")
        googleMap?.c()
        val manager = ClusterManager<MapMarker>(context, googleMap)
        clusterManager = manager
        manager.e()
        val renderer = IconClusterRenderer(context, googleMap, manager)
        manager.renderer = renderer
        manager.setOnClusterItemClickListener(this)
        googleMap?.o(this)
        googleMap?.r(manager)
        googleMap?.n {
            updatePulseZoom()
        }
    }

    // Pulse effect
    private fun updatePulseZoom() {
        clusterManager.a()
        val position: CameraPosition = googleMap!!.cameraPosition

        // Keeps the pulse size in step with the current zoom for the next cycle.
        pulseAnimator?.setFloatValues(
            0f,
            MapHelper.toPulseRadius(position.c)
        )
    }

    private fun onPulseUpdate(animator: ValueAnimator) {
        pulseCircle?.let { circle ->
            val alpha = ((1 - animator.animatedFraction) * 128).toInt()
            circle.b(
                Color.argb(
                    alpha,
                    mPulseEffectColorElements[0],
                    mPulseEffectColorElements[1],
                    mPulseEffectColorElements[2]
                )
            )
            circle.c(animator.animatedValue as Float)
        }
    }

    protected fun startPulseEffect() {
        if (googleMap == null) return

        // Clear up
        pulseCircle?.remove()
        // Listeners are removed before end() so the end callback cannot restart the old animator,
        // and repeated calls do not stack restart listeners.
        pulseAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.end()
        }

        // Configure
        googleMap?.cameraPosition?.let { configurePulseAnimator(it.c) }
        // The circle is recreated at cameraCenter each time; its radius is overwritten by every
        // animation frame.
        pulseCircle = googleMap?.addCircle(
            CircleOptions()
                .center(cameraCenter)
                .radius(24.0)
                .Q(0f)
                .i(pulseColor)
        )
        pulseAnimator?.addUpdateListener {
            onPulseUpdate(it)
        }

        // Restarting on end makes the pulse loop: the first cycle waits 1200 ms, every later one
        // 1500 ms.
        pulseAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                pulseAnimator?.startDelay = 1500
                pulseAnimator?.start()
            }
        })

        // Start
        pulseAnimator?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is requested only once; a recreated view keeps the map already held.
        if (googleMap == null) {
            val supportFragment =
                childFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment
            supportFragment?.getMapAsync(mapReadyCallback)
        }
    }
}
