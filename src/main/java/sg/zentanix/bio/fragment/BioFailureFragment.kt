/*
 * Shows the screen for a failed biometric attempt, mapping the failure state from the navigation
 * arguments through BioFailureUi.mapFailure into the bound content and the action of the second
 * button. Back press, the toolbar navigation button and the first button all end the flow the same
 * way: the session is told of the cancel, then the activity is finished. Other controls open the
 * tips dialog or the helpdesk screen in the same navigation graph. The binding exists only between
 * onCreateView and onDestroyView.
 */
package sg.zentanix.bio.fragment

import resources.DrawableRes
import resources.StringRes
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding3.ArticleDetailBinding
import bio.failure.FailureAction
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.ClickDebouncer
import sg.zentanix.bio.utility.finishWithTransition
import sg.zentanix.bio.utility.openAppSettings

/**
 * This Fragment [BioFailureFragment] displays the failure screen of a biometric session, with
 * actions to cancel, retry or get help.
 *
 */
internal class BioFailureFragment : Fragment() {
    private var _binding: ArticleDetailBinding? = null
    private val args: BioFailureFragmentArgs by navArgs()
    private val binding: ArticleDetailBinding
        get() = _binding!!

    // This is a debouncer for click events to prevent rapid clicks
    private val debouncer = ClickDebouncer()

    // Register a callback to handle onBackPressed
    private val callback = object : OnBackPressedCallback(true) {
        // The cancel is delivered before the finish, in the same order as the toolbar and first
        // button, so the session hears of the cancel before the activity closes.
        override fun handleOnBackPressed() {
            // Cancel this flow when user presses back button
            singpassBioSession.deliverCancelledCallback()
            requireActivity().finishWithTransition(singpassBioSession)
        }
    }

    /**
     * Lazy so that requireActivity is called only on first use from a listener or back press, once
     * the fragment is attached, rather than at construction.
     */
    private val singpassBioSession: SingpassBioSession by lazy {
        SingpassBioSession.getInstance(requireActivity().application)
    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is dropped with the view and added
     * again each time the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Add the callback to the lifecycle and the OnBackPressedDispatcher
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )

        _binding = ArticleDetailBinding.inflate(inflater, container)

        // Setup toolbar
        BioFailureUi.setupToolbarDefaults(
            toolbar = binding.toolbar.toolbar,
            clickProcessing = debouncer,
            navigationClickListener = {
                singpassBioSession.deliverCancelledCallback()
                requireActivity().finishWithTransition(singpassBioSession)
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

        // The image and these texts come from fixed resources whatever the failure state, and they
        // are set before bindFailureContent runs at the end of this method.
        binding.coverImage.setImageResource(DrawableRes.stop_1)

        binding.subtitleText.setText(getString(StringRes.bio_no_match_subtitle_en))
        binding.bodyText.setHtml(getString(StringRes.bio_no_match_content_en))
        binding.titleText.text = HtmlCompat.fromHtml(getString(StringRes.bio_no_match_item1_en), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.titleText.setOnClickListener {
            // Navigate to tips dialog fragment
            findNavController().navigate(BioFailureFragmentDirections.actionBioFailureFragmentToBioTipsDialogFragment())
        }

        // Mapped once per view; the second button's listener reads the action from this result on
        // every click.
        val failureUiElements = BioFailureUi.mapFailure(args.bioFailureState)

        binding.firstButton.setOnClickListener {
            debouncer.debounceClick {
                singpassBioSession.deliverCancelledCallback()
                requireActivity().finishWithTransition(singpassBioSession)
            }
        }

        binding.secondButton.setOnClickListener {
            debouncer.debounceClick {
                when (failureUiElements.action) {
                    FailureAction.RETRY -> {
                        // Unlike the cancel paths, retry finishes the activity first and delivers
                        // the retry callback afterwards.
                        requireActivity().finishWithTransition(singpassBioSession)
                        singpassBioSession.deliverRetryCallback()
                    }
                    FailureAction.HELP_ME_ENROLL -> findNavController().navigate(
                        BioFailureFragmentDirections.actionBioFailureFragmentToBioHelpdeskFragment()
                    )
                    // Opens the app's system settings and leaves this screen in place, with no
                    // callback delivered to the session.
                    FailureAction.OPEN_SETTINGS -> requireActivity().openAppSettings()
                    FailureAction.CANCEL -> {
                        singpassBioSession.deliverCancelledCallback()
                        requireActivity().finishWithTransition(singpassBioSession)
                    }
                }
            }
        }

        // The clicker receives a key from the bound content; only the key helpdesk navigates, and
        // any other key is ignored.
        BioFailureUi.bindFailureContent(failureUiElements, binding, clicker = { key ->
            if (key == "helpdesk") {
                findNavController().navigate(BioFailureFragmentDirections.actionBioFailureFragmentToBioHelpdeskFragment())
            }
        })

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so that the binding and the views it holds do not outlive the view.
        _binding = null
        super.onDestroyView()
    }
}
