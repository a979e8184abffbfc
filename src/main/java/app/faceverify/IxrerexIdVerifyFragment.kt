/*
 * Runs an identity check through the SDK's controller and scan parts: an ID-document scan when a
 * country code is passed in, or a consent screen followed by a face scan when it is empty.
 * onCreate reads the code and setupViews picks the flow; in the document flow the view model's
 * StartIxrerexState reaches handleEvent, whose Success branch stores the token, gets permissions
 * and calls initSdk. The controller then calls onInitialized, which sends consent, starts a
 * credential and, through checkCredentialType and setupCredentialParts, starts a scan part. From
 * there onScanStep and onUpdate drive the UI, all sharing the credential, scanPart, controller and
 * index fields.
 */
package app.faceverify

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixrerex.sdk.IxrerexSDK
import com.ixrerex.sdk.consent.IxrerexConsentItem
import com.ixrerex.sdk.controller.IxrerexController
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexCredentialInfo
import com.ixrerex.sdk.credentials.IxrerexDataCredential
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.credentials.IxrerexFaceCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexConsentType
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.error.IxrerexError
import com.ixrerex.sdk.handler.IxrerexConfirmationHandler
import com.ixrerex.sdk.handler.IxrerexRejectHandler
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.result.IxrerexResult
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.ixrerex.sdk.views.IxrerexFileAttacher
import com.ixrerex.sdk.views.IxrerexRejectView
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.CheckListImageText
import app.databinding2.IxrerexVerificationBinding
import app.common2.LoadingDialog
import app.common.PreferenceStorage
import app.common.PermissionHelper
import app.common.runIfAttached
import app.model.AppConfig
import app.ui.hideKeyboard
import app.viewbinding.viewBinding
import app.navigation2.FragmentNavigator
import app.logging.Logger2
import app.common2.SpannableHighlighter
import app.common2.TypefaceSpan
import app.extensions.dialogTag
import app.extensions.setVisible
import app.extensions.toTitleCase
import app.dialog.showDialog
import app.analytics2.TrackingEvent
import app.ui.decoration.HorizontalMarginItemDecoration
import app.verification.BaseVerificationFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sg.bravetor.booking.R
import verification.web.WebViewFragment

/**
 * Implements both SDK callback interfaces, so onInitialized, onError, onFinished, onScanStep and
 * onUpdate all land on this one object and change the same fields declared below.
 */
@AndroidEntryPoint(BaseVerificationFragment::class)
class IxrerexIdVerifyFragment : Hilt_IxrerexIdVerifyFragment(R.layout.fragment_ixrerex_id_verify_start),
    IxrerexControllerInterface, IxrerexScanPartInterface {


    private val binding by viewBinding(IxrerexVerificationBinding::bind)
    /**
     * Scoped to the activity, so the same model instance is shared with other fragments of that
     * activity and outlives this fragment's view.
     */
    private val viewModel: FaceVerifyViewModel by activityViewModels()

    override fun provideViewModel(): FaceVerifyViewModel {
        return viewModel
    }

    @Inject
    lateinit var progressHelper: LoadingDialog
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    @Inject
    lateinit var featureConfig: AppConfig

    companion object {
        /**
         * The code is stored under "COUNTRY_CODE" and read back in onCreate; an empty string
         * selects the consent and face flow in setupViews.
         */
        fun newInstance(countryCode: String): IxrerexIdVerifyFragment =
            IxrerexIdVerifyFragment().apply {
                arguments = Bundle().apply {
                    putString("COUNTRY_CODE", countryCode)
                }
            }
    }

    /**
     * Title-cased name of the side being scanned. STARTED sets it from the part, IMAGE_TAKEN
     * forces it to "Back", and it fills the image-taken toast text.
     */
    private var currentSide = ""

    /**
     * Stays empty until StartIxrerexState.Success; permissionLauncher uses emptiness to tell
     * whether the SDK may be started yet.
     */
    private var sdkToken = ""
    private var countryCode = ""
    /**
     * setupCredentialParts creates the scan part for parts[partIndex]; totalParts is the last
     * index, not the count.
     */
    private var parts: List<IxrerexCredentialPart>? = null
    private var partIndex = 0
    private var totalParts = 0
    /**
     * Bundle from onViewCreated, held because initSdk runs later, when the token arrives, and must
     * then choose between a fresh start and a restore.
     */
    private var savedState: Bundle? = null
    /**
     * Filled by onInitialized or by sdk.restore; onStartScanClick's last branch reads it, so
     * reading it before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var credentials: List<IxrerexCredentialInfo>
    /**
     * Index into credentials handed to controller.start. It begins at 0; CAN_FINISH for a document
     * part sets it to 1, so the next start click runs onInitialized on the second credential, e.g.
     * a face check after the ID.
     */
    private var credentialIndex = 0
    /**
     * Set by the RETRY step; while non-null, the start button restarts the existing scan part
     * instead of starting a credential again.
     */
    private var retryReason: IxrerexRetryReason? = null
    private var consentItems: List<IxrerexConsentItem>? = null
    private var showConsentToggle = false
    /**
     * Both handlers are attached to the current scan part only when CONFIRMATION_VIEW or
     * REJECT_VIEW arrives; the retake buttons call them afterwards.
     */
    private var confirmationHandler = IxrerexConfirmationHandler()
    private var rejectHandler = IxrerexRejectHandler()
    /**
     * Attached to the scan part and given the picked file's descriptor in filePickerLauncher's
     * result callback.
     */
    private val fileAttacher = IxrerexFileAttacher()

    private val fileRequestCode = 1888
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Only
     * RESULT_OK is handled; a cancelled pick is ignored, and any failure while attaching or
     * opening the file ends in a snackbar.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        run {
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    // With no scan part the attach is skipped, but the descriptor is still handed
                    // to fileAttacher.
                    scanPart?.let {
                        fileAttacher.attach(it)
                    }
                    // URI is part of the given result data in case of success
                    result.data?.also {
                        // Get URI from result data
                        val uri = it.data ?: throw Exception("Could not get Uri")

                        // Convert URI to FileDescriptor and hand it over to the SDK
                        val fileDescriptor =
                            requireActivity().contentResolver.openFileDescriptor(uri, "r")
                                ?: throw Exception("Could not open file descriptor")
                        fileAttacher.setFileDescriptor(fileDescriptor)
                    }
                } catch (e: Exception) {
                    // An exception with a null message shows nothing to the user.
                    e.message?.let { showError(it) }
                }
            }
        }
    }

    /**
     * Shared by the camera request in onResume and the missing-permission request in handleEvent's
     * Success branch.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsGroup ->
            run {
                // This stays true only if every requested permission was granted. An empty result
                // also leaves it true. In both cases the SDK is started once a token has arrived.
                var allGranted = true
                permissionsGroup.entries.forEach {
                    if (!it.value) allGranted = false
                }
                if (allGranted) {
                    // permissions granted
                    Logger2.info("Camera permission granted")
                    // Granting before the token exists starts nothing here; the Success branch
                    // then calls initSdk itself. The isInitialized check stops a second controller
                    // being created when a grant arrives after the SDK has started.
                    if (sdkToken.isNotEmpty() && !::ixrerexController.isInitialized) {
                        initSdk(savedState)
                    }
                }
            }
        }

    /**
     * Both are set in initSdk. The controller is checked with isInitialized in onDestroyView,
     * showLeaveDialog, onSaveInstanceState and permissionLauncher, but is used directly in
     * onInitialized, userConsent and CAN_FINISH.
     */
    private lateinit var sdk: IxrerexSDK
    private lateinit var ixrerexController: IxrerexController
    /**
     * The current credential and scan part; releaseScan and onDestroyView set both back to null.
     */
    private var credential: IxrerexCredential? = null
    private var scanPart: IxrerexScanPart? = null

    /**
     * Loaded in setupViews; updateSideTitle and setupViews dereference it with !!, so they need
     * the font load to have succeeded.
     */
    private var typeface: Typeface? = null

    /**
     * Picks the back or front title, logs the matching tracking event and sets the regular
     * typeface on the side word and "driving licence" inside it, both lowercased so they match the
     * title text.
     */
    private fun updateSideTitle(isBack: Boolean) {
        if (isBack) {
            viewModel.logEvent(TrackingEvent.MP_SCREEN_BACK_DRIVING)
            binding.secondLabel.text = SpannableHighlighter.highlightSpans(
                getString(R.string.ixrerex_scan_vc_title_back),
                listOf(
                    getString(R.string.title_checklist_back).lowercase(),
                    getString(R.string.driving_licence).lowercase()
                ),
                listOf(
                    TypefaceSpan(typeface!!),
                    TypefaceSpan(typeface!!)
                )
            )
        } else {
            viewModel.logEvent(TrackingEvent.MP_SCREEN_FRONT_DRIVING)
            binding.secondLabel.text = SpannableHighlighter.highlightSpans(
                getString(R.string.ixrerex_scan_vc_title_front),
                listOf(
                    getString(R.string.title_checklist_front).lowercase(),
                    getString(R.string.driving_licence).lowercase()
                ),
                listOf(
                    TypefaceSpan(typeface!!),
                    TypefaceSpan(typeface!!)
                )
            )
        }
    }

    /**
     * Turns the privacy-notice phrase inside the configured consent label into a link that pushes
     * a WebViewFragment for the configured consent URL.
     */
    private fun showPrivacyNotice() {
        binding.infoCard.setVisible(true)
        val spannable = SpannableHighlighter.highlightSpans(
            featureConfig.ixrerexUserConsentLabel, listOf(requireContext().getString(R.string.privacy_notice)), listOf(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        navigator.apply {
                            pushFragment(
                                WebViewFragment.newInstance(onDone = {}).apply {
                                    arguments = Bundle().apply {
                                        putString("redirect_url", featureConfig.ixrerexUserConsentLink)
                                        putString("title", "Ixrerex's Privacy Policy")
                                    }
                                })
                        }
                    }

                    // super applies the default link drawing, including the underline; only the
                    // colour is then replaced with colorPrimary.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    }
                }
            )
        )
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would render but not respond.
        binding.fifthLabel.apply {
            text = spannable
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

    private fun userConsent(item: IxrerexConsentItem, consent: Boolean) {
        ixrerexController.userConsented(item, consent)
    }

    /**
     * A tap on the root hides the keyboard, the back-panel icon opens the checklist, and both the
     * front-panel icon and the secondary button open the leave dialog.
     */
    private fun setupClickListeners() {
        binding.root.setOnClickListener(::onCloseClick)
        binding.apply {
            backPanel!!.icon.setOnClickListener(::showChecklistSheet)
            frontPanel!!.icon.setOnClickListener(::onHeaderLeaveClick)
            secondaryButton.setOnClickListener(::onFooterLeaveClick)
            primaryButton.setOnClickListener(::onStartScanClick)
        }
        // showConsentToggle is set in setupViews, which onViewCreated calls first. The checkbox
        // then gates the primary button that setupViews disabled.
        if (showConsentToggle) {
            binding.checkBox.setOnCheckedChangeListener(::onConsentChecked)
        }
    }

    private fun onCloseClick(view: View) {
        hideKeyboard()
    }

    /**
     * Builds four checklist tips and adds them to the sheet's items before show, tagging the sheet
     * with its class name.
     */
    private fun showChecklistSheet(view: View) {
        val steps = listOf(
            CheckListImageText(
                R.drawable.ic_place_id,
                getString(R.string.place_your_id),
            ),
            CheckListImageText(
                R.drawable.ic_make_sure,
                getString(R.string.make_sure_your_photo)
            ),
            CheckListImageText(
                R.drawable.ic_well_lit,
                getString(R.string.be_in_a_well_lit)
            ),
            CheckListImageText(
                R.drawable.ic_reflections,
                getString(R.string.avoid_reflections)
            )
        )

        UploadLicenseInfoBottomSheet().apply {
            items.addAll(steps)
        }.show(
            childFragmentManager,
            UploadLicenseInfoBottomSheet::class.java.name
        )
    }

    private fun onHeaderLeaveClick(view: View) {
        showLeaveDialog()
    }

    private fun onFooterLeaveClick(view: View) {
        showLeaveDialog()
    }

    /**
     * setFullScreenScan(false) shows the content frame and hides the overlay before any branch. An
     * empty country code only asks the view model to load the verification profile.
     */
    private fun onStartScanClick(view: View) {
        setFullScreenScan(false)
        when {
            countryCode.isEmpty() -> {
                viewModel.loadVerificationProfile()
            }

            // reinitialize Scan-Part
            retryReason != null -> {
                binding.apply {
                    scanView.visibility = View.GONE
                }
                scanPart?.start()
            }

            else -> {
                binding.apply {
                    scanView.visibility = View.GONE
                }
                // Null consent items mean no consent is sent again; the credential comes from
                // credentials[credentialIndex], e.g. index 1 after a finished document part.
                onInitialized(credentials, null)
            }
        }
    }

    private fun onConsentChecked(buttonView: CompoundButton, isChecked: Boolean) {
        binding.primaryButton.isEnabled = isChecked
    }

    /**
     * Picks how the scan parts are obtained for each credential type. A document credential that
     * is not configured starts nothing, and a null credential matches no branch.
     */
    private fun checkCredentialType() {
        when (val credential = credential) {
            is IxrerexIDCredential -> {
                credential.apply {
                    // An unknown or empty country code gives null here, so no configuration is set
                    // and the parts are still read as they are.
                    val country = countries[countryCode]
                    val document = country?.get(0)
                    if (!isConfigured && document != null) {
                        setConfiguration(countryCode, document)
                    }
                    setupCredentialParts(credentialParts)
                }
            }

            is IxrerexDocumentCredential -> {
                if (credential.isConfigured) {
                    setupCredentialParts(credential.credentialParts)
                }
            }

            is IxrerexFaceCredential, is IxrerexDataCredential -> {
                credential.let {
                    setupCredentialParts(it.credentialParts)
                }
            }
        }
    }

    /**
     * Stores the parts, saves their last index, then creates and starts the scan part for
     * partIndex. An empty list gives totalParts -1, and indexing it throws, which the catch turns
     * into a snackbar.
     */
    private fun setupCredentialParts(credentialParts: List<IxrerexCredentialPart>) {
        parts = credentialParts
        // Holds the last index, not the count: two parts (front and back) give 1. This value is
        // what is stored under "ixrerex_total_scanning_part".
        totalParts = credentialParts.size - 1
        viewModel.savePreferenceInt(
            "ixrerex_total_scanning_part",
            totalParts
        )
        try {
            // Passing this registers the fragment as the scan-part callback, which is how
            // onScanStep gets called.
            scanPart = credential?.initScanPart(credentialParts[partIndex], this)
            startScanPart()
        } catch (e: Exception) {
            e.message?.let { showError(it) }
        }
    }

    private fun startScanPart() {
        // Only non-jalleLor modes get the layout override. The jalleLor face mode keeps the current
        // layout and only tracks the capture screen.
        if (scanPart?.scanMode != IxrerexScanMode.FACE_JALLELOR) {
            // True on tablets and also whenever the container is taller than it is wide. In that
            // case the scan view fills the width with wrap-content height. Otherwise it wraps its
            // width and gets a fixed 300dp height, e.g. 600px at density 2.0.
            val fillWidth = binding.contentFrame.height > binding.contentFrame.width || isTablet()
            binding.scanView.layoutParams = FrameLayout.LayoutParams(
                if (fillWidth) {
                    FrameLayout.LayoutParams.MATCH_PARENT
                } else {
                    FrameLayout.LayoutParams.WRAP_CONTENT
                },
                if (fillWidth) {
                    FrameLayout.LayoutParams.WRAP_CONTENT
                } else {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        300f,
                        resources.displayMetrics
                    ).toInt()
                }
            )
        } else {
            viewModel.logEvent(TrackingEvent.MP_SCREEN_FACE_VERIFICATION_CAPTURE)
        }
        // Does nothing while scanPart is null.
        scanPart?.start()
    }

    private fun showError(errorMessage: String) {
        val snackbar = Snackbar.make(
            binding.root,
            errorMessage,
            Snackbar.LENGTH_LONG
        )
        snackbar.show()
    }

    /**
     * true hides the header and progress bar, logs the info-screen event and shows the overlay
     * instead of the content frame. false only swaps the frame and overlay back, so a hidden
     * header stays hidden.
     */
    private fun setFullScreenScan(isEnabled: Boolean) {
        if (isEnabled) {
            binding.headerPanel.visibility = View.GONE
            binding.frontProgress.visibility = View.GONE
            viewModel.logEvent(TrackingEvent.MP_SCREEN_FACE_VERIF_INFO)
        }
        binding.contentFrame.visibility = if (!isEnabled) View.VISIBLE else View.GONE
        binding.overlayPanel.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * When dismissLoading is true (the default), the loading dialog is dismissed before the views
     * are shown.
     */
    private fun setViewsVisible(views: Array<out View>, dismissLoading: Boolean = true) {
        if (dismissLoading) {
            progressHelper.dismiss()
        }
        views.forEach { view ->
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden views keep their layout space.
     */
    private fun hideViews(vararg views: View) {
        views.forEach { view ->
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Consents to ACTIVE and PASSIVE items only; items of any other type get no call, and a null
     * list returns at once.
     */
    private fun userConsentAll() {
        val activeAndPassiveOnly = consentItems?.filter {
            it.type == IxrerexConsentType.ACTIVE || it.type == IxrerexConsentType.PASSIVE
        } ?: return
        activeAndPassiveOnly.forEach {
            userConsent(it, true)
        }
    }

    private fun initSdk(savedInstanceState: Bundle?) {
        // Builds a new SDK object with the stored token and the SG data center on every call.
        sdk = IxrerexSDK(requireContext()).apply {
            setToken(sdkToken)
            dataCenter = IxrerexDataCenter.SG
        }

        // savedState is captured in onViewCreated. initSdk only runs once the token arrives via
        // StartIxrerexState.Success.
        if (savedInstanceState == null) {
            ixrerexController = sdk.start(requireContext(), this)
        } else {
            // Rebuilds the controller, credential and scan part from the persisted bundle.
            // onInitialized runs only when no credential was restored, with null consent items,
            // so no consent is re-sent on restore.
            sdk.restore(
                requireContext(),
                savedInstanceState,
                this,
                this
            ) { controller, credInfo, cred, scanPart ->
                ixrerexController = controller
                credential = cred
                this.scanPart = scanPart
                credentials = credInfo
                // A restored scan part is simply started again; a restored credential without one
                // rebuilds its parts; otherwise the flow begins again from onInitialized.
                when {
                    this.scanPart != null -> startScanPart()
                    credential != null -> checkCredentialType()
                    else -> onInitialized(credInfo, null)
                }
            }
        }
    }

    /**
     * setupViews must come before setupClickListeners, because setupViews decides
     * showConsentToggle and the listener setup reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        savedState = savedInstanceState
        progressHelper.observeLoading(this, viewModel.state)
        setupViews()
        setupClickListeners()
    }

    /**
     * References are dropped first. A controller that has not completed is stopped, and the stored
     * current-part index is reset to 0 before the view goes away.
     */
    override fun onDestroyView() {
        this.scanPart = null
        this.credential = null
        if (::ixrerexController.isInitialized) {
            ixrerexController.run {
                if (!isComplete) {
                    stop()
                }
            }
        }
        viewModel.savePreferenceInt("ixrerex_scanning_part", 0)
        progressHelper.dismiss()
        super.onDestroyView()
    }

    /**
     * Runs before onViewCreated, so setupViews sees the code. A missing argument leaves it empty
     * and selects the consent flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("COUNTRY_CODE")?.let {
            countryCode = it
        }
    }

    /**
     * Leave finishes a completed controller, cancels an unfinished one, and skips both when none
     * exists; it then hides the keyboard and clears the back stack. Cancel only closes the dialog.
     */
    private fun showLeaveDialog() {
        showDialog(
            title = getString(R.string.leave_id_upload),
            message = getString(R.string.your_progress_will_be_lost_and_you_will_have_to_start_from_the),
            positive = getString(R.string.action_leave) to {
                if (::ixrerexController.isInitialized) {
                    if (ixrerexController.isComplete) {
                        ixrerexController.finish()
                    } else {
                        ixrerexController.cancel()
                    }
                }
                hideKeyboard()
                navigator.clearBackStack()
            },
            negative = getString(R.string.action_cancel) to {},
            cancellable = true
        ).show(childFragmentManager, "SuccessDialog")
    }

    /**
     * true gives the transparent info header with white icons, showing the back-panel icon and
     * hiding the title text and progress; false gives a white header with black icons.
     */
    private fun setHeaderState(isInfoHeader: Boolean) {
        binding.frontPanel!!.text.visibility = if (isInfoHeader) View.GONE else View.VISIBLE
        binding.backPanel!!.icon.visibility = if (isInfoHeader) View.VISIBLE else View.GONE
        binding.frontProgress.visibility = if (isInfoHeader) View.GONE else View.VISIBLE
        var background = requireContext().getDrawable(android.R.color.white)
        var backTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black))
        var infoTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black))
        if (isInfoHeader) {
            background = requireContext().getDrawable(android.R.color.transparent)
            backTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
            infoTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
        }
        binding.headerPanel.background = background
        binding.frontPanel!!.icon.imageTintList = backTint
        binding.backPanel!!.icon.imageTintList = infoTint
    }

    /**
     * Each page is shifted by -offset times its position so its neighbours peek in; e.g. an offset
     * of 40px at position 1 moves the page -40px.
     */
    private fun setupPager(pager: ViewPager2) {
        val offsetPx = resources.getDimension(R.dimen.pager_margin) +
                resources.getDimension(R.dimen.pager_offset)

        pager.setPageTransformer { page, position ->
            page.translationX = -offsetPx * position
        }

        // REJECT_VIEW can call this several times on the same pager; the count check keeps the
        // margin decoration from stacking.
        if (pager.itemDecorationCount == 0) {
            pager.addItemDecoration(HorizontalMarginItemDecoration(requireContext(), R.dimen.pager_offset))
        }
    }

    private fun setupViews() {
        // Leaves a Crashlytics breadcrumb so crash reports show that this screen was opened.
        FirebaseCrashlytics.getInstance().log("IxrerexIDVerificationFragment")
        binding.frontPanel!!.icon.setImageResource(R.drawable.ic_back)
        setHeaderState(true)
        binding.sixthLabel.text = getString(R.string.upload_id)

        typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        // The front title and "driving licence" are lowercased both in the formatted text and in
        // the highlight list, so the highlighted words are found in the text.
        binding.subtitleText.text = SpannableHighlighter.highlightSpans(
            String.format(
                getString(R.string.is_your_driving_licence_clear),
                getString(R.string.title_checklist_front).lowercase(),
                getString(R.string.driving_licence).lowercase()
            ),
            listOf(
                getString(R.string.title_checklist_front).lowercase(),
                getString(R.string.driving_licence).lowercase()
            ),
            listOf(
                TypefaceSpan(typeface!!),
                TypefaceSpan(typeface!!)
            )
        )
        binding.retryButton.setOnClickListener(::onRetakeClick)
        binding.cancelButton.setOnClickListener(::onRejectRetakeClick)

        // An empty country code selects the consent and face flow. A non-empty code selects the ID
        // scan flow, which first fetches a Ixrerex token.
        showConsentToggle = countryCode.isEmpty()

        // Hide Ixrerex specific components
        if (showConsentToggle) {
            binding.primaryButton.isEnabled = false

            binding.apply {
                hideViews(cardContainer, backProgress)
            }
            setFullScreenScan(true)
            showPrivacyNotice()
        } else {
            // Document flow: shows a loading title and sends the country code, which leads to the
            // StartIxrerexState handled in handleEvent.
            binding.loadingBar.elevation = 0f
            binding.titleText.text = getString(R.string.loading)
            viewModel.submitCountryCode(countryCode)
        }
    }

    /**
     * Shows the card again, dismissing the loading dialog, and asks the confirmation handler to
     * retake the image.
     */
    private fun onRetakeClick(view: View) {
        setViewsVisible(arrayOf(binding.cardContainer), true)
        confirmationHandler.apply {
            retake()
        }
    }

    /**
     * Hides the rejection pager layout, shows the card again and lets the reject handler restart
     * the capture.
     */
    private fun onRejectRetakeClick(view: View) {
        binding.apply {
            hideViews(stepThreeLayout)
            setViewsVisible(arrayOf(cardContainer), true)
            rejectHandler.retake()
        }
    }


    private fun hideLoading() {
        progressHelper.dismiss()
    }

    /**
     * Uses the smallest width so rotation does not change the result: 600dp gives true, a 411dp
     * phone gives false.
     */
    private fun isTablet(): Boolean {
        val config = resources.configuration
        return config.smallestScreenWidthDp >= 600
    }

    /**
     * Casts without a check, so any state of another type throws ClassCastException.
     */
    override fun renderState(state: Any) = handleEvent(state as StartIxrerexState)

    /**
     * Error shows the error and pops the screen when dismissed. Success stores the token and
     * starts the SDK now if all permissions are held; otherwise it requests the missing ones and
     * permissionLauncher starts it.
     */
    fun handleEvent(event: StartIxrerexState) {
        when (event) {
            is StartIxrerexState.Error -> {
                showDialog(
                    title = event.error.title,
                    message = event.error.message,
                    drawable = null,
                    showTopDrawable = false,
                    positive = getString(R.string.generic_ok) to { navigator.popCurrent() },
                ).show(childFragmentManager, "ErrorDialog")
            }

            is StartIxrerexState.Success -> {
                sdkToken = event.data.sdkToken.toString()
                if (IxrerexSDK.hasAllRequiredPermissions(requireContext())) {
                    initSdk(savedState)
                } else {
                    requestPermissions(
                        IxrerexSDK.getMissingPermissions(requireContext()).toList().toTypedArray(),
                        permissionLauncher,
                        getString(R.string.rationale_camera)
                    )
                }
            }

            is StartIxrerexState.Dismissed -> {
                // OK leaves differently per flow: the document flow tracks an event and clears the
                // back stack, while the consent flow only pops this screen.
                showDialog(
                    title = getString(R.string.were_reviewing_your_details),
                    message = getString(R.string.we_will_notify_you_in_app),
                    drawable = R.drawable.ic_reviewing,
                    showTopDrawable = false,
                    positive = getString(R.string.ok_got_it) to {
                        if (!showConsentToggle) {
                            viewModel.trackIxrerexEvent()
                            navigator.clearBackStack()
                        } else {
                            navigator.popCurrent()
                        }
                    },
                    showCancelIcon = true
                ).show(childFragmentManager, "ErrorDialog")
                // Runs right after the dialog is shown, not when it is dismissed.
                viewModel.resetState()
            }

            else -> {}
        }
    }

    /**
     * Requests camera permissions on every resume; permissionLauncher only starts the SDK when a
     * token exists and no controller does.
     */
    override fun onResume() {
        super.onResume()
        if (requestPermissions(
                PermissionHelper.cameraPermissions,
                permissionLauncher,
                getString(R.string.rationale_camera)
            )
        ) {
            Logger2.info("Camera permission granted")
        }
    }

    /**
     * Any SDK error ends the screen: OK pops it.
     */
    override fun onError(error: IxrerexError) {
        showDialog(
            title = "Error",
            message = error.message,
            drawable = null,
            showTopDrawable = false,
            positive = getString(R.string.generic_ok) to { navigator.popCurrent() },
        ).show(childFragmentManager, "ErrorDialog")
    }

    /**
     * Only logs; leaving after a finished scan is handled in CAN_FINISH and in the dialogs.
     */
    override fun onFinished(result: IxrerexResult) {
        Logger2.debug("FINISH")
    }

    override fun onInitialized(
        credentialInfos: List<IxrerexCredentialInfo>,
        consentItems: List<IxrerexConsentItem>?
    ) {
        // Must come before the consent call, because userConsentAll reads the field rather than
        // this parameter.
        this.consentItems = consentItems
        consentItems?.apply {
            userConsentAll()
        }
        credentials = credentialInfos
        // Only IllegalArgumentException is caught. checkCredentialType still runs afterwards with
        // whatever credential the field holds.
        try {
            credential = ixrerexController.start(credentialInfos[credentialIndex])
        } catch (e: IllegalArgumentException) {
            e.message?.let {
                showError(it)
            }
        }
        checkCredentialType()
    }

    /**
     * Only an unfinished controller is persisted; initSdk later passes this bundle to sdk.restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger2.info("SAVED STATE INSTANCE")
        if (::ixrerexController.isInitialized) {
            ixrerexController.run {
                if (!isComplete) {
                    persist(outState)
                }
            }
        }
    }

    override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {
        Logger2.info("onScanStep: " + scanStep.name)
        when (scanStep) {
            IxrerexScanStep.PREPARE -> {
                // The card is shown without dismissing the loading dialog, which stays up until
                // STARTED or SCAN_VIEW.
                progressHelper.showDialog(requireContext(), false)
                binding.apply {
                    setViewsVisible(arrayOf(cardContainer), false)
                }
            }

            IxrerexScanStep.STARTED -> {
                progressHelper.dismiss()
                if (data is IxrerexCredentialPart) {
                    // Title-casing turns a part name such as BACK into "Back", which selects the
                    // back title; any other name gets the front title.
                    currentSide = data.name.toTitleCase()
                    updateSideTitle(currentSide.equals("Back", ignoreCase = true))
                }
            }

            IxrerexScanStep.SCAN_VIEW -> {
                progressHelper.dismiss()
                setHeaderState(true)
                // Takes one local copy of the mutable field so every check and call below uses the
                // same scan part.
                val scanPart = scanPart

                // The footer is shown only for non-face, non-liveness modes.
                if (scanPart?.scanMode != IxrerexScanMode.FACE_JALLELOR && scanPart?.scanMode != IxrerexScanMode.FACE_MANUAL && scanPart?.scanMode != IxrerexScanMode.IXREREX_LIVENESS) {
                    binding.footerPanel.visibility = View.VISIBLE
                }

                binding.scanView.invalidate()
                binding.scanView.requestLayout()
                binding.apply {
                    scanPart?.let {
                        scanView.attach(it)
                        // Makes the scan view follow the fragment's lifecycle; releaseScan removes
                        // this observer.
                        lifecycle.addObserver(binding.scanView)
                        // A DOCFINDER part that offers a fallback is switched to it at once.
                        if (it.hasFallback) {
                            if (it.scanMode == IxrerexScanMode.DOCFINDER) {
                                it.fallback()
                            }
                        }
                    }
                }
            }

            IxrerexScanStep.IMAGE_TAKEN -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.image_taken, currentSide),
                    Toast.LENGTH_SHORT
                ).show()
                // The next toast then names the back side, e.g. the first capture says front and
                // the next says back.
                currentSide = "Back"
                Logger2.debug("Image taken")
            }

            IxrerexScanStep.PROCESSING -> {
                progressHelper.showDialog(requireContext(), false)
            }

            IxrerexScanStep.CONFIRMATION_VIEW -> {
                setHeaderState(false)
                // The confirmation is sent at once, so this fragment shows no confirmation screen
                // of its own.
                scanPart?.let { confirmationHandler.attach(it) }
                confirmationHandler.confirm()
            }

            IxrerexScanStep.REJECT_VIEW -> {
                progressHelper.dismiss()
                // Sets the progress bar to 75 and shows the header with title text for the
                // rejection screen.
                binding.frontProgress.progress = 75
                setHeaderState(false)

                binding.apply {
                    hideViews(cardContainer, frontPanel!!.text)
                }

                // A new adapter replaces the pager's adapter on each rejection.
                val pagerAdapter = RejectPagerAdapter(this).apply {
                    binding.viewPager.adapter = this
                }

                // The label is overwritten for each rejected part, so the last entry in the map's
                // iteration order decides it.
                @Suppress("UNCHECKED_CAST")
                (data as? Map<IxrerexCredentialPart, Any?>)?.forEach { (part, _) ->
                    when (part.name.toTitleCase()) {
                        "Back" -> {
                            binding.thirdLabel.text = getString(R.string.title_back)
                        }

                        "Front" -> {
                            binding.thirdLabel.text = getString(R.string.title_front)
                        }

                        else -> {
                            binding.thirdLabel.text = getString(R.string.title_other)
                        }
                    }
                }
                binding.apply {
                    setViewsVisible(arrayOf(stepThreeLayout))
                }
                scanPart?.let {
                    pagerAdapter.apply {
                        resetAdapter(binding.viewPager)
                    }
                    rejectHandler.apply {
                        attach(it)
                        // Each rejected part gets a full-size reject view rendered by the handler
                        // and added as a pager page.
                        parts.forEach { part ->
                            val rejectView = IxrerexRejectView(requireContext(), null, 0, 80).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                            renderPart(part, rejectView)

                            pagerAdapter.addView(rejectView)
                            pagerAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // The tab callback sets nothing, so the tabs act only as page indicators; with one
                // part they are hidden below.
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
                binding.viewPager.offscreenPageLimit = 1
                setupPager(binding.viewPager)

                if (rejectHandler.parts.size == 1) {
                    binding.tabLayout.visibility = View.GONE
                }
                updateSideTitle(false)
            }

            IxrerexScanStep.RETRY -> {
                (data as? IxrerexRetryReason)?.let {
                    Logger2.info("retry reason: " + it.code)
                    Logger2.info("retry message: " + it.message)
                    this@IxrerexIdVerifyFragment.retryReason = it

                    // Retry code 2 switches to the full-screen overlay, and the return leaves
                    // onScanStep, so no retry dialog is shown.
                    val isFaceLivenessRetry = it.code == 2
                    if (isFaceLivenessRetry) {
                        setFullScreenScan(true)
                        return
                    }
                }
                // Shows the retry dialog after 500 ms on the main thread. The coroutine is tied to
                // the view lifecycle.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(500)
                    // The delayed call runs only if the fragment is still attached; if the view is
                    // destroyed first, the coroutine is cancelled.
                    runIfAttached {
                        showRetryDialog()
                    }
                }
            }

            // Face and liveness modes end the flow: the vendor check starts and the controller
            // finishes. Other modes release the scan, move credentialIndex to the second
            // credential and show the overlay for the next start click.
            IxrerexScanStep.CAN_FINISH -> {
                progressHelper.dismiss()
                Logger2.info("CAN_FINISH")
                binding.firstLabel.text = ""
                val scanPart = scanPart
                if (scanPart?.scanMode == IxrerexScanMode.IXREREX_LIVENESS || scanPart?.scanMode == IxrerexScanMode.FACE_MANUAL || scanPart?.scanMode == IxrerexScanMode.FACE_JALLELOR) {
                    viewModel.startPendingVendorVerification()
                    releaseScan()
                    ixrerexController.finish()
                } else {
                    releaseScan()
                    credentialIndex = 1
                    setFullScreenScan(true)
                    binding.footerPanel.visibility = View.GONE
                }
            }

            IxrerexScanStep.ATTACH_ACTIVITY -> {
                scanPart?.let {
                    // Hands the scan part the hosting activity.
                    IxrerexActivityAttacher(requireActivity()).attach(it)
                }
            }

            IxrerexScanStep.ATTACH_FILE -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
                }
                try {
                    // If no picker can be started, the failure is only logged and the user sees
                    // nothing.
                    filePickerLauncher.launch(intent)
                } catch (e: Exception) {
                    Logger2.logException(e)
                    Logger2.notice("Could not start file picker")
                }
            }

            IxrerexScanStep.ADDON_SCAN_PART -> {
                Logger2.debug("Addon scan part")
            }

            // Pauses extraction and shows the second-step hint for 3000 ms before resuming; the
            // coroutine is cancelled if the view is destroyed during the wait.
            IxrerexScanStep.NEXT_PART -> {
                binding.scanView.setExtraction(false)
                binding.stepTwoLayout.setVisible(true)
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(3000)
                    binding.stepTwoLayout.setVisible(false)
                    binding.scanView.setExtraction(true)

                    scanPart?.let {
                        if (it.hasFallback) {
                            if (it.scanMode == IxrerexScanMode.DOCFINDER) {
                                it.fallback()
                            }
                        }
                    }
                    // After the pause the title switches to the back side.
                    updateSideTitle(true)
                }
            }

            IxrerexScanStep.DIGITAL_IDENTITY_VIEW -> {
                Logger2.debug("Digital identity view")
            }

            IxrerexScanStep.THIRD_PARTY_VERIFICATION -> {
                Logger2.debug("Third party verification")
            }

            else -> {}
        }
    }

    /**
     * Try again restarts the same scan part; Maybe later clears the back stack.
     */
    private fun showRetryDialog() {
        hideLoading()
        showDialog(
            title = getString(R.string.selfie_not_verified),
            message = getString(R.string.your_selfie_photo_was),
            positive = getString(R.string.action_try_again) to {
                hideLoading()
                scanPart?.start()
            },
            negative = getString(R.string.action_maybe_later) to {
                navigator.clearBackStack()
            },
            showCancelIcon = true,
        ).show(childFragmentManager, dialogTag())
    }

    /**
     * Finishes the scan part before its credential, clears both fields and removes the scan view
     * observer added in SCAN_VIEW.
     */
    private fun releaseScan() {
        scanPart?.finish()
        scanPart = null
        binding.apply {
            credential?.finish()
            credential = null
            lifecycle.removeObserver(scanView)
        }
    }

    /**
     * Updates are only logged. A LEGAL_HINT with data that is neither a String nor null throws
     * ClassCastException from the plain cast.
     */
    override fun onUpdate(scanUpdate: IxrerexScanUpdate, data: Any?) {
        when (scanUpdate) {
            IxrerexScanUpdate.LEGAL_HINT -> {
                Logger2.info("LEGAL HINT")
                (data as String?)?.let {
                    Logger2.info(it)
                }
            }

            IxrerexScanUpdate.CAMERA_AVAILABLE -> {
                Logger2.info("CAMERA_AVAILABLE")
            }

            IxrerexScanUpdate.FALLBACK -> {
                scanPart?.let {
                    // Logged only while a scan part exists; a reason of another type is logged as
                    // null.
                    Logger2.info(
                        "Fallback initiated due to: ${(data as? IxrerexFallbackReason)?.toString()}. Current scanMode: ${scanPart?.scanMode}"
                    )
                }
            }

            IxrerexScanUpdate.NFC_EXTRACTION_STARTED -> {
                Logger2.info("NFC Extraction started")
            }

            IxrerexScanUpdate.NFC_EXTRACTION_PROGRESS -> {
                Logger2.info("NFC Extraction progress $data")
            }

            IxrerexScanUpdate.NFC_EXTRACTION_FINISHED -> {
                Logger2.info("NFC Extraction finished")
            }

            IxrerexScanUpdate.CENTER_ID -> {
                Logger2.info("Center your ID")
            }

            IxrerexScanUpdate.HOLD_STILL -> {
                Logger2.info("Hold still...")
            }

            IxrerexScanUpdate.HOLD_STRAIGHT -> {
                Logger2.info("Hold straight")
            }

            IxrerexScanUpdate.MOVE_CLOSER -> {
                Logger2.info("Move closer")
            }

            IxrerexScanUpdate.TOO_CLOSE -> {
                Logger2.info("Too close")
            }

            IxrerexScanUpdate.CENTER_FACE -> {
                Logger2.info("Center Face")
            }

            IxrerexScanUpdate.LEVEL_EYES_AND_DEVICE -> {
                Logger2.info("Level eyes and device")
            }

            IxrerexScanUpdate.MOVE_FACE_CLOSER -> {
                Logger2.info("Move face closer")
            }

            IxrerexScanUpdate.FACE_TOO_CLOSE -> {
                Logger2.info("Face too close")
            }

            else -> {}
        }
    }


}
