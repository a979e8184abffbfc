/*
 * Lets the user choose with a radio button whether to keep the profile's name or enter another,
 * and saves the chosen text through ProfileEditViewModel. onViewCreated starts collecting
 * profileState to fill both text fields, then wires the radio, the Compose Save button and the
 * text watchers. Every edit or radio change runs updateSubmitState, which writes
 * viewModel.saveEnabled, the flag the Compose button observes. Results of updateProfile arrive as
 * UiState events in handleUiEvent, which closes the loading dialog and shows an error or success
 * alert.
 */
package app.profileedit

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.alert.createAlertDialog
import app.common.PreferenceStorage
import app.common.TextFormatter
import app.common2.LoadingDialog
import app.tags.errorDialogTag
import app.tags.successDialogTag
import app.theme.FdsTheme
import app.ui2.BaseViewModel
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import sg.bravetor.authentication.R
import sg.bravetor.authentication.databinding.FragmentPreferredNameBinding
import sg.bravetor.domain.models.auth.result.ProfileAggregator

/**
 * Fragment for choosing between the full name and a preferred name.
 */
@AndroidEntryPoint(ViewModelFragment::class)
class PreferredNameFragment : Hilt_PreferredNameFragment<ProfileEditViewModel, UiState>(R.layout.fragment_preferred_name) {
    
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    private val viewModel by viewModels<ProfileEditViewModel>()

    override fun getViewModel(): BaseViewModel = viewModel

    private val binding by viewBinding(FragmentPreferredNameBinding::bind)
    private var profile: ProfileAggregator? = null

    @Inject
    lateinit var progressHelper: LoadingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null profile states are skipped. Because of repeatOnLifecycle, collection is
                // cancelled when the view leaves STARTED and restarted when it returns.
                viewModel.profileState.filterNotNull().collect {
                    this@PreferredNameFragment.profile = it
                    // The full name is capitalised word by word for display. A null fullName
                    // becomes an empty string, which fails the two-character check in
                    // updateSubmitState while llPrefName is visible.
                    binding.etFullName.setText(TextFormatter.capitalizeWords(it.fullName ?: ""))
                    binding.etPrefName.setText(it.preferredName.toString())
                }
            }
        }

        initUI()
        addTextWatchers()
    }

    /**
     * Only error and success events are handled, and any other UiState is ignored. Both branches
     * dismiss the loading dialog first so it does not stay over the alert.
     */
    override fun handleUiEvent(event: UiState) {
        when (event) {
            is UiState.UiStateError -> {
                progressHelper.dismiss()
                createAlertDialog(
                    title = event.value.title,
                    subTitle = event.value.message,
                    action = getString(R.string.action_okay) to {}
                ).show(childFragmentManager, errorDialogTag)
            }

            is UiState.UiStateSuccess -> {
                progressHelper.dismiss()
                createAlertDialog(
                    title = getString(R.string.youre_verified),
                    subTitle = getString(R.string.kyc_verified_subtitle, event.value),
                    action = getString(R.string.action_sweet) to {
                        // The next step is reached only when the user taps the success dialog's
                        // action, not when the event arrives.
                        navigator().moveToNextStep()
                    },
                    icon = R.drawable.partybanner,
                    highlighted = true
                ).show(childFragmentManager, successDialogTag)
            }

            else -> {}
        }
    }

    private fun initUI() {
        // collect loading state
        progressHelper.observeLoading(this, viewModel.loadingState)

        // the included layout keeps its space but is not shown
        binding.countryLayout.root.visibility = View.INVISIBLE

        // preferred name is enabled by default
        binding.fullNameRadio.isChecked = true
        binding.llPrefName.visibility = TextFormatter.toViewVisibility(true)

        // The listener sets llPrefName's visibility before it recomputes the button state. The
        // order matters because updateSubmitState chooses its branch by reading that visibility.
        binding.fullNameRadio.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            // update UI
            binding.llPrefName.visibility = TextFormatter.toViewVisibility(checked)

            // update button state
            updateSubmitState()
        }

        // bind button state
        binding.submitButton.setContent {
            FdsTheme {
                PreferredNameScreen(viewModel = viewModel, {
                    // pass the current value of profile name
                    val value = when {
                        // When fullNameRadio is checked the submitted value comes from etPrefName,
                        // and otherwise from etFullName. The radio therefore decides which field's
                        // text is saved.
                        binding.fullNameRadio.isChecked -> binding.etPrefName.text.toString()
                        else -> binding.etFullName.text.toString()
                    }

                    // update profile if value is not empty
                    if (value.isNotEmpty())
                        // An empty value sends nothing. For example, with the radio unchecked and
                        // etFullName cleared, a tap on Save has no effect.
                        viewModel.updateProfile(value)
                })
            }
        }

        // update button state
        updateSubmitState()
    }

    private fun addTextWatchers() {
        // Both fields share one lambda, so a change in either one recomputes the Save state from
        // both.
        val onTextChange = { _: Editable? -> updateSubmitState() }
        binding.etFullName.doAfterTextChanged(onTextChange)
        binding.etPrefName.doAfterTextChanged(onTextChange)
    }

    private fun updateSubmitState() {
        // While llPrefName is visible, both fields must hold non-blank text of at least two
        // characters. "Jo" passes, while "J" and a blank "  " fail. " J" passes, because the raw
        // length is checked, not the trimmed length.
        if (binding.llPrefName.isVisible) {
            val enteredFullName = binding.etFullName.text?.takeIf { it.isNotBlank() }
                ?.takeIf { it.length >= 2 }

            val enteredPrefName = binding.etPrefName.text?.takeIf { it.isNotBlank() }
                ?.takeIf { it.length >= 2 }

            // saveEnabled is what PreferredNameScreen reads as the button's enabled flag.
            viewModel.saveEnabled.value = enteredPrefName != null && enteredFullName != null
        } else {
            // With the extra field hidden, Save is enabled even if etFullName is empty; the click
            // handler then skips the update because the value is empty.
            viewModel.saveEnabled.value = true
        }
    }

    override fun onDestroy() {
        // This also closes any loading dialog still showing when the fragment is destroyed,
        // alongside the dismissals in handleUiEvent.
        progressHelper.dismiss()
        super.onDestroy()
    }
}
