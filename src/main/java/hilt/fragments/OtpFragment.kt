/*
 * Verifies a one-time code sent by SMS and routes the user onward once the view model reports the
 * result. The SMS Retriever client is started in onCreate. Codes and timeouts arrive as local
 * broadcasts whose receivers are registered in onViewCreated and removed in onDestroyView: the
 * first fills the code field and the second restarts the retriever. A completed or confirmed
 * six-digit entry goes to LoginViewModel.verifyPin with the country code, mobile number and app
 * hash, while timerState drives the resend link. renderEvent reacts to OnboardingState values by
 * resetting a StateListener host, popping the navigator stack, pushing the sign-up screen or
 * offering biometric setup.
 */
package hilt.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics2.TrackingEvent
import app.common.SmsHashHelper
import app.common.StateListener
import app.common2.LoadingDialog
import app.common2.SpannableHighlighter
import app.dialog.createDialog
import app.formatting.StatusBarColorObserver
import app.logging.AppLogger
import app.push.BiometricHelper
import app.resources.ids.ColorIds
import app.resources.ids.DrawableIds
import app.resources.ids.IntIds
import app.resources.ids.LayoutIds2
import app.resources.ids.StringIds
import app.tags.errorDialogTag
import app.ui.binding2.FragmentOtpBinding
import app.ui.hideKeyboard
import app.ui.showKeyboard
import app.viewbinding.viewBinding
import authentication.register.form.SignUpFragment
import biometric.BiometricSetupFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mukesh.OtpView
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * OTP verification screen.
 * Drives the resend timer and the biometric setup offer after verification.
 */
class OtpFragment :
    HiltFragment<LoginViewModel, OnboardingState>(
        LayoutIds2.fragment_otp
    ) {
    /**
     * Returns the view model backed by the viewModels() delegate, which resolves lazily, so it can
     * be referenced before its declaration.
     */
    override fun getViewModel() = otpViewModel

    /**
     * Bound to the fragment's view, so it is only usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentOtpBinding::bind)
    private val otpViewModel: LoginViewModel by viewModels()
    @Inject
    lateinit var progressHelper: LoadingDialog
    /**
     * Both are filled from the arguments in onCreate and stay empty when no arguments or keys are
     * supplied; they are passed unchanged to verifyPin and requestOtp.
     */
    private var countryCode: String = ""
    private var mobileNumber: String = ""

    /**
     * Set only when the host Context implements StateListener; when it is null, renderEvent falls
     * back to popping the navigator stack.
     */
    private var otpListener: StateListener? = null
    private var smsRetrieverClient: SmsRetrieverClient? = null
    private lateinit var biometricHelper: BiometricHelper
    /**
     * Chooses popCurrent over popFragment on the exit paths and is forwarded to
     * BiometricSetupFragment.
     */
    private var fromCarDetail: Boolean = false

    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Writes into binding, so it must only fire while the view exists; registration in
     * onViewCreated and removal in onDestroyView keep it within that window.
     */
    private val otpReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            intent?.let {
                if (it.action == "action-send-otp") {
                    val otp = it.getStringExtra("extra-otp")
                    AppLogger.debug("otp received")
                    binding.otpView.setText(otp)
                }
            }
        }
    }

    /**
     * On a timeout broadcast the retriever is started again, so a later SMS can still be picked up
     * after the previous listening window ended.
     */
    private val timeoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            intent?.let {
                if (it.action == "action-send-sms-timeout") {
                    AppLogger.debug("Sms timeout received")
                    startSmsRetriever()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StateListener) {
            otpListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated and onDestroyView, which both use this lateinit manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        // The retriever starts before the view exists; its results reach the fragment only through
        // the receivers registered later in onViewCreated.
        startSmsRetriever()
        biometricHelper = BiometricHelper(this)

        // Initialize status bar color management
        StatusBarColorObserver(requireActivity(), this, ColorIds.status_bar)

        // Get arguments from Bundle
        arguments?.let { bundle ->
            countryCode = bundle.getString("extra-country-code") ?: ""
            mobileNumber = bundle.getString("extra-mobile-number") ?: ""
            fromCarDetail = bundle.getBoolean("extra-from-car-detail", false)
        }
    }

    override fun onDestroyView() {
        // Both receivers are removed before the binding goes away so no broadcast touches a
        // destroyed view.
        localBroadcastManager.unregisterReceiver(otpReceiver)
        localBroadcastManager.unregisterReceiver(timeoutReceiver)
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log that we reached OTP fragment
        FirebaseCrashlytics.getInstance().log("OtpFragment")

        // Each receiver is registered with a filter for its own action, matching the action check
        // inside onReceive.
        localBroadcastManager.registerReceiver(
            otpReceiver,
            IntentFilter("action-send-otp")
        )
        localBroadcastManager.registerReceiver(
            timeoutReceiver,
            IntentFilter("action-send-sms-timeout")
        )

        showSentMessage()
        setupListeners()
        otpViewModel.trackEvent(TrackingEvent.MP_SCREEN_OTP)
    }

    private fun setupListeners() {
        context?.let { context ->
            val hash = SmsHashHelper().getHash(context)
            binding.otpView.setOtpCompletionListener { otp ->
                hideKeyboard()
                otpViewModel.verifyPin(
                    binding.otpView.text?.toString() ?: "",
                    countryCode,
                    mobileNumber,
                    hash
                )
            }

            binding.otpView.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && binding.otpView.text?.length == 6) {
                    otpViewModel.verifyPin(
                        binding.otpView.text?.toString() ?: "",
                        countryCode,
                        mobileNumber,
                        hash
                    )
                }
                false
            }
        }

        binding.root.setOnClickListener {
            hideKeyboard()
        }
        binding.btnClose.setOnClickListener {
            hideKeyboard()
            navigator.popCurrent()
        }
    }

    private fun setupOtpColors(otpView: OtpView) {
        // States and colors pair by index: the first color applies while a digit box is selected,
        // the second otherwise, and the same list tints both lines and text.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            Color.parseColor("#19f9b9"),
            Color.parseColor("#1e1e1e")
        )
        val colorStateList = ColorStateList(states, colors)
        otpView.setLineColor(colorStateList)
        otpView.setTextColor(colorStateList)
    }

    private fun showSentMessage() {
        // Ties the injected loading dialog to the view model's loading value, with this fragment
        // as the owner.
        progressHelper.observeLoading(this, otpViewModel.loading)
        // Splits the number after its fourth character, so mobileNumber must hold at least four
        // characters: with countryCode 1 and mobileNumber 5551234567, fullPhone becomes "+1 5551
        // 234567 " with a trailing space.
        val part1 = mobileNumber.substring(0, 4)
        val part2 = mobileNumber.substring(4, mobileNumber.length)
        val fullPhone = "+$countryCode $part1 $part2 "
        val message = requireContext().getString(StringIds.otp_sent_message, fullPhone)
        // The lambda receives the span target and the start and end of each highlighted range;
        // color and bold cover the same range, and exclusive-exclusive bounds keep text inserted
        // at either edge unstyled.
        val spannable =
            SpannableHighlighter.applyHighlights(message, arrayOf(fullPhone)) { span, start, end -> span.run {
                // Apply color span
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), ColorIds.highlight),
                    ),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Apply bold style
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } }

        binding.otpTitle.text = spannable
        // The keyboard is shown and the code field focused so the user can type at once.
        showKeyboard(requireView())
        binding.otpView.requestFocus()
        setupOtpColors(binding.otpView)
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                0
            )
        // Starts the countdown before collection begins; the collector below renders each value
        // timerState emits.
        otpViewModel.startTimer()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it
            // returns, so text and listener updates never reach a stopped view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    otpViewModel.timerState.collect { state ->
                        when (state) {
                            is TimerState.Active -> {
                                // Show countdown, resend not clickable yet
                                binding.resendText.text =
                                    HtmlCompat.fromHtml(
                                        getString(StringIds.resend_countdown, state.timeLeft),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                binding.resendProgress.visibility = View.GONE
                                // Clearing the listener keeps taps from requesting a code while
                                // the countdown runs.
                                binding.resendText.setOnClickListener(null)
                            }

                            TimerState.Expired -> {
                                binding.resendText.text =
                                    HtmlCompat.fromHtml(
                                        getString(StringIds.resend_code),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                binding.resendProgress.visibility = View.VISIBLE
                                // Only once the timer has expired does tapping the resend text
                                // request a new code.
                                binding.resendText.setOnClickListener {
                                    otpViewModel.requestOtp(countryCode, mobileNumber)
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        setupBinding(binding)
    }

    override fun renderEvent(event: OnboardingState) {
        when (event) {
            is OnboardingState.Loading -> {
                // Any Loading event restarts the countdown, clears the entered code and refocuses
                // the field.
                otpViewModel.startTimer()
                binding.otpView.setText("")
                hideKeyboard()
                binding.otpView.requestFocus()
            }

            is OnboardingState.OtpVerified -> {
                // When biometric setup is already done, a StateListener host is reset; without
                // one, the stack is popped by popCurrent when opened from car detail and by
                // popFragment otherwise.
                if (event.hasSetupBiometric) {
                    otpListener?.onReset()
                    if (otpListener == null) {
                        if (!fromCarDetail) {
                            navigator.popFragment()
                        } else {
                            navigator.popCurrent()
                        }
                    }
                } else {
                    // Otherwise biometric setup is offered first when available, and the lambda
                    // runs only when it is not.
                    proceedWithBiometric {
                        // Signed in without biometric setup: as on the Verified path, a
                        // StateListener host resets to the main screen.
                        if (otpListener != null) {
                            otpListener?.onReset()
                        } else if (fromCarDetail) {
                            navigator.popCurrent()
                        } else {
                            navigator.popFragment()
                        }
                    }
                }
            }

            is OnboardingState.Error -> {
                // The OK action is empty; the dialog is shown on the child fragment manager under
                // errorDialogTag.
                createDialog(
                    title = event.error.title,
                    message = event.error.message,
                    iconResId = IntIds.ic_error,
                    positiveButton = getString(StringIds.btn_ok) to { },
                ).show(childFragmentManager, errorDialogTag)
            }

            is OnboardingState.CreateProfile -> {
                // CreateProfile hands the flow to SignUpFragment through the navigator.
                navigator.pushFragment(SignUpFragment())
            }

            OnboardingState.Completed -> {
                // The confirmation button resets a StateListener host or, without one, calls
                // popFragment; fromCarDetail is not consulted on this path.
                createDialog(title = getString(StringIds.title_bio_ready), message = "", iconResId = DrawableIds.ic_bio_ready, positiveButton = getString(StringIds.action_lets_go) to {
                    otpListener?.onReset()
                    if (otpListener == null) {
                        navigator.popFragment()
                    }
                }).show(childFragmentManager, "LetsGoDialog")
            }

            else -> {}
        }
    }

    private fun proceedWithBiometric(action: () -> Unit) {
        // When biometrics are available the setup screen takes over and action is not run;
        // fromCarDetail travels in its arguments.
        if (biometricHelper.isAvailable) {
            navigator.pushFragment(
                BiometricSetupFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(BiometricSetupFragment.EXTRA_FROM_CAR_DETAIL, fromCarDetail)
                    }
                }
            )
        } else {
            action()
        }
    }

    companion object

    private fun startSmsRetriever() {
        smsRetrieverClient = null
        // A fresh client is fetched on each call and replaces any earlier one.
        smsRetrieverClient = SmsRetriever.getClient(requireContext())
        smsRetrieverClient?.apply {
            // Inside apply this resolves to the client's own startSmsRetriever, not the fragment
            // method, so there is no recursion; the returned task only logs success or failure.
            val task = startSmsRetriever()
            task?.addOnSuccessListener {
                AppLogger.info("StartSmsRetriever success")
            }
                ?.addOnFailureListener { onSmsRetrieverFailure(it) }
        }
    }

    private fun onSmsRetrieverFailure(it: Exception) {
        // The failure is only logged, and the exception is not inspected.
        AppLogger.info("StartSmsRetriever failed")
    }
}
