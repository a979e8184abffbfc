/*
 * Shows the damage report form for one car side. It copies the booking id, side, mileage and
 * booking number from the arguments into the view model, fills the form from saved values, then
 * asks the view model to load images. Image states reach handleReportEvent, which closes the
 * screen, opens the camera, or fills the four photo slots and updates the submit button. The
 * camera screen reports back through the "photo_taken" result, which sets photoPending for the
 * next empty list. Checkbox and description changes are saved to the view model as they happen,
 * and submit posts a "self_report" result before popping.
 */
package app.imagestate

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common2.LoadingDialog
import app.dialog.createDialog
import app.model.AppConfig
import app.text.LinkClickableSpan
import app.reportissue.ReportBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import event.EventObserver
import app.ui.hideKeyboard
import app.userissue.CameraFragment
import app.view.setVisible
import app.viewbinding.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import reportissue.ui.FullScreenImageFragment
import reportissue.ui2.ColorIds
import reportissue.ui2.DrawableIds
import reportissue.ui2.LayoutIds
import reportissue.ui2.StringIds
import sg.bravetor.data.model.entity.UserReportedImageEntity
import sg.bravetor.reportissue.databinding.FragmentSideReportBinding
import app.binding3.ShapeBinding

@AndroidEntryPoint(ReportBaseFragment::class)
class SideReportFragment : Hilt_SideReportFragment(LayoutIds.fragmentSideReport), EventObserver<Any?> {

    /**
     * Ties the loading dialog to tripStatusFlow in bindFormState.
     */
    @Inject
    lateinit var progressHelper: LoadingDialog

    /**
     * Supplies selfReportDamageWebLink, which the Learn More span opens.
     */
    @Inject
    lateinit var featureConfig: AppConfig

    private val binding: FragmentSideReportBinding by viewBinding(FragmentSideReportBinding::bind)

    private val viewModel: ReportIssueViewModel by viewModels()

    /**
     * Set from the "photo_taken" result: it is true when the camera came back without a photo,
     * including when the key is missing, since getBoolean then reads false.
     */
    private var photoPending = false

    companion object {
        fun newInstance() = SideReportFragment()
    }

    override fun provideViewModel(): ReportIssueViewModel = viewModel

    /**
     * Every event is cast to ImageState, so only ImageState values are expected here.
     */
    override fun onEvent(event: Any?) = handleReportEvent(event as ImageState)

    fun handleReportEvent(event: ImageState) {
        when (event) {
            is ImageState.SuccessGetListImage -> {
                val images = event.data
                // Checked before isFirstTime, so that coming back from the camera with no photo
                // pops this screen instead of opening the camera again.
                if (images.isEmpty() && photoPending) {
                    navigator.popFragment()
                    // Returning here skips resetState, which the other two branches both reach.
                    return
                } else if (images.isEmpty() && event.isFirstTime) {
                    openCamera()
                } else {
                    bindFilePickers(images)
                    // INVISIBLE hides the placeholder but keeps the space it takes in the layout.
                    binding.llImagesPlaceholder.visibility =
                        if (images.isNotEmpty()) View.INVISIBLE else View.VISIBLE
                    refreshSubmitState()
                }
                viewModel.resetState()
            }

            is ImageState.ImageDeleted -> {
                // Reloads with isFirstTime false, so an empty list after a deletion shows empty
                // slots rather than opening the camera.
                viewModel.loadImages(false)
            }

            is ImageState.Error -> {
                showErrorDialog(event.error.title, event.error.message)
            }
            else -> {}
        }
    }


    /**
     * Reached from the submit-attempt button when the self-report box is checked but the
     * description is empty.
     */
    private fun showPhotoRequiredAlert() {
        val title = getString(StringIds.photoRequiredAlertTitle)
        val message = getString(StringIds.photoRequiredAlertSubtitle)
        val buttonTitle = getString(StringIds.genericOkGotIt)

        createDialog(
            title = title,
            message = message,
            positiveButton = buttonTitle to {}
        ).show(childFragmentManager, "SelgAdmintAlertDialog")
    }

    private fun showErrorDialog(title: String, message: String) {
        val buttonTitle = getString(StringIds.actionOk)

        createDialog(
            title = title,
            message = message,
            positiveButton = buttonTitle to {}
        ).show(childFragmentManager, "ErrorDialog")
    }

    /**
     * The camera gets an empty description and "-" as the damage type, and reports back through
     * the "photo_taken" fragment result registered in onCreate.
     */
    private fun openCamera() {
        navigator.pushFragment(
            CameraFragment.newInstance(
                desc = "",
                sides = viewModel.side,
                damageType = "-",
                bookingId = viewModel.bookingId,
                isFromVsrReport = true
            )
        )
    }

    private fun openImage(urlPath: String) {
        // Underscores are removed from the side here, unlike the title, where they become spaces.
        navigator.pushFragment(
            FullScreenImageFragment.newInstance(
                viewModel.side.replace("_", ""),
                imageUrl = urlPath
            )
        )
    }

    private fun setSoftInputAdjustResize() {
        // Both flags are OR-ed into one mode: the window resizes for the keyboard, and the
        // keyboard is asked to show.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }

    private fun updateDescriptionWarning() {
        val text = binding.etDescription.text
        // The warning is visible only while the description is null or empty.
        setVisible(binding.llWarningDescriptionRequired, text.isNullOrEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so it is already in place when the
        // camera screen sets its result.
        setFragmentResultListener("photo_taken") { _, bundle ->
            photoPending = !bundle.getBoolean("is_photo_taken")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the view model fields are left as they were; a missing "mileage" reads
        // as 0 and a missing booking number as "".
        arguments?.let { args ->
            viewModel.bookingId = args.getString("key_booking_id").orEmpty()
            viewModel.side = args.getString("key_car_side").orEmpty()
            val carKmOdometer = args.getInt("mileage")
            viewModel.setMileage(carKmOdometer)
            viewModel.bookingNumber = args.getString("key_booking_num", "")
        }
        onBindingReady(binding)
        setupListeners()
        // Runs in the view's lifecycle scope because bindFormState suspends; loadImages(true)
        // comes last so the form and the end-trip section are set up before the first image state
        // is handled.
        viewLifecycleOwner.lifecycleScope.launch {
            bindFormState()
            updateCarSideImageView()
            setSoftInputAdjustResize()
            if (viewModel.tripStatus == "postTrip") showEndTripUi()
            viewModel.loadImages(true)
        }
    }

    private fun onBindingReady(binding: FragmentSideReportBinding) {}

    private fun showEndTripUi() {
        setupLearnMoreLink()
        setVisible(binding.llEndTrip, true)
        binding.scrollView.isSmoothScrollingEnabled = true
    }

    /**
     * setupListeners has already run, so setting the checkbox and the text here also fires their
     * listeners, which save the values back and refresh the submit button.
     */
    private suspend fun bindFormState() {
        progressHelper.observeLoading(this, viewModel.tripStatusFlow)
        // The title is built by turning underscores into spaces and then splitting on capitals,
        // e.g. "passengerSide" becomes "Passenger Side".
        binding.tvTitle.text = viewModel.side.replace("_", " ").splitCamelCase()
        binding.etDescription.hint = getString(StringIds.descriptionHint)
        binding.cbSelfReport.isChecked = viewModel.fetchCheckedFlag()
        binding.etDescription.setText(viewModel.fetchDescription())
    }

    private fun updateCarSideImageView() {
        // The match is case sensitive, and any unmatched side shows the front drawable.
        binding.ivCarSide.setImageResource(
            when (viewModel.side) {
                "driverSide" -> DrawableIds.driverSide
                "Front" -> DrawableIds.front
                "Back" -> DrawableIds.back
                "passengerSide" -> DrawableIds.passengerSide
                else -> DrawableIds.front
            }
        )
    }

    private fun setupListeners() {
        binding.btnSubmitAttempt.setOnClickListener {
            val hasText = binding.etDescription.text.toString().isNotEmpty()
            // With the box checked and no description, the alert is shown and the screen stays
            // open; otherwise the screen pops without submitting.
            if (!hasText && binding.cbSelfReport.isChecked) {
                showPhotoRequiredAlert()
            } else {
                navigator.popFragment()
            }
        }

        binding.btnSubmit.setOnClickListener {
            // is_self_report is true only when the box is checked and the description is not
            // empty.
            setFragmentResult(
                "self_report", bundleOf(
                    "is_self_report" to
                            (binding.etDescription.text.toString().isNotEmpty()
                                    && binding.cbSelfReport.isChecked)
                )
            )
            hideKeyboard()
            viewModel.submitReport()
            navigator.popFragment()
        }

        binding.cbSelfReport.setOnCheckedChangeListener { _, isChecked ->
            setVisible(binding.llInputDescription, isChecked)
            // Posted so the scroll runs after the visibility change has been laid out.
            binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
            if (!isChecked) {
                hideKeyboard()
            }
            viewModel.saveImageFlag(isChecked)
            refreshSubmitState()
        }

        binding.etDescription.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.scrollView.post {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    // Focus is requested again after the posted scroll.
                    binding.etDescription.requestFocus()
                }
            }
        }

        binding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                refreshSubmitState()
                // Shows the current length against 400, e.g. "12/400".
                binding.tvCharCount.text = "${s?.length}/400"
            }

            override fun afterTextChanged(s: Editable?) {
                updateDescriptionWarning()
                // Each edit saves the whole current text.
                viewModel.saveDescription(s.toString())
            }
        })
    }

    private fun refreshSubmitState() {
        // When there are images, this comes down to the box being unchecked or the description
        // being non-empty; e.g. images present, box checked and text empty gives a disabled
        // button. With no images it is false.
        val canSubmitPostTrip = viewModel.hasImages && (!binding.cbSelfReport.isChecked ||
                !viewModel.hasImages || binding.etDescription.text.toString().isNotEmpty())
        // Outside "postTrip", having at least one image is enough to enable submit.
        binding.btnSubmit.isEnabled = if (viewModel.tripStatus == "postTrip") {
            canSubmitPostTrip
        } else {
            viewModel.hasImages
        }
    }

    private fun bindFilePickers(images: List<UserReportedImageEntity>) {
        val hasImages = images.isNotEmpty()
        // There are four fixed slots, so any image past the fourth gets no slot.
        val pickers = arrayListOf(
            binding.filePicker1,
            binding.filePicker2,
            binding.filePicker3,
            binding.filePicker4
        )
        // Slot i is attached only when i < images.size, so with 2 images, slots 3 and 4 show the
        // add icon.
        pickers.forEachIndexed { index, binding ->
            bindFilePicker(
                binding,
                images,
                images.size > index && hasImages,
                index
            )
        }
    }

    private fun bindFilePicker(
        binding: ShapeBinding,
        imageList: List<UserReportedImageEntity>,
        isAttached: Boolean,
        position: Int
    ) {
        if (isAttached) {
            // Local image path is viewModel.imageDirectory, the booking's local image folder,
            // joined with the file name.
            val uri = "${viewModel.imageDirectory}/${imageList[position].fileName}".toUri()
            binding.shapeImageView.setImageURI(uri)
        }

        // An empty slot shows only the add icon; a filled slot shows the image and the delete
        // frame.
        setVisible(binding.imageView, isAttached.not())
        setVisible(binding.frameLayout, isAttached)
        setVisible(binding.shapeImageView, isAttached)

        // A filled slot opens the same local path full screen; an empty slot opens the camera.
        binding.root.setOnClickListener {
            if (isAttached) {
                openImage("${viewModel.imageDirectory}/${imageList[position].fileName}")
            } else {
                openCamera()
            }
        }

        binding.frameLayout.setOnClickListener {
            // A null identifier is passed as "". The view model answers with ImageDeleted, which
            // reloads the list.
            viewModel.deleteImage(imageList[position].imageIdentifier ?: "")
        }
    }

    // Add link "Learn More" for driving self report
    private fun setupLearnMoreLink() {
        val fullText = binding.tvLearnMore.text.toString()
        val spannable = SpannableString(fullText)

        val linkColor = ContextCompat.getColor(requireContext(), ColorIds.linkColor)
        val clickText = getString(StringIds.genericLearnMore)

        // The span covers the first match of the localized link text, e.g. text "Read more. Learn
        // More" with a 10-character link text gives start 11 and end 21.
        val start = spannable.indexOf(clickText)
        val end = start + clickText.length

        val clickableSpan = LinkClickableSpan(requireContext()) {
            val intent = Intent(Intent.ACTION_VIEW, featureConfig.selfReportDamageWebLink.toUri())
            startActivity(intent)
        }

        // The click span and the colour span are two spans over the same range.
        spannable.setSpan(
            clickableSpan, start, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            ForegroundColorSpan(linkColor),
            start, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvLearnMore.text = spannable
        // Without LinkMovementMethod the clickable span would not get taps.
        binding.tvLearnMore.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun String.splitCamelCase(): String {
        // Only the first character is uppercased; the rest is kept as it is.
        val modifiedString = substring(0, 1).uppercase() + substring(1)
        return buildString {
            for (char in modifiedString) {
                // A space goes before each capital except at the start, where the builder is still
                // empty, e.g. "driver side" becomes "Driver side".
                if (char.isUpperCase() && isNotEmpty()) {
                    append(' ')
                }
                append(char)
            }
        }
    }
}
