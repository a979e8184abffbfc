/*
 * Shows the first screen of the biometric flow: an HTML body whose links open the explainer
 * screen, and a button that opens the tutorial screen, both through the navigation controller. The
 * toolbar button and the system back press take the same exit path: they report cancellation to
 * the shared SingpassBioSession, then finish the activity with a transition. All click handlers
 * share one ClickDebouncer, and the binding exists only between onCreateView and onDestroyView.
 */
package sg.zentanix.bio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding3.ConstraintHtmlBinding
import res.StringRes
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.ClickDebouncer
import sg.zentanix.bio.utility.ClickDebouncer.Companion.debounceClick

/**
 * Introduction fragment of the biometric verification flow.
 * It leads to the explainer screen and to the tutorial screen.
 */
class BioIntroductionFragment : Fragment() {
  private var _binding: ConstraintHtmlBinding? = null
  private val binding get() = _binding!!
  private val debouncer = ClickDebouncer()

  /**
   * Resolved on first use, which happens only after the activity is attached; reading it earlier
   * would fail inside requireActivity.
   */
  private val singpassBioSession: SingpassBioSession by lazy {
    SingpassBioSession.getInstance(requireActivity().application)
  }

  /**
   * Enabled from creation. A system back press reports cancellation before finishing, like the
   * toolbar button.
   */
  private val callback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      singpassBioSession.deliverCancelledCallback()
      BioFailureUi.finishWithTransition(requireActivity(), singpassBioSession)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and added
    // again on the next onCreateView, without a second registration.
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      callback
    )

    _binding = ConstraintHtmlBinding.inflate(inflater, container)
    BioFailureUi.setupToolbarDefaults(binding.toolbar.toolbar, debouncer) {
      // Cancellation is delivered before finishing, in the same order as handleOnBackPressed.
      singpassBioSession.deliverCancelledCallback()
      BioFailureUi.finishWithTransition(requireActivity(), singpassBioSession)
    }
    BioFailureUi.applyWindowInsets(binding.frameLayout, padBottom = true)
    BioFailureUi.applyWindowInsets(binding.toolbar.root, padTop = true)

    binding.bodyText.setHtml(getString(StringRes.introduction_html))
    // Any link in the HTML opens the explainer, because the listener ignores which tag was
    // clicked.
    binding.bodyText.setOnClickATagListener { _, _, _ ->
      debounceClick(debouncer) {
        findNavController()
          .navigate(
            BioIntroductionFragmentDirections.actionBioIntroductionFragmentToBioExplainerFragment()
          )
      }
      true
    }
    binding.actionButton.setOnClickListener {
      debounceClick(debouncer) {
        findNavController()
          .navigate(BioIntroductionFragmentDirections.actionBioIntroductionFragmentToBioTutorialFragment())
      }
    }
    return binding.root
  }

  override fun onDestroyView() {
    _binding = null
    super.onDestroyView()
  }
}
