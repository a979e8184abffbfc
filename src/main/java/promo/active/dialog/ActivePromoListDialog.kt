/*
 * A full-screen dialog that lists the active promo codes, lets the user type and apply a code, and
 * sends a chosen code to a caller. onCreate reads the schedule dates and vehicle id from the
 * arguments. onViewCreated then wires the text input, the Compose list and snackbar, and a layout
 * listener on the activity root that tracks keyboard visibility, and onDestroyView removes that
 * listener. View-model events arrive in renderEvent, which shows the snackbar, clears the input,
 * or passes the code to the callback set through setOnPromoApply and closes the dialog.
 */
package promo.active.dialog

import android.graphics.Rect
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.common2.animateTranslationY
import app.logging.Logger2
import app.theme.FdsTheme
import app.extensions.textChanges
import app.ui2.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivePromoListBinding
import hilt.fragment.PromoEvent
import hilt.fragment.R
import hilt.fragment.TabType
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import promo.active.ActivePromoListViewModel
import promo.active.ActivePromoScreen
import promo.active.PromoSnackbar
import promo.details.PromoDetailsFragment as PromoDetailFragment

@AndroidEntryPoint(BaseDialogFragment::class)
class ActivePromoListDialog :
    Hilt_ActivePromoListDialog<ActivePromoListViewModel, PromoEvent>() {
    /**
     * Set in onCreateView, and every later use unwraps it with !!, so no setup method may run
     * before the view is inflated.
     */
    private var binding: ActivePromoListBinding? = null

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var progressHelper: LoadingDialog

    private var isApplying = false
    private var vehicleId = 0
    private var layoutState = 0
    /**
     * Called with the promo code when a GoToCarDetails event arrives; if it is null, that event
     * only closes the dialog.
     */
    private var onPromoApply: ((String) -> Unit)? = null

    private var keyboardVisible = false
    private var promoListEmpty = false
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val promoViewModel: ActivePromoListViewModel by viewModels()
    override fun getViewModel(): ActivePromoListViewModel {
        return promoViewModel
    }

    /**
     * Passed unchanged to submitPromoForSchedule, and left empty when the argument is missing.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreenDialogTheme)
        // With no arguments the defaults stay, which are empty dates and vehicle id 0; getInt also
        // returns 0 for a missing key.
        arguments?.let {
            startDate = it.getString("extra-start-date") ?: ""
            endDate = it.getString("extra-end-date") ?: ""
            vehicleId = it.getInt("extra-vehicle-id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and no parent, rather than with the
        // inflater and container passed in.
        binding = ActivePromoListBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The listener sits on the activity's root view, which outlives this fragment's view. If
        // it were not removed here, it would keep firing on every layout pass and keep a reference
        // to this fragment.
        keyboardLayoutListener?.let {
            requireActivity().window.decorView.rootView.viewTreeObserver
                .removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        layoutState = 0
        isApplying = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setupInputAndClicks()
        observeKeyboardVisibility()
        setupActivePromoList(binding!!)
    }

    private fun setupInputAndClicks() {
        // Recomputed on each text change, so whitespace-only text counts as empty and hides the
        // clear icon; the collection stops with the view lifecycle.
        binding!!.etPromoCode.textChanges().onEach {
            val hasPromoCodeInput = !it.isNullOrBlank()
            isApplying = hasPromoCodeInput
            binding!!.ivClear.visibility = if (hasPromoCodeInput) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding!!.ivClear.setOnClickListener {
            isApplying = false
            binding!!.etPromoCode.text?.clear()
            // Clearing the code also reloads the active list from the view model.
            viewLifecycleOwner.lifecycleScope.launch {
                promoViewModel.fetchPromoCodes(TabType.ACTIVE)
            }
        }
        binding!!.btnApply.setOnClickListener {
            // Blank input is ignored; otherwise the raw text is sent, and the AllCaps filter has
            // already made typed letters upper case.
            if (!binding!!.etPromoCode.text.isNullOrBlank()) {
                isApplying = true
                promoViewModel.applyPromoCode(binding!!.etPromoCode.text.toString())
            }
        }
        binding!!.ivClose.setOnClickListener { dialog?.dismiss() }
    }

    private fun initUI() {
        // Appended with +=, so any filters set in the layout are kept.
        binding!!.etPromoCode.filters += InputFilter.AllCaps()

        // Shows and hides the loading indicator according to applyCodeState.
        progressHelper.observeLoading(this, promoViewModel.applyCodeState)

        viewLifecycleOwner.lifecycleScope.launch {
            promoViewModel.fetchPromoCodes(TabType.ACTIVE)
        }

        initSnackbar()
        binding!!.cvPromoList.setContent {
            FdsTheme {
                ActivePromoScreen(
                    promoListViewModel = promoViewModel,
                    activePromoStatus = TabType.ACTIVE,
                    promoAttribute = promoViewModel.promoAttribute,
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 32.dp
                    )
                ) { promo ->
                   val dialog = PromoDetailFragment.newInstance(promo.id)
                    // The detail dialog's use action submits the code together with this dialog's
                    // vehicle id and dates, then closes only the detail dialog.
                    dialog.setActionUse {
                        promoViewModel.submitPromoForSchedule(
                            vehicleId = vehicleId,
                            scheduleStartDate = startDate,
                            scheduleEndDate = endDate,
                            promoCode = it
                        )
                        dialog.dismiss()
                    }
                    // Shown on childFragmentManager, so the detail dialog is tied to this dialog's
                    // lifecycle.
                    dialog.show(childFragmentManager, "promo-code-details-dialog")
                }
            }
        }
    }

    private fun onKeyboardHidden() {
        keyboardVisible = false
    }

    private fun onKeyboardShown() {
        keyboardVisible = true
    }

    private fun observeKeyboardVisibility() {
        val rootView = requireActivity().window.decorView.rootView
        // Global layout fires on every layout pass of the whole window, not just this dialog.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            checkKeyboardVisibility(rootView)
        }
        keyboardLayoutListener = listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun checkKeyboardVisibility(activityRootView: View) {
        // A large gap between the root height and the visible height means the soft keyboard is open
        val visibleFrame = Rect()
        activityRootView.getWindowVisibleDisplayFrame(visibleFrame)
        // The threshold is in raw pixels. For example, a 2400 px root with a 1500 px visible frame
        // gives 900 > 200, which counts as shown, while a gap of about 130 px, such as system
        // bars, counts as hidden.
        val heightDiff = activityRootView.rootView.height - visibleFrame.height()
        if (heightDiff > 200) {
            onKeyboardShown()
        } else {
            onKeyboardHidden()
        }
    }

    private fun initSnackbar() {
        binding!!.cvPromoSnackbar.setContent {
            FdsTheme {
                // collectAsState recomposes the snackbar on each snackbarState emission, so its
                // text changes apart from the slide animation.
                val state by promoViewModel.snackbarState.collectAsState()
                PromoSnackbar(state.message, state.isPromoCodeAddedSuccessfully)
            }
        }
    }

    /**
     * Slides the snackbar in to offset 0, keeps it there for 4 seconds, then moves it up to -400.
     * Each call starts its own coroutine, which is cancelled with the view lifecycle.
     */
    private fun showSnackbarAnimated() {
        viewLifecycleOwner.lifecycleScope.launch {
            val composeView = binding!!.cvPromoSnackbar
            composeView.animateTranslationY(0f) {}
            delay(4_000)
            composeView.animateTranslationY(-400f) {}
        }
    }

    override fun renderEvent(event: PromoEvent) {
        Logger2.log("promo debug - promo event is $event")

        // Error and Success both take the message from snackbarState, not from the event itself.
        if (event is PromoEvent.Error) {
            showSnackbarAnimated()
        } else if (event is PromoEvent.PromoCodeWalletList) {
            // A new list also clears whatever code was typed.
            promoListEmpty = event.list.isEmpty()
            binding!!.etPromoCode.text?.clear()
        } else if (event is PromoEvent.Success) {
            showSnackbarAnimated()
            binding!!.etPromoCode.setText("")
        } else if (event is PromoEvent.GoToCarDetails) {
            // The callback runs before dismiss, so the caller gets the code while the dialog is
            // still attached.
            onPromoApply?.invoke(event.promoCode)
            dismiss()
        }
    }

    /**
     * Should be set before the dialog is shown; it is only a field, so a recreated instance starts
     * with no callback.
     */
    fun setOnPromoApply(onPromoApply: (String) -> Unit) {
        this.onPromoApply = onPromoApply
    }

    companion object {
        private val TAG = ActivePromoListDialog::class.java.simpleName
    }
}
