package sg.zentanix.bio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding3.LinearHtmlBinding
import resources.R
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.CameraSupport
import sg.zentanix.bio.utility.ClickDebouncer

class BioTutorialFragment : Fragment() {
    // ViewBinding reference for the tutorial layout
    private var _binding: LinearHtmlBinding? = null

    // Non-null accessor for the binding
    private val binding get() = _binding!!

    // Shared click debouncer instance - prevents spamming navigation or button presses
    private val debouncer = ClickDebouncer()

    /**
     * Inflates the tutorial layout and sets up UI elements:
     *  - Toolbar with back button
     *  - HTML tutorial text content
     *  - Action button that forwards user to the camera flow
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the tutorial layout
        _binding = LinearHtmlBinding.inflate(inflater, container)

        BioFailureUi.setupToolbarDefaults(
            toolbar = binding.toolbar.toolbar,
            clickProcessing = debouncer,
            navigationClickListener = { findNavController().popBackStack() }
        )

        BioFailureUi.applyWindowInsets(binding.frameLayout, false, false, true, false)

        BioFailureUi.applyWindowInsets(binding.toolbar.root, false, true, false, false)

        // Set HTML tutorial body text
        binding.bodyText.setHtml(getString(R.string.bio_tutorial))

        // Intercept tutorial link clicks and open the tutorial URL
        binding.bodyText.setOnClickATagListener { widget, s, element ->
            ClickDebouncer.debounceClick(debouncer) {
                // The tapped tag's href is ignored; every link opens the fixed string-resource
                // URL.
                val url = getString(R.string.bio_tutorial_url)
                BioFailureUi.openUrl(url, requireActivity())
            }
            // Returns true whether or not the debouncer let the click through.
            true
        }

        // Main action button: forward to camera capture flow
        binding.actionButton.setOnClickListener {
            ClickDebouncer.debounceClick(debouncer) {

                // A null result counts as no front camera and leads to the failure screen.
                val hasFrontCamera =
                    CameraSupport.hasFrontCamera(requireActivity().application) == true

                val action = if (hasFrontCamera) {
                    BioTutorialFragmentDirections
                        .actionBioIntroductionFragmentToBioCameraLoadingFragment()
                } else {
                    // Uses the default arguments, so permission and neverAskAgain are both false.
                    BioTutorialFragmentDirections
                        .actionBioIntroductionFragmentToBioCameraFailureFragment()

                }

                findNavController().navigate(action)
            }
        }

        // Return the root container of the layout
        return binding.root
    }

}
