/*
 * Scans a charging-station QR code with the back camera and starts connecting the booking to that
 * station. onCreate loads the booking detail from the booking id argument and stores the provider;
 * setupViews wires the buttons, requests a camera provider and, once it arrives and camera
 * permission is granted, startCamera binds preview and analysis to the view lifecycle. Each frame
 * passes through analyzeImage into ML Kit barcode scanning, and the first decoded value stops
 * analysis and goes to handleScanResult, which calls connectCpo. The view model's isConnecting
 * flow shows or hides a progress dialog, and booking events reach handleEvent to navigate or show
 * errors.
 */
package app.charging2

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Size
import android.view.OrientationEventListener
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.TrackingEvent
import app.binding2.QrScannerBinding as FragmentEvChargerQrScannerBinding
import app.charging.ChargingFragment
import app.charging.error2.ChargeErrorFragment
import app.common.PermissionHelper
import app.logging.Logger2
import app.ui2.BackPressHandler
import extensions.OrientationUtils
import app.viewbinding.viewBinding
import booking.result.BookingDetailResult as BookingState
import booking.result.EnterStationFragment
import booking.result.EnterStationProgressDialog
import booking.result.EvChargerEnterStationInfoSheet as ChargingInfoBottomSheet
import booking.result.EvChargerStationViewModel
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.booking.CpoProvider
import sg.bravetor.refueling.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@dagger.hilt.android.AndroidEntryPoint(ChargeErrorFragment::class)
class EvChargerQrScannerFragment :
    Hilt_EvChargerQrScannerFragment<EvChargerStationViewModel, BookingState>(R.layout.fragment_ev_charger_qr_scanner),
    BackPressHandler {

    companion object {
        /**
         * The argument keys must match the ones read in onCreate; a null provider is stored as
         * null, so onCreate then sets the provider state to null.
         */
        fun newInstance(
            bookingId: Int,
            cpoProvider: CpoProvider?,
        ): EvChargerQrScannerFragment =
            EvChargerQrScannerFragment().apply {
                val args = Bundle()
                args.putInt("BOOKING_ID", bookingId)
                args.putParcelable("CPO_PROVIDER", cpoProvider)
                arguments = args
            }
    }

    /**
     * A property named viewModel generates a JVM getter getViewModel(), which would clash with the
     * overriding getViewModel() below, so the getter is renamed.
     */
    @get:JvmName("scannerViewModel")
    private val viewModel: EvChargerStationViewModel by viewModels()
    private val binding: FragmentEvChargerQrScannerBinding by viewBinding { FragmentEvChargerQrScannerBinding.bind(it, null) }
    /**
     * Assigned in setupViews, then cancelled and cleared in onDestroy.
     */
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    /**
     * A single thread means frames are analysed one at a time, off the main thread; it is shut
     * down in onDestroy.
     */
    private var analysisExecutor: ExecutorService? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageAnalysis: ImageAnalysis? = null

    /**
     * Registered as a field because activity-result launchers must be registered before the
     * fragment is created. The camera starts only when every requested permission is granted; any
     * denial leaves the preview unbound. It reads the cameraProvider field, which is set before
     * this launcher is launched from the provider listener.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        if (permissions.all { it.value }) {
            startCamera(cameraProvider)
        }
    }
    private var orientationListener: OrientationEventListener? = null
    /**
     * One shared analyzer instance, so setAnalyzer and clearAnalyzer always refer to the same
     * object.
     */
    private val analyzer: ImageAnalysis.Analyzer = ImageAnalysis.Analyzer { imageProxy ->
        analyzeImage(imageProxy)
    }

    /* ─────────── life‑cycle ─────────── */

    override fun getViewModel(): EvChargerStationViewModel = viewModel

    /**
     * Returning true marks the back press as consumed after popping this screen.
     */
    override fun onBackPressed(): Boolean {
        navigator.popCurrent()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // getInt returns 0 when the key is absent.
            getInt("BOOKING_ID").let {
                viewModel.loadBookingDetail(it)
                Logger2.rootTree.verbose("$it")
            }
        }
        viewModel.cpoProviderState.value = arguments?.getParcelable("CPO_PROVIDER")
    }

    /**
     * Releases what setupViews and startCamera created; cancel(true) stops a provider request that
     * has not completed yet.
     */
    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor?.shutdown()
        cameraProviderFuture?.cancel(true)
        cameraProviderFuture = null
        analysisExecutor = null
        cameraProvider = null
        imageAnalysis = null
        orientationListener?.disable()
        dismissChildDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_SCAN_QR_CODE)
    }

    fun setupViews() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start;
            // true shows the progress dialog, false dismisses it by tag.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isConnecting.collect { showLoading ->
                    if (showLoading) {
                        showProviderDialog()
                    } else {
                        dismissChildDialog()
                    }
                }
            }
        }

        binding.backButton.setOnClickListener {
            navigator.popCurrent()
        }

        binding.galleryIcon.setOnClickListener {
            viewModel.trackEvent(TrackingEvent.MP_TAP_SCAN_QR_CODE_HELP)
            // Falls back to an empty image string when no provider has been set.
            ChargingInfoBottomSheet
                .newInstance(viewModel.cpoProviderState.value?.bottomSheetImg.orEmpty(), true)
                .show(childFragmentManager, ChargingInfoBottomSheet::class.java.name)
        }

        // Tapping the scanner area replaces this screen with manual station entry for the same
        // booking and provider.
        binding.scannerLayout.setOnClickListener {
            navigator.replaceFragment(
                EnterStationFragment
                    .newInstance(
                        bookingId = viewModel.bookingId,
                        provider = viewModel.cpoProviderState.value,
                    ),
            )
        }

        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        analysisExecutor = Executors.newSingleThreadExecutor()
        // The listener runs on the main executor, so the view and lifecycle work inside it happens
        // on the main thread, and get() does not block because the future has already completed.
        cameraProviderFuture?.addListener(
            {
                cameraProvider = cameraProviderFuture?.get()
                Logger2.rootTree.info("PerformScan: startPreview")
                val permissions = PermissionHelper.cameraPermissions
                // Only a true result starts the camera here; otherwise the lambda launches
                // permissionLauncher, whose callback starts the camera.
                requestPermissionsOrShowRationale(
                    permissions,
                    { permissionLauncher.launch(it) },
                    getString(R.string.rationale_camera),
                ).takeIf { it }?.let {
                    Logger2.rootTree.info("Camera permission granted")
                    startCamera(cameraProvider)
                }
            },
            ContextCompat.getMainExecutor(requireContext()),
        )

        // Posting defers the finder rectangle update until the view has been laid out and has a
        // real size.
        binding.viewFinder.post {
            binding.viewFinder.updateFinderRect()
        }
    }

    /* ─────────── private helpers ─────────── */

    private fun startCamera(provider: ProcessCameraProvider?) {
        // Check if activity is still valid
        if (activity?.isDestroyed == true || activity?.isFinishing == true) {
            return
        }

        // Unbinding first lets this method run again, as the error retry does, without the use
        // cases being bound twice.
        provider?.unbindAll()
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        // The analysis resolution is taken from the preview view's pixel size.
        val targetResolution = Size(binding.previewView.width, binding.previewView.height)
        // Keep-only-latest drops frames that arrive while the analyzer still holds one.
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(targetResolution)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        orientationListener?.let {
            OrientationUtils.attach(it, requireContext(), imageAnalysis)
        }
        orientationListener?.enable()
        analysisExecutor?.also {
            imageAnalysis?.setAnalyzer(it, analyzer)
        }
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // Both use cases are bound to the view lifecycle, so the camera stops when the view is
        // destroyed; with a null provider there is no camera and no flash setup.
        val camera: Camera? =
            provider?.bindToLifecycle(viewLifecycleOwner, cameraSelector, imageAnalysis, preview)

        camera?.let { boundCamera ->
            val cameraInfo = boundCamera.cameraInfo
            // The flash button is enabled only when the camera reports a flash unit.
            if (cameraInfo.hasFlashUnit()) {
                binding.flashIcon.isEnabled = true
                binding.flashIcon.setOnClickListener {
                    // The toggle uses flashOn, which only the torch-state observer updates, so the
                    // icon follows the real torch state rather than the click.
                    boundCamera.cameraControl.enableTorch(!flashOn)
                }
                cameraInfo.torchState.observe(viewLifecycleOwner) { torchState ->
                    if (torchState != null && torchState == TorchState.ON) {
                        flashOn = true
                        binding.flashIcon.setImageResource(R.drawable.ic_flash_on)
                    } else {
                        flashOn = false
                        binding.flashIcon.setImageResource(R.drawable.ic_flash_off)
                    }
                }
            }
        }
    }

    /**
     * Mirrors the last observed torch state; it starts false, matching the torch being off.
     */
    private var flashOn = false

    @SuppressLint("UnsafeOptInUsageError")
    private fun analyzeImage(imageProxy: ImageProxy) {
        var processing = false
        // The image can be null; that frame is then closed at once in the else branch.
        val mediaImage = imageProxy.image
        if (mediaImage != null && !processing) {
            val image =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            // A new scanner client is created for each frame and closed in the completion
            // listener.
            val scanner = BarcodeScanning.getClient()
            processing = true
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    // Task completed successfully
                    barcodes.firstOrNull()?.rawValue?.let { rawValue ->
                        imageAnalysis?.clearAnalyzer()
                        // Clearing the analyzer and unbinding before handling the result stops
                        // later frames from starting a second connection for the same code.
                        cameraProvider?.unbindAll()
                        handleScanResult(rawValue)
                    }
                    processing = false
                }
                .addOnCompleteListener {
                    // Closing the proxy lets CameraX deliver the next frame, since with
                    // keep-only-latest no new frame arrives while one is held.
                    // Ensure the image proxy is closed
                    imageProxy.close()
                    // The completion listener runs after both success and failure, so every
                    // scanned frame's proxy and client are closed exactly once.
                    scanner.close()
                }
        } else {
            // Closing is still needed here, or CameraX would deliver no further frames.
            imageProxy.close()
        }
    }

    /**
     * resetState runs before the station id is set, so any earlier result does not carry over into
     * this connection.
     */
    private fun handleScanResult(scanned: String) {
        Logger2.rootTree.info("onScanResult: $scanned")
        viewModel.resetState()
        viewModel.stationIdState.value = scanned
        viewModel.connectCpo(fromQr = true)
    }

    /**
     * Looks the dialog up by tag; if none is showing, nothing happens.
     */
    private fun dismissChildDialog() {
        val baseProgressDialog = childFragmentManager
            .findFragmentByTag(EnterStationProgressDialog.TAG) as DialogFragment?
        baseProgressDialog?.dismiss()
    }

    /**
     * Uses the provider name as the dialog text, or an empty string when there is no provider.
     */
    private fun showProviderDialog() {
        EnterStationProgressDialog.newInstance(
            viewModel.cpoProviderState.value?.name.orEmpty(),
        ).show(childFragmentManager, EnterStationProgressDialog.TAG)
    }

    /**
     * Handle state changes.
     */
    override fun renderEvent(event: BookingState) = handleEvent(event)

    /**
     * Retry pushes the charging screen with the booking id, the scanned station, the provider and
     * this class name.
     */
    fun handleEvent(event: BookingState) {
        when (event) {
            is BookingState.Retry -> {
                val chargerId = viewModel.bookingId
                val stationId = viewModel.stationIdState.value
                val cpoProvider = viewModel.cpoProviderState.value
                navigator.pushFragment(
                    ChargingFragment.newInstance(
                        chargerId,
                        stationId,
                        cpoProvider,
                        EvChargerQrScannerFragment::class.java.name,
                    ),
                )
            }

            is BookingState.Error -> {
                // Error passes the booking number, station and provider name along; its button
                // restarts the camera, which a successful scan had unbound.
                handleError(
                    event.error.errorCode,
                    event.error.message,
                    viewModel.bookingDetailState.value.bookingNo,
                    viewModel.stationIdState.value,
                    viewModel.cpoProviderState.value?.name,
                    textButtonAction = {
                        startCamera(cameraProvider)
                    },
                )
            }

            is BookingState.Idle -> {
                // Idle is shown as a generic failure to start charging; every other state is
                // ignored.
                showGenericErrorDialog(
                    getString(R.string.general_unable_to_start_charging),
                    getString(R.string.error_general),
                )
            }

            else -> Unit
        }
    }
}
