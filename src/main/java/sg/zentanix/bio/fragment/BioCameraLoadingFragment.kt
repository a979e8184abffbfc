/*
 * Shows a loading screen while it checks that the device has a front camera and camera permission.
 * It then starts the scan through the view model and reacts to the scan states the view model
 * emits. onStart runs the hardware and permission check. A granted permission starts the scan,
 * while a missing camera or a refused permission leads to a camera failure screen. That screen can
 * send a result back, and a true flag retries the permission request. Ready, capturing or
 * cancelled states close the activity, and an error state opens a failure screen.
 */
package sg.zentanix.bio.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.databinding3.FrameHeaderBinding
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resources.R
import scanstate.CameraLoadingViewModel
import app.jallelor.state.ScanStateCancelled
import app.jallelor.state.ScanStateCapturing
import app.jallelor.state.ScanStateError
import app.jallelor.state.ScanStateFailed
import app.jallelor.state.ScanStateIdle
import app.jallelor.state.ScanStateReady
import app.jallelor.state.ScanStateSuccess
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.utility.CameraSupport
import sg.zentanix.bio.utility.ExtensionFunc.autoStartAnimation
import sg.zentanix.bio.utility.applyWindowInsets
import sg.zentanix.bio.utility.finishWithTransition

class BioCameraLoadingFragment : Fragment() {
    private val viewModel: CameraLoadingViewModel by viewModels()

    private var _binding: FrameHeaderBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!

    /**
     * Lazy because requireActivity throws before the fragment is attached; it is first resolved
     * when a closing scan state arrives.
     */
    private val singpassBioSession: SingpassBioSession by lazy {
        SingpassBioSession.getInstance(requireActivity().application)
    }

    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Intentionally empty: blocks the back button
        }
    }

    /**
     * Registered as a property, during fragment construction, because the Activity Result API
     * requires registration before the fragment is created.
     */
    private val requestCameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.startScan()
            } else {
                // After a denial, a true rationale flag means the system would still let the app
                // ask again; the failure screen receives both flags.
                cameraIssueDetected(true, shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
            }
        }

    /**
     * The block is cancelled whenever the view lifecycle drops below minActiveState and restarted
     * when it returns, so collection runs only while the view is visible and ends with the view.
     */
    private inline fun Fragment.launchAndRepeatWithViewLifecycle(
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        viewLifecycleOwner.lifecycleScope.launch(coroutineContext) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
                block()
            }
        }
    }

    companion object {
        const val CAMERA_FAILURE_FRAGMENT_RESULT = "CAMERA_FAILURE_FRAGMENT_RESULT"
        const val CAMERA_FAILURE_FRAGMENT_RESULT_EXTRA = "CAMERA_FAILURE_FRAGMENT_RESULT_EXTRA"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bound to the view lifecycle, so the back-blocking callback is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // Inflate using ViewBinding
        _binding = FrameHeaderBinding.bind(
            inflater.inflate(
                R.layout.fragment_bio_camera_loading,
                container,
                false
            )
        )

        applyWindowInsets(binding.includedContent.contentLayout)
        binding.includedContent.titleText.text = getString(R.string.camera_loading)

        launchAndRepeatWithViewLifecycle {
            viewModel.events.collect { event ->
                when (event) {
                    ScanStateIdle.INSTANCE,
                    ScanStateSuccess.INSTANCE,
                    ScanStateFailed.INSTANCE -> {
                        // ignore
                    }

                    // Both states end the whole activity through the session rather than
                    // navigating within this graph.
                    ScanStateCapturing.INSTANCE, ScanStateCancelled.INSTANCE -> {
                        requireActivity().finishWithTransition(singpassBioSession)
                    }

                    is ScanStateError -> {
                        // The failure carried by the error event is passed to the failure screen
                        // as a navigation argument.
                        findNavController().navigate(BioCameraLoadingFragmentDirections.actionBioCameraLoadingFragmentToBioFailureFragment(event.failure))
                    }

                    ScanStateReady.INSTANCE -> {
                        requireActivity().finishWithTransition(singpassBioSession)
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * isAnyDenied false with withRationale false is the no-front-camera case from
     * checkCameraHardwarePermission.
     */
    private fun cameraIssueDetected(isAnyDenied: Boolean, withRationale: Boolean = false) {
        findNavController().navigate(BioCameraLoadingFragmentDirections.actionBioCameraLoadingFragmentToBioCameraFailureFragment(isAnyDenied, withRationale))
    }

    private fun checkCameraHardwarePermission() {
        // Only an explicit true result proceeds to the permission check; any other value is
        // treated as no usable camera.
        if (CameraSupport.hasFrontCamera(requireActivity().application) == true) {
            requestCameraPermissions()
        } else {
            cameraIssueDetected(isAnyDenied = false, withRationale = false)
        }
    }

    private fun requestCameraPermissions() {
        // The order matters: an existing grant starts the scan at once, a rationale case goes to
        // the failure screen without the system dialog, and only otherwise is the system dialog
        // shown.
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                viewModel.startScan()
            }

            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                cameraIssueDetected(isAnyDenied = true, withRationale = true)
            }

            else -> {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the result from the failure screen is delivered when this
        // fragment is back; a missing extra reads as false and does nothing.
        setFragmentResultListener(CAMERA_FAILURE_FRAGMENT_RESULT) { _, bundle ->
            if (bundle.getBoolean(CAMERA_FAILURE_FRAGMENT_RESULT_EXTRA)) {
                requestCameraPermissions()
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding keeps this fragment from holding the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this fragment repeats the check and may call
        // startScan again.
        checkCameraHardwarePermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting defers the animation until the view has been attached and laid out.
        binding.includedContent.imageView.post {
            binding.includedContent.imageView.autoStartAnimation(true)
        }
    }
}
