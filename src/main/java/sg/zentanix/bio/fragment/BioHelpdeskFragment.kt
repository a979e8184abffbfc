package sg.zentanix.bio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding3.ScrollableToolbarBinding
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.ClickDebouncer

/**
 * Helpdesk fragment, reached from the biometric failure screen.
 */
class BioHelpdeskFragment : Fragment() {
  private var _binding: ScrollableToolbarBinding? = null
  /**
   * Throws NullPointerException if read before onCreateView or after onDestroyView has cleared
   * _binding.
   */
  private val binding get() = _binding!!
  /**
   * The same instance is passed to both the toolbar and the nav buttons.
   */
  private val debouncer = ClickDebouncer()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = ScrollableToolbarBinding.inflate(inflater, container, false)
    BioFailureUi.setupToolbarDefaults(binding.toolbar.toolbar, debouncer) {
      findNavController().popBackStack()
    }
    // The scroll content takes only the bottom inset, and the toolbar takes the top one.
    BioFailureUi.applyWindowInsets(binding.scrollView, padBottom = true)
    BioFailureUi.applyWindowInsets(binding.toolbar.root, padTop = true)
    BioFailureUi.bindNavButtons(binding, debouncer)
    return binding.root
  }

  override fun onDestroyView() {
    _binding = null
    super.onDestroyView()
  }

}
