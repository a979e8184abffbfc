/*
 * Shows a Compose contact-us form inside a fragment, where the user picks a topic, types feedback
 * and submits it through the view model. The chosen topic and the text live in Compose state, and
 * the topic list comes from the view model's topics state. When the view is created, the topics
 * load and the submit state flow starts being collected. That flow turns Sending into a progress
 * dialog, Error into an error dialog and Sent into popping back. dispatchEvent maps a separate
 * event type in the same way, except that Sent only hides the progress dialog.
 */
package contactus

import account.AccountProxy
import account.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.theme.FdsTheme
import app.ui2.ViewModelFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.master.ContactTopic

/**
 * Hilt generates Hilt_ContactUsFragment, which extends ViewModelFragment, to inject the fields
 * below.
 */
@AndroidEntryPoint(ViewModelFragment::class)
internal class ContactUsFragment : Hilt_ContactUsFragment<ContactUsViewModel>() {
    companion object {
        fun create(): ContactUsFragment {
            return ContactUsFragment()
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation and
     * configuration changes.
     */
    override val viewModel: ContactUsViewModel by viewModels()

    @Inject
    lateinit var accountProxy: AccountProxy

    @Inject
    lateinit var progressHelper: LoadingDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            FdsTheme {
                val topics = viewModel.getTopicsState().collectAsState().value

                // remember keeps these values across recompositions only, so the typed text and
                // the chosen topic reset when the view is recreated.
                var feedback by remember { mutableStateOf("") }
                var topic by remember { mutableStateOf<ContactTopic?>(null) }
                // The submit lambda reads topic and feedback when it is clicked, so it sends the
                // latest values; topic may still be null.
                showContactUsScreen(
                    onNavigateUp = {
                        navigator().popFragment()
                    },
                    onSubmitClick = { sendFeedback(topic, feedback) },
                    feedback = feedback,
                    topicState = topics,
                    topic = topic,
                    onItemClicked = { topic = it },
                    onTextChange = { feedback = it },
                )
            }
        }
    }

    override fun onDestroyView() {
        // Dismisses any progress dialog still showing, for example after Sent pops the fragment.
        showProgress(false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.logEvent(TrackingEvent.MP_SCREEN_FEEDBACK)
        // Runs on viewModelScope, so loading is not cancelled when the view is destroyed.
        viewModel.viewModelScope.launch { viewModel.loadTopics() }
        // Collection pauses while the view lifecycle is below STARTED and ends with the view.
        viewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { applyEffect(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun sendFeedback(topic: ContactTopic?, feedback: String) {
        // Also uses viewModelScope, so a submission in flight survives the view being destroyed.
        viewModel.viewModelScope.launch { viewModel.submitFeedback(topic, feedback) }
    }

    private fun applyEffect(effect: SubmitState) {
        when (effect) {
            SubmitState.Idle -> Unit
            is SubmitState.Error -> showError(effect.error.localizedMessage)
            SubmitState.Sending -> showProgress(true)
            SubmitState.Sent -> navigator().popFragment()
        }
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            progressHelper.showDialog(requireContext(), false)
        } else {
            progressHelper.dismiss()
        }
    }

    private fun showError(error: String?) {
        // Hides the progress dialog first, so it does not stay open behind the error dialog.
        showProgress(false)
        accountProxy.getHelpConfig()
            .buildDialog(
                title = "Error",
                message = error ?: "Something went wrong. Please wait for a few minutes before you try again.",
                null,
                false,
                getString(R.string.generic_ok) to {},
            )
            .show(childFragmentManager, "ErrorDialog")
    }

    override fun dispatchEvent(event: Any?) {
        // Any other type, or a null event, makes this cast throw.
        event as ContactUsEvent
        when (event) {
            is ContactUsEvent.Error -> showError(event.error.localizedMessage)
            ContactUsEvent.Idle -> Unit
            ContactUsEvent.Sending -> showProgress(true)
            is ContactUsEvent.Sent -> showProgress(false)
        }
    }
}
