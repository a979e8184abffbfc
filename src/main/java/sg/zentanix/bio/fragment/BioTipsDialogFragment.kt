package sg.zentanix.bio.fragment

import com.google.android.material.R as MaterialR
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding3.ButtonFrameBinding
import app.databinding3.CardCoordinatorBinding
import resources.R
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.ClickDebouncer

/**
 * BioTipsDialogFragment
 *
 * A Bottom Sheet UI that displays tips.
 *
 * The dialog consists of:
 * 1) A content section
 * 2) A fixed action button overlaid at the bottom
 */
class BioTipsDialogFragment : BottomSheetDialogFragment() {

    // --------------------------------------------------------------------------
    // ViewBinding references (avoid memory leaks and ensure null-safety)
    // --------------------------------------------------------------------------
    private var _binding: CardCoordinatorBinding? = null
    private var _buttonBinding: ButtonFrameBinding? = null

    // Non-null accessors for convenience (only valid between onCreateView/onDestroy)
    private val binding get() = _binding!!
    private val buttonBinding get() = _buttonBinding!!

    // Click debouncer to prevent double-tap dismiss
    private val debouncer by lazy { ClickDebouncer(350) }

    // Bottom sheet behavior reference and its callback
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Inflate the tips content layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Render the content area
        _binding = CardCoordinatorBinding.inflate(inflater, container)

        BioFailureUi.applyWindowInsets(binding.contentLayout, false, false, true, false)

        return binding.root
    }

    /**
     * Configure the modal sheet behavior once the dialog exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // All sheet setup below runs only when the dialog is a BottomSheetDialog; otherwise the
        // fallback at the end returns a new dialog without this behavior, callback or button.
        val bottomSheetDialog = (dialog as? BottomSheetDialog)?.also { d ->
            bottomSheetBehavior = d.behavior
            d.setCanceledOnTouchOutside(true)
            d.setDismissWithAnimation(true)

            bottomSheetBehavior.apply {
                // Behavior configuration
                isFitToContents = false
                skipCollapsed = false
                state = BottomSheetBehavior.STATE_HALF_EXPANDED
                peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                halfExpandedRatio = 0.6f
                isDraggable = true
                isHideable = true
                expandedOffset = 0
            }

            // Attach sheet state observer
            bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any collapse, including a drag down, dismisses, so the sheet never stays in
                    // the collapsed state.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        // Simply dismiss when the sheet is collapsed
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }
            // The callback is kept in a field and was assigned just above, so the non-null
            // assertion holds here.
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback!!)

            d.setOnShowListener {
                // If the container is not found or is not a FrameLayout, the button frame is never
                // attached, although the layout listener below is still registered.
                val sheetContainer = this@BioTipsDialogFragment.dialog?.findViewById(MaterialR.id.design_bottom_sheet) as? FrameLayout
                // Inflate the button frame
                _buttonBinding = ButtonFrameBinding.inflate(LayoutInflater.from(requireContext()))
                BioFailureUi.applyWindowInsets(buttonBinding.actionButton, true, false, false, true)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                // Pin the button frame to the bottom of the sheet container
                sheetContainer?.addView(buttonBinding.root, layoutParams)

                // Pad the content by the button frame's height once it is laid out
                buttonBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on its first callback, so the padding is set
                        // from a single measurement.
                        buttonBinding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val height = buttonBinding.frameLayout.measuredHeight
                        // Bottom padding equals the overlaid button frame's height so the last
                        // content is not hidden under it; a 180 px frame gives 180 px of padding.
                        binding.cardView.setPadding(
                            0, 0, 0, height
                        )
                    }
                })
                buttonBinding.actionButton.setOnClickListener {
                    // Shares one debouncer across taps, so repeated taps inside its window cause a
                    // single dismiss.
                    ClickDebouncer.debounceClick(debouncer) { dismiss() }
                }
            }
        }
        return bottomSheetDialog ?: super.onCreateDialog(savedInstanceState)
    }

    /**
     * Clear references to prevent leaks when the fragment is destroyed.
     */
    override fun onDestroy() {
        // Both bindings are cleared here, so the accessors throw if a listener fires after
        // onDestroy.
        _binding = null
        _buttonBinding = null
        super.onDestroy()
    }

    override fun getTheme(): Int = R.style.Theme_NDIBioExample_BottomSheet

    companion object {
        const val TAG = "SfvTipsDialogFragment_tag"
    }
}
