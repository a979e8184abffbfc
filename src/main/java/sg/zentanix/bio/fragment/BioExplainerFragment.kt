package sg.zentanix.bio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding3.LinearToolbarBinding
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.ClickDebouncer

/**
 * Shows explanatory content under a toolbar whose navigation
 * button returns to the previous screen.
 */
class BioExplainerFragment : Fragment() {

    private var _binding: LinearToolbarBinding? = null

    // This is a debouncer for click events to prevent rapid clicks
    private val debouncer = ClickDebouncer()

    /**
     * Throws if used before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LinearToolbarBinding.inflate(inflater, container)

        // Setup toolbar
        BioFailureUi.setupToolbarDefaults(
            toolbar = binding.toolbar.toolbar,
            clickProcessing = debouncer,
            navigationClickListener = {
                findNavController().popBackStack()
            }
        )

        // Setup content layout
        BioFailureUi.applyWindowInsets(
            binding.contentLayout,
            padBottom = true
        )

        // Setup toolbar layout
        BioFailureUi.applyWindowInsets(
            binding.toolbar.root,
            padTop = true
        )

        return binding.root
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment no longer holds the inflated views.
        _binding = null
        super.onDestroyView()
    }
}
