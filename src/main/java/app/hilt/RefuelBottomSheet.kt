/*
 * Shows a refuelling bottom sheet for one booked vehicle. It reads the booking, vehicle, plate and
 * fuel type from fragment arguments, asks the view model for a pin, and fills the layout with
 * styled instruction texts; some texts are clickable spans that log a tracking event and open a
 * web page or live chat. View-model states arrive in renderEvent, which shows the pin or an error
 * dialog, while a loading flow drives the injected progress dialog. The primary button opens a
 * child pin dialog: a positive result confirms the refuel and switches to the success screen, and
 * a negative one dismisses the sheet.
 */
package app.hilt

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.dialog5.MessageDialog
import app.model.AppConfig
import app.binding2.DetailBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import resources.ColorResources
import resources.StringResources
import app.refuel.RefuelingProxy
import javax.inject.Inject
import kotlinx.coroutines.launch

class RefuelBottomSheet : BaseHiltFragment<RefuelViewModel, RefuelState>() {
    private lateinit var binding: DetailBinding

    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var refuelingProxy: RefuelingProxy

    @Inject
    lateinit var featureConfig: AppConfig

    /**
     * A delegated property gets a JVM getter, and this one would be named getViewModel and clash
     * with the override below, so it is renamed.
     */
    @get:JvmName("refuelViewModel")
    private val viewModel: RefuelViewModel by viewModels()

    override fun getViewModel() = viewModel

    /**
     * Set to true only by the close icon, just before dismissing.
     */
    private var closedByUser = false
    /**
     * Placeholder values until onCreate overwrites them from the arguments bundle.
     */
    private var bookingId: Int? = 0
    private var vehicleId: Int? = 0
    private var carPlate: String? = ""
    private var petrolType: String? = ""

    companion object FACTORY {
        private val TAG = RefuelBottomSheet::class.java.simpleName

        /**
         * The keys written here must match the ones onCreate reads back.
         */
        fun newInstance(bookingId: Int, vehicleId: Int, carPlate: String, petrolType: String): RefuelBottomSheet {
            return RefuelBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt("extra-booking-id", bookingId)
                    putInt("extra-vehicle-id", vehicleId)
                    putString("extra-car-plate", carPlate)
                    putString("extra-petrol-type", petrolType)
                }
            }
        }
    }

    // ----------------------------------------------------------
    //  Sheet Setup
    // ----------------------------------------------------------
    private fun configureSheet() {
        // Requests the pin first; the result returns as GeneratePinSuccess in renderEvent, which
        // writes it into tagText.
        viewModel.generatePin(bookingId, vehicleId)

        // The behavior belongs to the parent container of the inflated root. With collapse skipped
        // and hiding disabled, the sheet stays fully expanded and cannot be swiped away.
        val behavior = BottomSheetBehavior.from(binding.root.parent as View).apply {
            skipCollapsed = true
            isHideable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }


        // Restricts the animation to frames 1 through 50 of its timeline.
        binding.animationView.setMinAndMaxFrame(1, 50)

        val typeColor = when (petrolType?.lowercase()) {
            "petrol" -> ColorResources.petrolColor
            "diesel" -> ColorResources.dieselColor
            else -> ColorResources.defaultColor
        }
        binding.codeText.text =
            if (petrolType?.contains("petrol", true) == true) getString(StringResources.petrolLabel) else petrolType
        binding.topDivider.setBackgroundColor(
            ResourcesCompat.getColor(binding.root.resources, typeColor, null)
        )

        showCheckInstructions(carPlate)
        showPlateLabel(carPlate)
        setupManualLink()
        setupDoneLabel()
        setupFindOutMoreLink()

        // Together with the behavior settings above, this means the sheet closes only through its
        // own buttons and links.
        dialog?.setCancelable(false)

        // Collection runs only while the view is at least STARTED and restarts on each return, so
        // the progress dialog follows the flow only while the sheet is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect { isLoading ->
                    if (isLoading) progressHelper.showDialog(
                        requireContext(),
                        false
                    ) else progressHelper.dismiss()
                }
            }
        }
    }


    /**
     * By default the sheet closes after the page opens; the FAQ link passes false so the sheet
     * stays open.
     */
    private fun openLink(url: String, dismissAfter: Boolean = true) {
        refuelingProxy.openUrl(requireContext(), url)
        if (dismissAfter) dismiss()
    }

    private fun setupLiveChatLink() {
        val text = getString(StringResources.liveChatText)
        val spannable = SpannableString(text)
        val linkText = getString(StringResources.genericLiveChat)
        // The span covers the first occurrence of the live-chat phrase inside the full sentence,
        // from start up to but not including end.
        val start = spannable.indexOf(linkText)
        val end = start + linkText.length

        spannable.setSpan(
            LiveChatLinkSpan(requireContext()) {
                viewModel.trackEvent(TrackingEvent.MP_TAP_REFUEL_LIVE_CHAT)
                // initZendesk runs in a coroutine bound to the view lifecycle, so it is cancelled
                // if the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    refuelingProxy.initZendesk()
                }
            },
            start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.totalText.apply {
            setText(spannable)
            // Clickable spans only receive taps when the TextView has LinkMovementMethod set.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showCheckInstructions(carPlate: String?) {
        val text = getString(StringResources.refuelCheck1, carPlate)
        // With no plate there is nothing to highlight, so the formatted text is shown unstyled.
        if (carPlate == null) {
            binding.hintText.text = text
            return
        }
        val spannable = SpannableString(text)
        // Only the first occurrence of the plate inside the formatted sentence gets the colour and
        // bold.
        val start = spannable.indexOf(carPlate)
        val end = start + carPlate.length

        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.highlightColor
                )
            ),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.hintText.text = spannable
    }

    private fun setupFindOutMoreLink() {
        val text = getString(StringResources.findOutMoreText)
        val spannable = SpannableString(text)
        // The link is placed by searching for this literal phrase, so the resource text is
        // expected to contain it exactly.
        val start = spannable.indexOf("Click here")
        val end = start + "Click here".length

        spannable.setSpan(
            LiveChatLinkSpan(requireContext()) {
                viewModel.trackEvent(TrackingEvent.MP_TAP_REFUEL_FIND_OUT_MORE)
                openLink(featureConfig.refuellingFaqWebLink, false)
            },
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.titleText.apply {
            setText(spannable)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupDoneLabel() {
        val label = getString(StringResources.doneLabel)
        val spannable = SpannableString(label)
        // As with the find-out-more link, the literal word is searched for, and only its first
        // occurrence is coloured.
        val start = spannable.indexOf("Done")
        val end = start + "Done".length

        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.highlightColor
                )
            ),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.counterText.text = spannable
    }

    private fun showPlateLabel(plate: String?) {
        val text = getString(StringResources.refuelCheck2, plate ?: "")
        val spannable = SpannableString(text)
        // With a null plate, the text is formatted with "" and indexOf("") returns 0, so start and
        // end are both 0. The spans are then zero-length and nothing is highlighted.
        val start = spannable.indexOf(plate ?: "")
        val end = start + (plate?.length ?: 0)

        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.plateColor
                )
            ),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.priceText.text = spannable
    }

    private fun setupManualLink() {
        val manualText = getString(StringResources.manualText)
        val spannable = SpannableString(manualText)

        // Here the whole string is the link, so no substring search is needed.
        spannable.setSpan(
            LiveChatLinkSpan(requireContext()) {
                viewModel.trackEvent(TrackingEvent.MP_TAP_REFUEL_MANUAL)
                // This uses the default dismissAfter, so the sheet closes once the form opens.
                openLink("https://form.jotform.com/000000000000000")
            },
            0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.noteText.apply {
            text = spannable
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun bindClickListeners() {
        // The live-chat span is built here rather than in configureSheet, but it still runs once
        // per view creation.
        setupLiveChatLink()

        binding.rightIcon.setOnClickListener {
            viewModel.trackEvent(TrackingEvent.MP_TAP_REFUEL_CLOSE); closedByUser =
            true; dismiss()
        }
        binding.primaryButton.setOnClickListener {
            viewModel.trackEvent(TrackingEvent.MP_TAP_REFUEL_DONE)
            // Hides the title while the pin dialog is on top of the sheet.
            binding.tvTitle.visibility = View.INVISIBLE
            showPinDialog()
        }
        binding.noteText.setOnClickListener {
            // setupManualLink has already installed LinkMovementMethod on noteText, so taps
            // normally reach the span. This listener opens the form only when that method is
            // absent.
            if (binding.noteText.movementMethod !is LinkMovementMethod) openLink("https://form.jotform.com/000000000000000")
        }
        binding.secondaryButton.setOnClickListener {
            viewModel.trackEvent(TrackingEvent.MP_TAP_REFUEL_SUCCESS)
            dismiss()
        }
    }

    private fun showPinDialog() {
        // Shown via the child fragment manager, so the dialog belongs to this sheet.
        val dialog = RefuelDialog.newInstance()

        dialog.setOnResult { result ->
            if (result) {
                viewModel.confirmRefuel()
                // The success screen is shown right after the confirm call is issued; it does not
                // wait for a resulting state.
                showSuccessScreen()
            } else {
                dismiss()
            }
        }
        dialog.show(childFragmentManager, RefuelDialog.TAG)
    }

    private fun showSuccessScreen() {
        binding.clPinScreen.visibility = View.GONE
        binding.clSuccessScreen.visibility = View.VISIBLE
        // The plate is sent as an attribute, or an empty string when none was supplied.
        viewModel.trackEvent(
            TrackingEvent.MP_SCREEN_ESSO_SUCCESS,
            mapOf(TrackingEvent.MP_VEHICLE_PLATE.label to (carPlate ?: ""))
        )
    }

    // ----------------------------------------------------------
    //  State Rendering
    // ----------------------------------------------------------
    override fun renderEvent(event: RefuelState) {
        // States other than these two are ignored.
        when (event) {
            is RefuelState.Error -> {
                // Falls back to a generic message when the exception carries none.
                MessageDialog.show(
                    requireActivity(),
                    "Error",
                    event.dataException.message ?: "Something went wrong"
                )
            }

            is RefuelState.GeneratePinSuccess -> {
                binding.tagText.text = event.data.refuellingPin
            }

            else -> {}
        }
    }

    // ----------------------------------------------------------
    //  Lifecycle
    // ----------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, every field keeps its placeholder value. Bundle.getInt returns 0 for
        // a missing key.
        arguments?.let {
            bookingId = it.getInt("extra-booking-id")
            vehicleId = it.getInt("extra-vehicle-id")
            carPlate = it.getString("extra-car-plate")
            petrolType = it.getString("extra-petrol-type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; the fragment attaches the returned view itself.
        binding = DetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configureSheet needs the binding inflated in onCreateView and sets up the texts before
        // click handling is wired. The screen event then logs the lowercased fuel type, or "" when
        // it is null.
        configureSheet()
        bindClickListeners()
        viewModel.trackEvent(
            TrackingEvent.MP_SCREEN_ESSO_FUEL,
            mapOf(TrackingEvent.MP_FUEL_TYPE.label to (petrolType?.lowercase() ?: ""))
        )
    }
}
