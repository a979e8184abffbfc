/*
 * Shows a failure screen when the front camera or the camera permission is missing, and gives the
 * user ways out. The back press, the toolbar's navigation click and the first button all take the
 * same cancel path: tell the session the flow was cancelled, then finish the activity through
 * BioFailureUi. The nav arguments pick between the permission text and the camera text. The
 * neverAskAgain flag decides whether the second button opens app settings or navigates to the
 * loading destination. On each resume the front camera and the CAMERA permission are checked
 * again; when both hold, this screen pops itself, setting a fragment result first if the previous
 * entry matches.
 */
package sg.zentanix.bio.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding3.ArticleContentBinding
import res.R
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.CameraSupport
import sg.zentanix.bio.utility.ClickDebouncer

class BioCameraFailureFragment : Fragment() {

    private var _binding: ArticleContentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that span throws.
     */
    private val binding get() = _binding!!

    private val debouncer = ClickDebouncer()

    /**
     * Lazy, so requireActivity is not called until the back handler or a click listener first
     * needs the session.
     */
    private val singpassBioSession by lazy {
        SingpassBioSession.getInstance(requireActivity().application)
    }

    // Back press cancels and finishes the flow
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            singpassBioSession.deliverCancelledCallback()
            BioFailureUi.finishWithTransition(requireActivity(), singpassBioSession)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tying the callback to viewLifecycleOwner stops copies from stacking up when the view is
        // recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        _binding = ArticleContentBinding.inflate(inflater, container, false)

        // Setup toolbar
        BioFailureUi.setupToolbarDefaults(binding.toolbar.toolbar, debouncer, navigationClickListener = {
            singpassBioSession.deliverCancelledCallback()
            BioFailureUi.finishWithTransition(requireActivity(), singpassBioSession)
        })

        // The content takes bottom padding and the toolbar root takes top padding, both from
        // window insets.
        BioFailureUi.applyWindowInsets(binding.contentLayout, padBottom = true)
        BioFailureUi.applyWindowInsets(binding.toolbar.root, padTop = true)

        // Text and buttons
        if (args.permission) {
            binding.titleText.text = getString(R.string.permission_title)
            binding.bodyText.text = getString(R.string.permission_message)
            binding.imageView.setImageResource(R.drawable.ic_permission)

            val button = binding.secondButton
            // For example, permission=true with neverAskAgain=true shows the open-settings label,
            // and with neverAskAgain=false it shows the grant-access label.
            val stringId = if (args.neverAskAgain) R.string.open_settings_label else R.string.grant_access_label
            button.text = getString(stringId)
        } else {
            binding.titleText.text = getString(R.string.camera_title)
            binding.bodyText.text = getString(R.string.camera_message)
            binding.imageView.setImageResource(R.drawable.ic_camera)
        }

        binding.secondButton.setOnClickListener { _ ->
            debouncer.debounceClick {
                // Only neverAskAgain is read here, not permission, so that flag alone decides what
                // the button does.
                if (args.neverAskAgain) {
                    // Check in onResume to see if permission is re-granted, if so, pop off this screen.
                    BioFailureUi.openAppSettings(requireActivity())
                } else {
                    // Goes to the loading destination through the generated action, leaving this
                    // screen on the back stack.
                    val action = BioCameraFailureFragmentDirections.actionBioCameraFailureFragmentToBioCameraLoadingFragment()
                    findNavController().navigate(action)
                }
            }
        }

        binding.firstButton.setOnClickListener { _ ->
            debouncer.debounceClick {
                singpassBioSession.deliverCancelledCallback()
                BioFailureUi.finishWithTransition(requireActivity(), singpassBioSession)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding getter throws instead of keeping a stale view after
        // destruction.
        _binding = null
        super.onDestroyView()
    }

    // When the camera is available and the permission is granted, this screen is dismissed.
    override fun onResume() {
        // The "== true" makes a null from hasFrontCamera count as no camera; both checks must pass
        // before anything happens.
        super.onResume()

        // Somehow, the permission was obtained (e.g. had to open settings app and the permission was re-granted).
        if (CameraSupport.hasFrontCamera(requireActivity().application) == true &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            // Imply the result for the prior fragment
            val id = findNavController().previousBackStackEntry?.destination?.id
            // The result is keyed and valued under CAMERA_FAILURE_FRAGMENT_RESULT with true, and
            // is set only when the previous back-stack destination has this id.
            if (id == R.id.cameraFailureFragment) {
                setFragmentResult(
                    BioCameraLoadingFragment.CAMERA_FAILURE_FRAGMENT_RESULT,
                    bundleOf(BioCameraLoadingFragment.CAMERA_FAILURE_FRAGMENT_RESULT to true)
                )
            }

            // Runs whenever both checks pass, whether or not a result was set above.
            findNavController().popBackStack()  // Essentially dismiss this fragment
        }
    }

    /**
     * navArgs is lazy, so declaring it after onCreateView is fine; it reads the fragment arguments
     * on first access.
     */
    private val args: BioCameraFailureFragmentArgs by navArgs()
}
