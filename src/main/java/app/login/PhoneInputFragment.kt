/*
 * Bottom sheet that collects a phone number, passes it to LoginViewModel to log in, and reacts to
 * the ViewEvent values the view model sends back. onCreateView inflates the binding, and every
 * later method reads it. onViewCreated focuses the phone field, opens the keyboard, starts
 * following the loading state and wires the listeners. Editing or refocusing the phone field
 * resets the helper text to the hint. renderEvent turns view model events into an error message, a
 * move to the OTP screen or a dialog.
 */
package app.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.R
import app.dialog.createDialog
import app.tags.errorDialogTag
import app.ui2.BaseBottomSheetFragment
import app.ui2.BaseViewModel
import app.ui.binding2.PhoneInputBinding
import app.ui.hideKeyboard
import app.ui.showKeyboard
import app.navigation2.FragmentNavigator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import hilt.fragments.OtpFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hilt builds Hilt_PhoneInputFragment on top of BaseBottomSheetFragment, and the navigator comes
 * in through the constructor, so whatever creates this fragment must supply it.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class PhoneInputFragment(
    private val navigator: FragmentNavigator
) : Hilt_PhoneInputFragment<LoginViewModel, ViewEvent>() {
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes of
     * the view.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Hands the same view model to the base class, typed as BaseViewModel.
     */
    override fun getViewModel(): BaseViewModel = viewModel


    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: PhoneInputBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhoneInputBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Data-binding expressions in the layout follow the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        setUpPhoneInput()
        bindListeners()
    }


    private fun setUpPhoneInput() {
        binding.etPhone.requestFocus()
        showKeyboard(binding.etPhone)

        // The scope belongs to the view lifecycle, and repeatOnLifecycle stops collecting below
        // STARTED and restarts on return, so loadingView is never touched while stopped or after
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingState.collect(LoadingCollector())
            }
        }
    }

    private fun bindListeners() {

        binding.btnSubmit.setOnClickListener(::onSubmitClicked)

        binding.etCountryCode.setOnFocusChangeListener(::onCountryCodeFocusChanged)

        binding.etPhone.setOnFocusChangeListener(::onPhoneFocusChanged)

        // Any edit replaces an earlier invalid-phone message with the hint in the default colour.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                binding.tvError.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_default
                    )
                )

                binding.tvError.text = getString(R.string.phone_hint)
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })
    }

    private fun onSubmitClicked(view: View) {
        // The country code is the fixed string "65". Only the phone text comes from the form, and
        // the outcome arrives later through renderEvent.
        viewModel.login(
            countryCode = "65",
            phone = binding.etPhone.text.toString(),
        )
    }

    /**
     * Gaining focus on the country-code field closes the keyboard. Losing focus does nothing.
     */
    private fun onCountryCodeFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            hideKeyboard()
        }
    }

    /**
     * Runs on both gaining and losing focus, and resets the helper text the same way an edit does.
     */
    private fun onPhoneFocusChanged(view: View?, hasFocus: Boolean) {
        binding.tvError.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_default
            )
        )

        binding.tvError.text = getString(R.string.phone_hint)
    }


    /**
     * SuccessEvent, IvResult, LoadingEvent and DismissEvent fall to the else branch and change
     * nothing.
     */
    override fun renderEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.InvalidInputEvent -> {
                binding.tvError.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_error
                    )
                )

                binding.tvError.text = getString(R.string.invalid_phone)
                // The message and the phone background shake together for 500 ms.
                YoYo.with(Techniques.Shake).duration(500).playOn(binding.tvError)
                YoYo.with(Techniques.Shake).duration(500).playOn(binding.ivPhoneBackground)
            }
            is ViewEvent.NavigateToVerifyEvent -> {
                // OtpFragment gets the same fixed code and the current phone text. dismiss() then
                // closes this sheet after the push.
                navigator.pushFragment(
                    OtpFragment().apply {
                        arguments = Bundle().apply {
                            putString("extra-country-code", "65")
                            putString("extra-mobile-number", binding.etPhone.text.toString())
                            putBoolean("extra-from-car-detail", true)
                        }
                    }
                )
                dismiss()
            }
            is ViewEvent.Error -> {
                // Shown in the child fragment manager under errorDialogTag. The OK button's action
                // is empty.
                createDialog(
                    title = event.title,
                    message = event.msg,
                    iconResId = R.drawable.ic_alert,
                    positiveButton = getString(R.string.btn_ok) to {

                    }
                ).show(
                    childFragmentManager,
                    errorDialogTag
                )
            }
            else -> Unit
        }
    }


    // Shows or hides the loading view as the view model's loading state changes
    private inner class LoadingCollector : FlowCollector<Boolean> {
        /**
         * Called for each value from loadingState: true shows loadingView, and false makes it
         * GONE, so it takes no layout space.
         */
        override suspend fun emit(value: Boolean) = setLoading(value)
        private fun setLoading(visible: Boolean) {
            binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
