/*
 * Runs a screen where the user marks drive-related damage in five sections: Headlights, Wiper,
 * Dashboard, Brakes and Others. Each section has a checkbox on the main layout and a separately
 * inflated card for photos and a description, plus its own image list, adapter and flags. When the
 * view is created the cards are inflated first. A coroutine then restores stored descriptions and
 * checked states, builds the adapters and rebuilds the card order from viewModel.damageSections(),
 * and only after that collects events and wires clicks. ImagesLoaded events split images by
 * damageType into per-section render, refresh and Next-button logic, while checked states and
 * descriptions are saved to and read back from preferences.
 */
package app.reportissue

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.PreferenceStorage
import app.reportissue2.EnterDescriptionFragment
import app.userissue.CameraFragment
import analytics.ReportDamageType
import app.analytics2.TrackingEvent
import app.viewbinding.viewBinding
import app.common2.LoadingDialog
import app.binding3.DamageSectionBinding
import app.binding3.FilterBinding as FragmentSelectDamageDriveBinding
import event.EventObserver
import javax.inject.Inject
import app.ui2.NavigatorFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import reportissue.ui2.LayoutIds
import reportissue.ui2.ColorIds
import reportissue.ui2.StringIds
import reportissue.ui2.ReportedImageAdapter
import sg.bravetor.data.model.entity.UserReportedImageEntity
import utils.checkedChipTexts
import app.extensions.dialogTag
import utils.setTestId

/**
 * The section names Headlights, Wiper, Dashboard, Brakes and Others must be spelled the same
 * everywhere they appear: the ImagesLoaded filters, the CameraFragment and
 * EnterDescriptionFragment arguments, the viewModel.damageSections() entries, the description
 * keys, and the resetSection and restoreSections branches. A name that matches no branch or filter
 * is simply ignored.
 */
@AndroidEntryPoint(ReportBaseFragment::class)
class DriveDamageFragment : Hilt_DriveDamageFragment(LayoutIds.fragment_select_damage_drive),
    EventObserver<DriveDamageEvent> {

    /**
     * Holds the five checkboxes, the chip group, the Back and Next buttons and the
     * llDamageSections container that section cards are added to and removed from.
     */
    private val binding by viewBinding { FragmentSelectDamageDriveBinding.bind(it) }

    private val viewModel: ReportIssueViewModel by viewModels()

    /**
     * Shows loading while viewModel.isLoading is observed in loadData, and is dismissed in
     * onDestroyView.
     */
    @Inject
    lateinit var progressHelper: LoadingDialog

    /**
     * Read directly for descriptions, checked-state flows and the image directory. Writes to those
     * keys go through viewModel.saveString and viewModel.saveBoolean instead.
     */
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    /**
     * Section cards are inflated once per view in createCardViews and are not part of binding. A
     * card sits in llDamageSections only while its section is open, and a card having a parent is
     * how attachment is tested.
     */
    private var headlightsBinding: DamageSectionBinding? = null
    private var wiperBinding: DamageSectionBinding? = null
    private var dashboardBinding: DamageSectionBinding? = null
    private var brakesBinding: DamageSectionBinding? = null
    private var othersBinding: DamageSectionBinding? = null
    /**
     * Created by the setupXAdapter calls during loadData. renderXList and refreshXImages read
     * them, so touching one before loadData has run throws UninitializedPropertyAccessException.
     */
    private lateinit var headlightRecyclerAdapter: ReportedImageAdapter
    private lateinit var wiperRecyclerAdapter: ReportedImageAdapter
    private lateinit var dashboardRecyclerAdapter: ReportedImageAdapter
    private lateinit var brakesRecyclerAdapter: ReportedImageAdapter
    private lateinit var othersRecyclerAdapter: ReportedImageAdapter

    /**
     * Replaced as a whole by renderXList on each ImagesLoaded event. Their sizes drive the
     * ten-image limit, the total sent to reportDamage, validation, and whether unchecking a box
     * closes the section at once or asks first.
     */
    private var headlightList: List<UserReportedImageEntity> = mutableListOf()
    private var wiperList: List<UserReportedImageEntity> = mutableListOf()
    private var dashboardList: List<UserReportedImageEntity> = mutableListOf()
    private var brakesList: List<UserReportedImageEntity> = mutableListOf()
    private var othersList: List<UserReportedImageEntity> = mutableListOf()

    /**
     * Set to true by resetSection after a confirmed whole-section delete, and back to false when
     * the section's box is checked again.
     */
    private var headlightReset = false
    private var wiperReset = false
    private var dashboardReset = false
    private var brakesReset = false
    private var othersReset = false

    /**
     * All start true. Checking a box sets its flag to false; the flag returns to true when the box
     * is unchecked or when validateSections finds the section complete. selectCategories is called
     * only while all five are true. A section re-checked by loadData keeps its initial true value.
     */
    private var headlightTouched = true
    private var wiperTouched = true
    private var dashboardTouched = true
    private var brakesTouched = true
    private var othersTouched = true
    /**
     * Written only by refreshXImages. A flag is true when its section has images, and otherwise
     * true exactly when its box is unchecked. All start false, so updateSubmitButton keeps Next
     * disabled until the sections it reads have each been refreshed at least once.
     */
    private var headlightValid = false
    private var wiperValid = false
    private var dashboardValid = false
    private var brakesValid = false
    private var othersValid = false

    /**
     * Suffixes for the checked-state key "$issueId.$sides.<key>". For example, issueId 42 and
     * sides front give "42.front.Drive.llBrakesDamage" for the brakes checkbox.
     */
    private val brakesKey = "Drive.llBrakesDamage"
    private val dashboardKey = "Drive.llDashboardDamage"
    private val othersKey = "Drive.llOthersDamage"
    private val wiperKey = "Drive.llWiperDamage"
    private val headlightsKey = "Drive.llHeadlightDamage"
    /**
     * Filled from the SIDES and ISSUE_ID arguments in onCreate. sides is used only in
     * checked-state keys; issueId is also used in description keys and passed to
     * EnterDescriptionFragment.
     */
    private var sides = ""
    private var issueId = ""

    override val eventsAfterSetup = true

    override fun provideViewModel(): ReportIssueViewModel {
        return viewModel
    }

    /**
     * Clears the viewModel's images, the same step onBackClick takes before popping the fragment.
     */
    override fun onBackPressed(): Boolean {
        viewModel.clearImages()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The booking id goes into the viewModel here, before onViewCreated, because the adapter
        // setup and every camera and description navigation read it back through getBookingId.
        arguments?.getString("BOOKING_ID")?.let { viewModel.setBookingId(it) }
        arguments?.getString("SIDES")?.let { sides = it }
        arguments?.getString("ISSUE_ID")?.let { issueId = it }
    }

    override fun onDestroyView() {
        // Dismisses the dialog driven by observeLoading so it is not left showing once this view
        // is destroyed.
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the coroutine starts, so the nullable section bindings are already set when
        // loadData writes descriptions and titles into them.
        createCardViews()
        // Order matters. loadData creates the lateinit adapters that the render methods use, so
        // events are collected only after it finishes. Click listeners are attached only once
        // checked states and cards have been restored.
        viewLifecycleOwner.lifecycleScope.launch {
            loadData()
            collectEvents()
            setupClickListeners()
            setupTestIds()
            viewModel.trackEvent(TrackingEvent.MP_SCREEN_ISSUE_DRIVE)
        }
    }

    override fun onEvent(event: DriveDamageEvent) {
        when (event) {
            is DriveDamageEvent.ImagesLoaded -> {
                // Each section gets only images whose damageType equals its name exactly; an image
                // with any other type is shown nowhere. Each render launches its own coroutine, so
                // the five sections update independently.
                val allList = event.images
                renderHeadlightList(allList.filter { it.damageType == "Headlights" })
                renderWiperList(allList.filter { it.damageType == "Wiper" })
                renderDashboardList(allList.filter { it.damageType == "Dashboard" })
                renderBrakesList(allList.filter { it.damageType == "Brakes" })
                renderOthersList(allList.filter { it.damageType == "Others" })
            }

            is DriveDamageEvent.ImageDeleted -> {
                Toast.makeText(requireContext(), "Image Deleted", Toast.LENGTH_LONG).show()
            }

            is DriveDamageEvent.SubmitStarted -> {
                // Stays disabled until the Error branch re-evaluates it through
                // updateSubmitButton; on success the screen is popped instead.
                binding.btnNext.isEnabled = false
            }

            is DriveDamageEvent.SubmitSuccess -> {
                Toast.makeText(requireContext(), getString(StringIds.report_submitted), Toast.LENGTH_LONG).show()
                navigator().popFragment()
            }

            is DriveDamageEvent.Error -> {
                // Recomputes Next from the current checkboxes and validity flags, which undoes the
                // SubmitStarted disable before the error dialog appears.
                updateSubmitButton()
                val title = event.error.title
                val description = event.error.message
                buildDialog(
                    title = title,
                    message = description,
                    icon = ColorIds.alert,
                    positiveButton = getString(StringIds.btn_ok) to {}
                ).show(childFragmentManager, "ErrorDialog")
            }

            else -> Unit
        }
    }

    /**
     * Sums the five lists as last delivered by ImagesLoaded. For example, 2 headlight images and 3
     * brake images give 5, which submitDamages sends as the image count.
     */
    private fun totalImageCount(): Int {
        return headlightList.size + wiperList.size + dashboardList.size + brakesList.size + othersList.size
    }

    /**
     * Read fresh on every access, so submitDamages sends whichever chips are checked at the moment
     * Next is pressed.
     */
    private val selectedChips: List<String>
        get() = binding.chipGroupDriveIssue.checkedChipTexts()

    /**
     * Only a list of exactly 10 images counts as full. With 9 the add button opens the camera
     * again; with 10 it shows the maximum-image dialog instead.
     */
    private fun isMaxItemsReached(list: List<UserReportedImageEntity>): Boolean {
        return list.size == 10
    }

    /**
     * Sends the drive damage type, the drive tracking label, the selected chips and the total
     * image count. The per-section checkbox states reach the viewModel separately, through
     * selectCategories in validateSections.
     */
    private fun submitDamages() {
        viewModel.reportDamage(ReportDamageType.DRIVE, TrackingEvent.MP_DRIVE.label, selectedChips, totalImageCount())
    }

    /**
     * Called only after loadData, so these listeners attach to cards whose titles, descriptions
     * and adapters are already set.
     */
    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener { onBackClick(it) }
        binding.btnNext.setOnClickListener { onNextClick(it) }
        setupHeadlightsListeners()
        setupWiperListeners()
        setupDashboardListeners()
        setupBrakesListeners()
        setupOthersListeners()
    }

    private fun onBackClick(view: View) {
        // Clears images before popping, matching what onBackPressed does on the system back path.
        viewModel.clearImages()
        navigator().popFragment()
    }

    /**
     * Submits first, then validates in a new coroutine. The error rows and the selectCategories
     * call therefore come after reportDamage has already been called.
     */
    private fun onNextClick(view: View) {
        submitDamages()
        viewLifecycleOwner.lifecycleScope.launch {
            validateSections()
        }
    }

    /**
     * Shown as not cancelable, so only its single button closes it.
     */
    private fun showMaxImageDialog(message: String, title: String, buttonText: String) {
        buildDialog(
            title = title,
            message = message,
            positiveButton = buttonText to {},
            isCancelable = false
        ).show(childFragmentManager, dialogTag())
    }

    /**
     * A position of -1 means the whole section is being deleted. In that case, after deleteImages,
     * resetSection unchecks the box and clears the stored description. Any other position removes
     * a single image and leaves the section open.
     */
    private fun showDeleteDialog(
        list: List<UserReportedImageEntity>,
        position: Int,
        damageType: String
    ) {
        val title = getString(StringIds.delete_confirmation)
        val deleteText = getString(StringIds.action_delete)

        buildDialog(
            title = title,
            message = "",
            icon = ColorIds.alert,
            positiveButton = deleteText to {
                // Runs only when the user confirms. On cancel nothing changes, and when reached
                // from a toggleX method the box stays checked as that method left it.
                viewModel.deleteImages(list, position, damageType)

                if (position == -1) {
                    resetSection(damageType)
                }
            },
            negativeButton = getString(StringIds.action_cancel) to { },
            isCancelable = false
        ).show(childFragmentManager, "SuccessDialog")
    }

    /**
     * Each card is inflated with the activity's inflater and no parent, so it stays detached until
     * an addXSection call inserts it into llDamageSections.
     */
    private fun createCardViews() {
        headlightsBinding = DamageSectionBinding.inflate(LayoutInflater.from(activity))
        wiperBinding = DamageSectionBinding.inflate(LayoutInflater.from(activity))
        dashboardBinding = DamageSectionBinding.inflate(LayoutInflater.from(activity))
        brakesBinding = DamageSectionBinding.inflate(LayoutInflater.from(activity))
        othersBinding = DamageSectionBinding.inflate(LayoutInflater.from(activity))

        listOf(
            headlightsBinding,
            wiperBinding,
            dashboardBinding,
            brakesBinding,
            othersBinding
        ).forEach {
            // View.setPadding takes pixels, so each card gets a 40-pixel bottom gap from the card
            // stacked below it.
            it?.root?.setPadding(0, 0, 0, 40)
        }

    }

    /**
     * The checkbox lives on the main layout, while the camera, add, delete and description
     * controls live on the card. The card's delete button runs the same path as unchecking the
     * box.
     */
    private fun setupHeadlightsListeners() {
        headlightsBinding?.btnCamera?.setOnClickListener { onHeadlightsCameraClick(it) }
        headlightsBinding?.btnAddImage?.setOnClickListener { onHeadlightsAddClick(it) }
        binding.cbHeadlights.setOnClickListener { onHeadlightsToggleClick(it) }
        headlightsBinding?.btnDelete?.setOnClickListener { onHeadlightsDeleteClick(it) }
        headlightsBinding?.tvDescription?.setOnClickListener { onHeadlightsDescriptionClick(it) }
    }

    private fun setupWiperListeners() {
        wiperBinding?.btnCamera?.setOnClickListener { onWiperCameraClick(it) }
        wiperBinding?.btnAddImage?.setOnClickListener { onWiperAddClick(it) }
        binding.cbWiper.setOnClickListener { onWiperToggleClick(it) }
        wiperBinding?.btnDelete?.setOnClickListener { onWiperDeleteClick(it) }
        wiperBinding?.tvDescription?.setOnClickListener { onWiperDescriptionClick(it) }
    }

    private fun setupDashboardListeners() {
        dashboardBinding?.btnCamera?.setOnClickListener { onDashboardCameraClick(it) }
        dashboardBinding?.btnAddImage?.setOnClickListener { onDashboardAddClick(it) }
        binding.cbDashboard.setOnClickListener { onDashboardToggleClick(it) }
        dashboardBinding?.btnDelete?.setOnClickListener { onDashboardDeleteClick(it) }
        dashboardBinding?.tvDescription?.setOnClickListener { onDashboardDescriptionClick(it) }
    }

    private fun setupBrakesListeners() {
        brakesBinding?.btnCamera?.setOnClickListener { onBrakesCameraClick(it) }
        brakesBinding?.btnAddImage?.setOnClickListener { onBrakesAddClick(it) }
        binding.cbBrakes.setOnClickListener { onBrakesToggleClick(it) }
        brakesBinding?.btnDelete?.setOnClickListener { onBrakesDeleteClick(it) }
        brakesBinding?.tvDescription?.setOnClickListener { onBrakesDescriptionClick(it) }
    }

    private fun setupOthersListeners() {
        othersBinding?.btnCamera?.setOnClickListener { onOthersCameraClick(it) }
        othersBinding?.btnAddImage?.setOnClickListener { onOthersAddClick(it) }
        binding.cbOthers.setOnClickListener { onOthersToggleClick(it) }
        othersBinding?.btnDelete?.setOnClickListener { onOthersDeleteClick(it) }
        othersBinding?.tvDescription?.setOnClickListener { onOthersDescriptionClick(it) }
    }

    /**
     * Opens the camera directly, without the ten-image check or the section update that
     * onHeadlightsAddClick performs. It passes the card's current description text, the section
     * name twice and the booking id.
     */
    private fun onHeadlightsCameraClick(view: View) {
        navigator().pushFragment(
            CameraFragment.newInstance(
                headlightsBinding?.tvDescription?.text.toString(),
                "Headlights",
                "Headlights",
                viewModel.getBookingId()
            )
        )
    }

    /**
     * Below the limit it first syncs the card and saves the checked state, then opens the camera.
     * Both steps sit in one coroutine because updateHeadlightsSection suspends, so the push waits
     * for the sync to finish.
     */
    private fun onHeadlightsAddClick(view: View) {
        if (!isMaxItemsReached(headlightList)) {
            viewLifecycleOwner.lifecycleScope.launch {
                updateHeadlightsSection()
                navigator().pushFragment(
                    CameraFragment.newInstance(
                        headlightsBinding?.tvDescription?.text.toString(),
                        "Headlights",
                        "Headlights",
                        viewModel.getBookingId()
                    )
                )
            }
        } else {
            showMaxImageDialog(
                getString(StringIds.maximum_image),
                getString(StringIds.maximum_image_title),
                getString(StringIds.ok_got_it)
            )
        }
    }

    /**
     * By the time this click listener runs the CheckBox has already flipped, so isChecked is the
     * new state. Checking marks the section untouched until it passes validation and attaches its
     * card. Unchecking hides any validation error and goes through toggleHeadlights, which
     * re-checks the box if images exist.
     */
    private fun onHeadlightsToggleClick(view: View) {
        if (binding.cbHeadlights.isChecked) {
            headlightReset = false
            headlightTouched = false
            viewLifecycleOwner.lifecycleScope.launch {
                updateHeadlightsSection()
            }
        } else {
            headlightsBinding?.llError?.visibility = View.GONE
            headlightTouched = true
            toggleHeadlights()
        }
    }

    /**
     * With no images the section closes at once; otherwise the delete-all dialog appears and the
     * box stays checked.
     */
    private fun onHeadlightsDeleteClick(view: View) {
        toggleHeadlights()
    }

    /**
     * loadData and validateSections read the description from preferences under
     * "$issueId.drive.Headlights.Description", not from the card's text view.
     */
    private fun onHeadlightsDescriptionClick(view: View) {
        navigator().pushFragment(
            EnterDescriptionFragment.newInstance("Headlights", "drive", viewModel.getBookingId(), issueId, "Headlights")
        )
    }

    private fun onWiperCameraClick(view: View) {
        navigator().pushFragment(
            CameraFragment.newInstance(
                wiperBinding?.tvDescription?.text.toString(),
                "Wiper",
                "Wiper",
                viewModel.getBookingId()
            )
        )
    }

    /**
     * Unlike the headlights version this does not wait. updateWiperSection attaches the card right
     * away, then runs its refresh and preference save in a separate coroutine, so the camera may
     * be pushed before the save completes.
     */
    private fun onWiperAddClick(view: View) {
        if (!isMaxItemsReached(wiperList)) {
            updateWiperSection()
            navigator().pushFragment(
                CameraFragment.newInstance(
                    wiperBinding?.tvDescription?.text.toString(),
                    "Wiper",
                    "Wiper",
                    viewModel.getBookingId()
                )
            )
        } else {
            showMaxImageDialog(
                getString(StringIds.maximum_image),
                getString(StringIds.maximum_image_title),
                getString(StringIds.ok_got_it)
            )
        }
    }

    /**
     * Same rules as onHeadlightsToggleClick. updateWiperSection is called directly because it
     * launches its own coroutine for the suspending part.
     */
    private fun onWiperToggleClick(view: View) {
        if (binding.cbWiper.isChecked) {
            wiperReset = false
            wiperTouched = false
            updateWiperSection()
        } else {
            wiperBinding?.llError?.visibility = View.GONE
            wiperTouched = true
            toggleWiper()
        }
    }

    private fun onWiperDeleteClick(view: View) {
        toggleWiper()
    }

    private fun onWiperDescriptionClick(view: View) {
        navigator().pushFragment(
            EnterDescriptionFragment.newInstance("Wiper", "drive", viewModel.getBookingId(), issueId, "Wiper")
        )
    }

    private fun onDashboardCameraClick(view: View) {
        navigator().pushFragment(
            CameraFragment.newInstance(
                dashboardBinding?.tvDescription?.text.toString(),
                "Dashboard",
                "Dashboard",
                viewModel.getBookingId()
            )
        )
    }

    /**
     * Same flow as onWiperAddClick: the card is synced without waiting, and the ten-image limit is
     * checked against dashboardList.
     */
    private fun onDashboardAddClick(view: View) {
        if (!isMaxItemsReached(dashboardList)) {
            updateDashboardSection()
            navigator().pushFragment(
                CameraFragment.newInstance(
                    dashboardBinding?.tvDescription?.text.toString(),
                    "Dashboard",
                    "Dashboard",
                    viewModel.getBookingId()
                )
            )
        } else {
            showMaxImageDialog(
                getString(StringIds.maximum_image),
                getString(StringIds.maximum_image_title),
                getString(StringIds.ok_got_it)
            )
        }
    }

    /**
     * Same rules as onHeadlightsToggleClick, for the dashboard box and card.
     */
    private fun onDashboardToggleClick(view: View) {
        if (binding.cbDashboard.isChecked) {
            dashboardReset = false
            dashboardTouched = false
            updateDashboardSection()
        } else {
            dashboardBinding?.llError?.visibility = View.GONE
            dashboardTouched = true
            toggleDashboard()
        }
    }

    private fun onDashboardDeleteClick(view: View) {
        toggleDashboard()
    }

    private fun onDashboardDescriptionClick(view: View) {
        navigator().pushFragment(
            EnterDescriptionFragment.newInstance("Dashboard", "drive", viewModel.getBookingId(), issueId, "Dashboard")
        )
    }

    private fun onBrakesCameraClick(view: View) {
        navigator().pushFragment(
            CameraFragment.newInstance(
                brakesBinding?.tvDescription?.text.toString(),
                "Brakes",
                "Brakes",
                viewModel.getBookingId()
            )
        )
    }

    /**
     * The ten-image limit still applies to brakes, even though validateSections does not require a
     * brakes photo.
     */
    private fun onBrakesAddClick(view: View) {
        if (!isMaxItemsReached(brakesList)) {
            updateBrakesSection()
            navigator().pushFragment(
                CameraFragment.newInstance(
                    brakesBinding?.tvDescription?.text.toString(),
                    "Brakes",
                    "Brakes",
                    viewModel.getBookingId()
                )
            )
        } else {
            showMaxImageDialog(
                getString(StringIds.maximum_image),
                getString(StringIds.maximum_image_title),
                getString(StringIds.ok_got_it)
            )
        }
    }

    /**
     * Same rules as onHeadlightsToggleClick, for the brakes box and card.
     */
    private fun onBrakesToggleClick(view: View) {
        if (binding.cbBrakes.isChecked) {
            brakesReset = false
            brakesTouched = false
            updateBrakesSection()
        } else {
            brakesBinding?.llError?.visibility = View.GONE
            brakesTouched = true
            toggleBrakes()
        }
    }

    private fun onBrakesDeleteClick(view: View) {
        toggleBrakes()
    }

    /**
     * validateSections requires this description for a checked brakes section, even though no
     * brakes photo is required.
     */
    private fun onBrakesDescriptionClick(view: View) {
        navigator().pushFragment(
            EnterDescriptionFragment.newInstance("Brakes", "drive", viewModel.getBookingId(), issueId, "Brakes")
        )
    }

    private fun onOthersCameraClick(view: View) {
        navigator().pushFragment(
            CameraFragment.newInstance(
                othersBinding?.tvDescription?.text.toString(),
                "Others",
                "Others",
                viewModel.getBookingId()
            )
        )
    }

    /**
     * Same flow as onWiperAddClick, checking the limit against othersList.
     */
    private fun onOthersAddClick(view: View) {
        if (!isMaxItemsReached(othersList)) {
            updateOthersSection()
            navigator().pushFragment(
                CameraFragment.newInstance(
                    othersBinding?.tvDescription?.text.toString(),
                    "Others",
                    "Others",
                    viewModel.getBookingId()
                )
            )
        } else {
            showMaxImageDialog(
                getString(StringIds.maximum_image),
                getString(StringIds.maximum_image_title),
                getString(StringIds.ok_got_it)
            )
        }
    }

    /**
     * Same rules as onHeadlightsToggleClick, for the others box and card.
     */
    private fun onOthersToggleClick(view: View) {
        if (binding.cbOthers.isChecked) {
            othersReset = false
            othersTouched = false
            updateOthersSection()
        } else {
            othersBinding?.llError?.visibility = View.GONE
            othersTouched = true
            toggleOthers()
        }
    }

    private fun onOthersDeleteClick(view: View) {
        toggleOthers()
    }

    private fun onOthersDescriptionClick(view: View) {
        navigator().pushFragment(
            EnterDescriptionFragment.newInstance("Others", "drive", viewModel.getBookingId(), issueId, "Others")
        )
    }

    /**
     * With no images, the checked key is saved as false, the card is removed along with its stored
     * description, the box is unchecked and the views are refreshed. With images, nothing changes
     * until the user confirms the delete-all dialog, after which resetSection unchecks the box.
     */
    private fun toggleHeadlights() {
        if (headlightList.isEmpty()) {
            viewModel.saveBoolean("$issueId.$sides.$headlightsKey", false)
            removeHeadlightsSection()
            binding.cbHeadlights.isChecked = false
            // By now the card is detached and the box unchecked, so this call's remove does
            // nothing. It still refreshes the camera and image views, the validity flag and the
            // Next button.
            viewLifecycleOwner.lifecycleScope.launch {
                updateHeadlightsSection()
            }
        } else if (headlightList.isNotEmpty()) {
            // Set back to checked because the click already unchecked it. Until a delete is
            // confirmed, the box must keep showing that the section holds images.
            binding.cbHeadlights.isChecked = true
            showDeleteDialog(headlightList, -1, "Headlights")
        }
    }

    /**
     * Same as toggleHeadlights, except the card is removed before the checked state is saved; the
     * resulting state is the same.
     */
    private fun toggleWiper() {
        if (wiperList.isEmpty()) {
            removeWiperSection()
            binding.cbWiper.isChecked = false
            viewModel.saveBoolean("$issueId.$sides.$wiperKey", false)
            updateWiperSection()
        } else if (wiperList.isNotEmpty()) {
            binding.cbWiper.isChecked = true
            showDeleteDialog(wiperList, -1, "Wiper")
        }
    }

    private fun toggleDashboard() {
        if (dashboardList.isEmpty()) {
            removeDashboardSection()
            binding.cbDashboard.isChecked = false
            viewModel.saveBoolean("$issueId.$sides.$dashboardKey", false)
            updateDashboardSection()
        } else if (dashboardList.isNotEmpty()) {
            binding.cbDashboard.isChecked = true
            showDeleteDialog(dashboardList, -1, "Dashboard")
        }
    }

    private fun toggleBrakes() {
        if (brakesList.isEmpty()) {
            removeBrakesSection()
            binding.cbBrakes.isChecked = false
            // The brakes path also hides the error row here, not only in onBrakesToggleClick, so
            // the card delete button clears it as well.
            brakesBinding?.llError?.visibility = View.GONE
            viewModel.saveBoolean("$issueId.$sides.$brakesKey", false)
            updateBrakesSection()
        } else if (brakesList.isNotEmpty()) {
            binding.cbBrakes.isChecked = true
            showDeleteDialog(brakesList, -1, "Brakes")
        }
    }

    private fun toggleOthers() {
        if (othersList.isEmpty()) {
            removeOthersSection()
            binding.cbOthers.isChecked = false
            viewModel.saveBoolean("$issueId.$sides.$othersKey", false)
            updateOthersSection()
        } else if (othersList.isNotEmpty()) {
            binding.cbOthers.isChecked = true
            showDeleteDialog(othersList, -1, "Others")
        }
    }

    /**
     * Does nothing if the card is not in llDamageSections. Otherwise it detaches the card and
     * drops the name from damageSections() so restoreSections will not bring it back. It also
     * blanks the stored description and the card text, so a later re-check starts empty.
     */
    private fun removeHeadlightsSection() {
        if (isHeadlightsSectionAttached()) {
            headlightsBinding?.let {
                binding.llDamageSections.removeView(it.root)
                viewModel.damageSections().remove("Headlights")
                viewModel.saveString("$issueId.drive.Headlights.Description", "")
                headlightsBinding?.tvDescription?.text = ""
            }
        }
    }

    private fun removeWiperSection() {
        if (isWiperSectionAttached()) {
            wiperBinding?.let {
                binding.llDamageSections.removeView(it.root)
                viewModel.damageSections().remove("Wiper")
                viewModel.saveString("$issueId.drive.Wiper.Description", "")
                wiperBinding?.tvDescription?.text = ""
            }
        }
    }

    private fun removeDashboardSection() {
        if (isDashboardSectionAttached()) {
            dashboardBinding?.let {
                binding.llDamageSections.removeView(it.root)
                viewModel.damageSections().remove("Dashboard")
                viewModel.saveString("$issueId.drive.Dashboard.Description", "")
                dashboardBinding?.tvDescription?.text = ""
            }
        }
    }

    private fun removeBrakesSection() {
        if (isBrakesSectionAttached()) {
            brakesBinding?.let {
                binding.llDamageSections.removeView(it.root)
                viewModel.damageSections().remove("Brakes")
                viewModel.saveString("$issueId.drive.Brakes.Description", "")
                brakesBinding?.tvDescription?.text = ""
            }
        }
    }

    private fun removeOthersSection() {
        if (isOthersSectionAttached()) {
            othersBinding?.let {
                binding.llDamageSections.removeView(it.root)
                viewModel.damageSections().remove("Others")
                viewModel.saveString("$issueId.drive.Others.Description", "")
                othersBinding?.tvDescription?.text = ""
            }
        }
    }

    /**
     * A card counts as attached whenever it has any parent. Only llDamageSections adds these
     * cards, so this check is also the guard against adding a card twice.
     */
    private fun isHeadlightsSectionAttached(): Boolean {
        return headlightsBinding?.root?.parent != null
    }

    private fun isWiperSectionAttached(): Boolean {
        return wiperBinding?.root?.parent != null
    }

    private fun isDashboardSectionAttached(): Boolean {
        return dashboardBinding?.root?.parent != null
    }

    private fun isBrakesSectionAttached(): Boolean {
        return brakesBinding?.root?.parent != null
    }

    private fun isOthersSectionAttached(): Boolean {
        return othersBinding?.root?.parent != null
    }

    /**
     * Inserts at index 0, so the most recently opened section appears at the top. The contains
     * check keeps damageSections() free of duplicates, and means the list restoreSections is
     * looping over is never appended to.
     */
    private fun addHeadlightsSection() {
        if (!isHeadlightsSectionAttached()) {
            headlightsBinding?.let {
                binding.llDamageSections.addView(it.root, 0)
                if (!viewModel.damageSections().contains("Headlights")) {
                    viewModel.damageSections().add("Headlights")
                }
            }
        }
    }

    private fun addWiperSection() {
        if (!isWiperSectionAttached()) {
            wiperBinding?.let {
                binding.llDamageSections.addView(it.root, 0)
                if (!viewModel.damageSections().contains("Wiper")) {
                    viewModel.damageSections().add("Wiper")
                }
            }
        }
    }

    private fun addDashboardSection() {
        if (!isDashboardSectionAttached()) {
            dashboardBinding?.let {
                binding.llDamageSections.addView(it.root, 0)
                if (!viewModel.damageSections().contains("Dashboard")) {
                    viewModel.damageSections().add("Dashboard")
                }
            }
        }
    }

    private fun addBrakesSection() {
        if (!isBrakesSectionAttached()) {
            brakesBinding?.let {
                binding.llDamageSections.addView(it.root, 0)
                if (!viewModel.damageSections().contains("Brakes")) {
                    viewModel.damageSections().add("Brakes")
                }
            }
        }
    }

    private fun addOthersSection() {
        if (!isOthersSectionAttached()) {
            othersBinding?.let {
                binding.llDamageSections.addView(it.root, 0)
                if (!viewModel.damageSections().contains("Others")) {
                    viewModel.damageSections().add("Others")
                }
            }
        }
    }

    /**
     * The field is replaced before refresh so limits and validation see the new list.
     * refreshHeadlightsImages runs before replaceItems, which is how it tells a section emptied by
     * deletion from one that was always empty; for example, adapter count 1 and new list 0
     * triggers the close path. The layout manager and adapter are reassigned on every event.
     */
    private fun renderHeadlightList(list: List<UserReportedImageEntity>) {
        viewLifecycleOwner.lifecycleScope.launch {
            headlightList = list
            refreshHeadlightsImages(headlightList.size)
            headlightRecyclerAdapter.replaceItems(list)
            headlightsBinding?.rvImages?.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            headlightsBinding?.rvImages?.adapter = headlightRecyclerAdapter
        }
    }

    private fun renderWiperList(list: List<UserReportedImageEntity>) {
        viewLifecycleOwner.lifecycleScope.launch {
            wiperList = list
            refreshWiperImages(wiperList.size)
            wiperRecyclerAdapter.replaceItems(list)
            wiperBinding?.rvImages?.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            wiperBinding?.rvImages?.adapter = wiperRecyclerAdapter
        }
    }

    private fun renderDashboardList(list: List<UserReportedImageEntity>) {
        viewLifecycleOwner.lifecycleScope.launch {
            dashboardList = list
            refreshDashboardImages(dashboardList.size)
            dashboardRecyclerAdapter.replaceItems(list)
            dashboardBinding?.rvImages?.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            dashboardBinding?.rvImages?.adapter = dashboardRecyclerAdapter
        }
    }

    private fun renderBrakesList(list: List<UserReportedImageEntity>) {
        viewLifecycleOwner.lifecycleScope.launch {
            brakesList = list
            refreshBrakesImages(brakesList.size)
            brakesRecyclerAdapter.replaceItems(list)
            brakesBinding?.rvImages?.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            brakesBinding?.rvImages?.adapter = brakesRecyclerAdapter
        }
    }

    private fun renderOthersList(list: List<UserReportedImageEntity>) {
        viewLifecycleOwner.lifecycleScope.launch {
            othersList = list
            refreshOthersImages(othersList.size)
            othersRecyclerAdapter.replaceItems(list)
            othersBinding?.rvImages?.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            othersBinding?.rvImages?.adapter = othersRecyclerAdapter
        }
    }

    /**
     * Brings card attachment in line with the checkbox, refreshes the photo views and validity,
     * then saves the checkbox under its key. It suspends, so callers launch it; the other four
     * sections launch their refresh and save internally instead.
     */
    private suspend fun updateHeadlightsSection() {
        if (binding.cbHeadlights.isChecked) {
            addHeadlightsSection()
        } else {
            removeHeadlightsSection()
        }
        refreshHeadlightsImages(headlightList.size)
        viewModel.saveBoolean("$issueId.$sides.$headlightsKey", binding.cbHeadlights.isChecked)
    }

    /**
     * The card is added or removed synchronously; the suspending refresh and the checked-state
     * save follow in a launched coroutine.
     */
    private fun updateWiperSection() {
        if (binding.cbWiper.isChecked) {
            addWiperSection()
        } else {
            removeWiperSection()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            refreshWiperImages(wiperList.size)
            viewModel.saveBoolean("$issueId.$sides.$wiperKey", binding.cbWiper.isChecked)
        }
    }

    private fun updateDashboardSection() {
        if (binding.cbDashboard.isChecked) {
            addDashboardSection()
        } else {
            removeDashboardSection()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            refreshDashboardImages(dashboardList.size)
            viewModel.saveBoolean("$issueId.$sides.$dashboardKey", binding.cbDashboard.isChecked)
        }
    }

    private fun updateBrakesSection() {
        if (binding.cbBrakes.isChecked) {
            addBrakesSection()
        } else {
            removeBrakesSection()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            refreshBrakesImages(brakesList.size)
            viewModel.saveBoolean("$issueId.$sides.$brakesKey", binding.cbBrakes.isChecked)
        }
    }

    private fun updateOthersSection() {
        if (binding.cbOthers.isChecked) {
            addOthersSection()
        } else {
            removeOthersSection()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            refreshOthersImages(othersList.size)
            viewModel.saveBoolean("$issueId.$sides.$othersKey", binding.cbOthers.isChecked)
        }
    }

    // With no images left after a deletion the section is unchecked and closed.
    private suspend fun refreshHeadlightsImages(count: Int) {
        // With images, the camera button is hidden, the image strip is shown, and the section
        // counts as valid whatever its checkbox says. For example, count 3 returns here with
        // headlightValid set to true.
        if (count > 0) {
            headlightsBinding?.btnCamera?.visibility = View.GONE
            headlightsBinding?.llImages?.visibility = View.VISIBLE
            headlightValid = true
            updateSubmitButton()
            return
        }
        // The deleted flag is cleared only by a section whose shown images have just dropped to
        // zero; the adapter still holds the previous items at this point.
        if (headlightRecyclerAdapter.itemCount > 0 && viewModel.isImageDeleted()) {
            // Closing here also saves false under the checked key, so loadData will not re-check
            // this box on the next visit.
            removeHeadlightsSection()
            binding.cbHeadlights.isChecked = false
            viewModel.saveImageDeleted(false)
            viewModel.saveBoolean("$issueId.$sides.$headlightsKey", false)
        }
        headlightsBinding?.btnCamera?.visibility = View.VISIBLE
        headlightsBinding?.llImages?.visibility = View.GONE
        // An unchecked empty section is valid and a checked empty one is not, so a checked
        // headlights box with no photo keeps Next disabled.
        headlightValid = !binding.cbHeadlights.isChecked
        updateSubmitButton()
    }

    /**
     * Same logic as refreshHeadlightsImages, applied to the wiper card, list, adapter and key.
     */
    private suspend fun refreshWiperImages(count: Int) {
        if (count > 0) {
            wiperBinding?.btnCamera?.visibility = View.GONE
            wiperBinding?.llImages?.visibility = View.VISIBLE
            wiperValid = true
            updateSubmitButton()
            return
        }
        if (wiperRecyclerAdapter.itemCount > 0 && viewModel.isImageDeleted()) {
            removeWiperSection()
            binding.cbWiper.isChecked = false
            viewModel.saveImageDeleted(false)
            viewModel.saveBoolean("$issueId.$sides.$wiperKey", false)
        }
        wiperValid = !binding.cbWiper.isChecked
        wiperBinding?.btnCamera?.visibility = View.VISIBLE
        wiperBinding?.llImages?.visibility = View.GONE
        updateSubmitButton()
    }

    /**
     * Same logic as refreshHeadlightsImages, applied to the dashboard card, list, adapter and key.
     */
    private suspend fun refreshDashboardImages(count: Int) {
        if (count > 0) {
            dashboardBinding?.btnCamera?.visibility = View.GONE
            dashboardBinding?.llImages?.visibility = View.VISIBLE
            dashboardValid = true
            updateSubmitButton()
            return
        }
        if (dashboardRecyclerAdapter.itemCount > 0 && viewModel.isImageDeleted()) {
            removeDashboardSection()
            binding.cbDashboard.isChecked = false
            viewModel.saveImageDeleted(false)
            viewModel.saveBoolean("$issueId.$sides.$dashboardKey", false)
        }
        dashboardValid = !binding.cbDashboard.isChecked
        dashboardBinding?.btnCamera?.visibility = View.VISIBLE
        dashboardBinding?.llImages?.visibility = View.GONE
        updateSubmitButton()
    }

    /**
     * Same logic as refreshHeadlightsImages, applied to the brakes card, list, adapter and key.
     */
    private suspend fun refreshBrakesImages(count: Int) {
        if (count > 0) {
            brakesBinding?.btnCamera?.visibility = View.GONE
            brakesBinding?.llImages?.visibility = View.VISIBLE
            brakesValid = true
            updateSubmitButton()
            return
        }
        if (brakesRecyclerAdapter.itemCount > 0 && viewModel.isImageDeleted()) {
            removeBrakesSection()
            binding.cbBrakes.isChecked = false
            viewModel.saveImageDeleted(false)
            viewModel.saveBoolean("$issueId.$sides.$brakesKey", false)
        }
        brakesValid = !binding.cbBrakes.isChecked
        brakesBinding?.btnCamera?.visibility = View.VISIBLE
        brakesBinding?.llImages?.visibility = View.GONE
        updateSubmitButton()
    }

    /**
     * Same logic as refreshHeadlightsImages, applied to the others card, list, adapter and key.
     */
    private suspend fun refreshOthersImages(count: Int) {
        if (count > 0) {
            othersBinding?.btnCamera?.visibility = View.GONE
            othersBinding?.llImages?.visibility = View.VISIBLE
            othersValid = true
            updateSubmitButton()
            return
        }
        if (othersRecyclerAdapter.itemCount > 0 && viewModel.isImageDeleted()) {
            removeOthersSection()
            binding.cbOthers.isChecked = false
            viewModel.saveImageDeleted(false)
            viewModel.saveBoolean("$issueId.$sides.$othersKey", false)
        }
        othersValid = !binding.cbOthers.isChecked
        othersBinding?.btnCamera?.visibility = View.VISIBLE
        othersBinding?.llImages?.visibility = View.GONE
        updateSubmitButton()
    }

    /**
     * Next is enabled only if at least one box is checked and headlightValid, wiperValid,
     * dashboardValid and othersValid are all true. For example, with only Wiper checked holding 2
     * photos and the rest refreshed unchecked, all four are true and Next is enabled. With Wiper
     * checked but no photos, wiperValid is false and Next stays disabled.
     */
    private fun updateSubmitButton() {
        val isHeadlightsChecked = binding.cbHeadlights.isChecked
        val isAtLeastOneChecked = isHeadlightsChecked ||
                binding.cbWiper.isChecked ||
                binding.cbDashboard.isChecked ||
                binding.cbBrakes.isChecked ||
                binding.cbOthers.isChecked

        binding.btnNext.isEnabled =
            if (!isAtLeastOneChecked) false else headlightValid && wiperValid && dashboardValid && othersValid
    }

    /**
     * Runs after a confirmed whole-section delete. The box is unchecked first so the update call
     * sees it unchecked, detaches the card and saves false. The description is cleared here
     * whether or not the card was attached, whereas removeXSection clears it only for an attached
     * card. An unmatched damageType does nothing.
     */
    private fun resetSection(damageType: String) {
        when (damageType) {
            "Others" -> {
                binding.cbOthers.isChecked = false
                othersReset = true
                viewModel.saveString("$issueId.drive.Others.Description", "")
                othersBinding?.tvDescription?.text = ""
                updateOthersSection()
            }

            "Headlights" -> {
                binding.cbHeadlights.isChecked = false
                headlightReset = true
                viewModel.saveString("$issueId.drive.Headlights.Description", "")
                headlightsBinding?.tvDescription?.text = ""
                // Launched because updateHeadlightsSection suspends, unlike the other sections'
                // update methods.
                viewLifecycleOwner.lifecycleScope.launch {
                    updateHeadlightsSection()
                }
            }

            "Wiper" -> {
                binding.cbWiper.isChecked = false
                wiperReset = true
                viewModel.saveString("$issueId.drive.Wiper.Description", "")
                wiperBinding?.tvDescription?.text = ""
                updateWiperSection()
            }

            "Dashboard" -> {
                binding.cbDashboard.isChecked = false
                dashboardReset = true
                viewModel.saveString("$issueId.drive.Dashboard.Description", "")
                dashboardBinding?.tvDescription?.text = ""
                updateDashboardSection()
            }

            "Brakes" -> {
                binding.cbBrakes.isChecked = false
                brakesReset = true
                viewModel.saveString("$issueId.drive.Brakes.Description", "")
                brakesBinding?.tvDescription?.text = ""
                updateBrakesSection()
            }
        }
    }

    /**
     * Rebuilds the container purely from viewModel.damageSections(), discarding whatever the
     * restoreXState calls attached. Each add inserts at index 0, so the display order is the
     * reverse of the list. For example, the list Wiper, Brakes shows Brakes above Wiper, the same
     * stacking that checking Wiper and then Brakes produces. Unknown names are skipped.
     */
    private fun restoreSections() {
        binding.llDamageSections.removeAllViews()
        for (section in viewModel.damageSections()) {
            when (section) {
                "Others" -> addOthersSection()
                "Headlights" -> addHeadlightsSection()
                "Wiper" -> addWiperSection()
                "Dashboard" -> addDashboardSection()
                "Brakes" -> addBrakesSection()
            }
        }
    }

    /**
     * Must finish before events are collected and listeners are attached. Descriptions come
     * straight from preferences. Each section whose stored checked flag is true re-checks its box
     * and attaches its card, adding its name to damageSections if missing, before restoreSections
     * settles the final order.
     */
    private suspend fun loadData() {
        // Ties the loading dialog to viewModel.isLoading with this fragment as the owner, for as
        // long as the screen observes it.
        progressHelper.observeLoading(this, viewModel.isLoading)
        // Written on every load, before any section state is restored.
        viewModel.saveString("Trip_Status", "activeTrip")
        headlightsBinding?.tvDescription?.text =
            preferenceStorage.getString("$issueId.drive.Headlights.Description")
        wiperBinding?.tvDescription?.text =
            preferenceStorage.getString("$issueId.drive.Wiper.Description")
        dashboardBinding?.tvDescription?.text =
            preferenceStorage.getString("$issueId.drive.Dashboard.Description")
        brakesBinding?.tvDescription?.text =
            preferenceStorage.getString("$issueId.drive.Brakes.Description")
        othersBinding?.tvDescription?.text =
            preferenceStorage.getString("$issueId.drive.Others.Description")
        brakesBinding?.tvDescriptionHint?.hint = getString(StringIds.description_hint) + " (Optional)"
        restoreHeadlightsState()
        restoreWiperState()
        restoreDashboardState()
        restoreBrakesState()
        restoreOthersState()
        restoreSections()
    }

    /**
     * Only the first value of the stored flag's flow is read, so later changes to it do not
     * re-check the box while the screen is open. The title, description row and adapter are set up
     * whether or not the box is checked, so a card attached later is already complete.
     */
    private suspend fun restoreHeadlightsState() {
        if (preferenceStorage.getBooleanFlow("$issueId.$sides.$headlightsKey").first()) {
            binding.cbHeadlights.isChecked = true
            addHeadlightsSection()
        }
        headlightsBinding?.tvTitle?.text = getString(StringIds.headlights)
        headlightsBinding?.llDescription?.visibility = View.VISIBLE
        // Must run here, during loadData, because rendering assigns this lateinit adapter as soon
        // as the first ImagesLoaded event arrives.
        setupHeadlightAdapter()
    }

    private suspend fun restoreWiperState() {
        if (preferenceStorage.getBooleanFlow("$issueId.$sides.$wiperKey").first()) {
            binding.cbWiper.isChecked = true
            addWiperSection()
        }
        wiperBinding?.tvTitle?.text = getString(StringIds.wiper)
        wiperBinding?.llDescription?.visibility = View.VISIBLE
        setupWiperAdapter()
    }

    private suspend fun restoreDashboardState() {
        if (preferenceStorage.getBooleanFlow("$issueId.$sides.$dashboardKey").first()) {
            binding.cbDashboard.isChecked = true
            addDashboardSection()
        }
        dashboardBinding?.tvTitle?.text = getString(StringIds.dashboard)
        dashboardBinding?.llDescription?.visibility = View.VISIBLE
        setupDashboardAdapter()
    }

    private suspend fun restoreBrakesState() {
        if (preferenceStorage.getBooleanFlow("$issueId.$sides.$brakesKey").first()) {
            binding.cbBrakes.isChecked = true
            addBrakesSection()
        }
        brakesBinding?.tvTitle?.text = getString(StringIds.brakes)
        brakesBinding?.llDescription?.visibility = View.VISIBLE
        setupBrakesAdapter()
    }

    private suspend fun restoreOthersState() {
        if (preferenceStorage.getBooleanFlow("$issueId.$sides.$othersKey").first()) {
            binding.cbOthers.isChecked = true
            addOthersSection()
        }
        othersBinding?.llDescription?.visibility = View.VISIBLE
        setupOthersAdapter()
    }

    /**
     * The image directory is read from preferences under a key built from the booking id, parsed
     * as a Uri and handed to the adapter. The delete callback reads headlightList when it is
     * tapped, not when it is built, so it passes the latest delivered list and the tapped
     * position, which is never -1.
     */
    private suspend fun setupHeadlightAdapter() {
        val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory." + viewModel.getBookingId()))
        headlightRecyclerAdapter = ReportedImageAdapter(imageDirectory) { showDeleteDialog(headlightList, it, "Headlights") }
    }

    private suspend fun setupWiperAdapter() {
        val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory." + viewModel.getBookingId()))
        wiperRecyclerAdapter = ReportedImageAdapter(imageDirectory) { showDeleteDialog(wiperList, it, "Wiper") }
    }

    private suspend fun setupDashboardAdapter() {
        val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory." + viewModel.getBookingId()))
        dashboardRecyclerAdapter = ReportedImageAdapter(imageDirectory) { showDeleteDialog(dashboardList, it, "Dashboard") }
    }

    private suspend fun setupBrakesAdapter() {
        val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory." + viewModel.getBookingId()))
        brakesRecyclerAdapter = ReportedImageAdapter(imageDirectory) { showDeleteDialog(brakesList, it, "Brakes") }
    }

    private suspend fun setupOthersAdapter() {
        val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory." + viewModel.getBookingId()))
        othersRecyclerAdapter = ReportedImageAdapter(imageDirectory) { showDeleteDialog(othersList, it, "Others") }
    }

    // Every checked section needs a description; all but brakes also need at least one photo.
    private suspend fun validateSections() {
        // Descriptions come from preferences rather than the cards' text views, so the check
        // reflects what was last saved under each description key.
        val headlightsDescription = preferenceStorage.getString("$issueId.drive.Headlights.Description")
        val wiperDescription = preferenceStorage.getString("$issueId.drive.Wiper.Description")
        val dashboardDescription = preferenceStorage.getString("$issueId.drive.Dashboard.Description")
        val brakesDescription = preferenceStorage.getString("$issueId.drive.Brakes.Description")
        val othersDescription = preferenceStorage.getString("$issueId.drive.Others.Description")

        // For a checked section, the error row shows whichever message fits: both missing,
        // description only, or photo only. Only a complete section sets its touched flag back to
        // true; a failing one keeps its error visible and its flag unchanged.
        if (binding.cbHeadlights.isChecked) {
            if (headlightsDescription.isEmpty() && headlightList.isEmpty()) {
                headlightsBinding?.llError?.visibility = View.VISIBLE
                headlightsBinding?.tvError?.text = getString(StringIds.add_photo_and_description)
            } else if (headlightsDescription.isEmpty()) {
                headlightsBinding?.llError?.visibility = View.VISIBLE
                headlightsBinding?.tvError?.text = getString(StringIds.add_description)
            } else if (headlightList.isEmpty()) {
                headlightsBinding?.llError?.visibility = View.VISIBLE
                headlightsBinding?.tvError?.text = getString(StringIds.add_photo)
            } else {
                headlightTouched = true
            }
        }
        if (binding.cbWiper.isChecked) {
            if (wiperDescription.isEmpty() && wiperList.isEmpty()) {
                wiperBinding?.llError?.visibility = View.VISIBLE
                wiperBinding?.tvError?.text = getString(StringIds.add_photo_and_description)
            } else if (wiperDescription.isEmpty()) {
                wiperBinding?.llError?.visibility = View.VISIBLE
                wiperBinding?.tvError?.text = getString(StringIds.add_description)
            } else if (wiperList.isEmpty()) {
                wiperBinding?.llError?.visibility = View.VISIBLE
                wiperBinding?.tvError?.text = getString(StringIds.add_photo)
            } else {
                wiperTouched = true
            }
        }
        if (binding.cbDashboard.isChecked) {
            if (dashboardDescription.isEmpty() && dashboardList.isEmpty()) {
                dashboardBinding?.llError?.visibility = View.VISIBLE
                dashboardBinding?.tvError?.text = getString(StringIds.add_photo_and_description)
            } else if (dashboardDescription.isEmpty()) {
                dashboardBinding?.llError?.visibility = View.VISIBLE
                dashboardBinding?.tvError?.text = getString(StringIds.add_description)
            } else if (dashboardList.isEmpty()) {
                dashboardBinding?.llError?.visibility = View.VISIBLE
                dashboardBinding?.tvError?.text = getString(StringIds.add_photo)
            } else {
                dashboardTouched = true
            }
        }
        // For brakes only the description is checked, so a checked brakes section with a
        // description but no photos passes.
        if (binding.cbBrakes.isChecked) {
            if (brakesDescription.isEmpty()) {
                brakesBinding?.llError?.visibility = View.VISIBLE
                brakesBinding?.tvError?.text = getString(StringIds.add_description)
            } else {
                brakesTouched = true
            }
        }
        if (binding.cbOthers.isChecked) {
            if (othersDescription.isEmpty() && othersList.isEmpty()) {
                othersBinding?.llError?.visibility = View.VISIBLE
                othersBinding?.tvError?.text = getString(StringIds.add_photo_and_description)
            } else if (othersDescription.isEmpty()) {
                othersBinding?.llError?.visibility = View.VISIBLE
                othersBinding?.tvError?.text = getString(StringIds.add_description)
            } else if (othersList.isEmpty()) {
                othersBinding?.llError?.visibility = View.VISIBLE
                othersBinding?.tvError?.text = getString(StringIds.add_photo)
            } else {
                othersTouched = true
            }
        }
        // The five checkbox states reach selectCategories only if no section is still marked
        // untouched. For example, Headlights complete plus Wiper checked without a description
        // leaves wiperTouched false, so nothing is sent and the wiper error stays shown.
        if (headlightTouched && wiperTouched && dashboardTouched && brakesTouched && othersTouched) {
            viewModel.selectCategories(
                binding.cbHeadlights.isChecked,
                binding.cbWiper.isChecked,
                binding.cbDashboard.isChecked,
                binding.cbBrakes.isChecked,
                binding.cbOthers.isChecked
            )
        }
    }

    private fun bind(binding: FragmentSelectDamageDriveBinding) {
    }

    /**
     * Every card gets the same set of test ids, so the ids alone do not tell the five cards apart.
     * The camera id is set on both btnCamera and the nested clCameraButton.
     */
    private fun setupTestIds() {
        bind(binding)
        brakesBinding?.llSectionItem.setTestId("damage_area_view.section_item")
        dashboardBinding?.llSectionItem.setTestId("damage_area_view.section_item")
        headlightsBinding?.llSectionItem.setTestId("damage_area_view.section_item")
        othersBinding?.llSectionItem.setTestId("damage_area_view.section_item")
        wiperBinding?.llSectionItem.setTestId("damage_area_view.section_item")
        wiperBinding?.tvTitle.setTestId("damage_area_view.section_item_title")
        othersBinding?.tvTitle.setTestId("damage_area_view.section_item_title")
        headlightsBinding?.tvTitle.setTestId("damage_area_view.section_item_title")
        dashboardBinding?.tvTitle.setTestId("damage_area_view.section_item_title")
        brakesBinding?.tvTitle.setTestId("damage_area_view.section_item_title")
        wiperBinding?.tvSubTitle.setTestId("damage_area_view.section_item_sub_title")
        othersBinding?.tvSubTitle.setTestId("damage_area_view.section_item_sub_title")
        headlightsBinding?.tvSubTitle.setTestId("damage_area_view.section_item_sub_title")
        dashboardBinding?.tvSubTitle.setTestId("damage_area_view.section_item_sub_title")
        brakesBinding?.tvSubTitle.setTestId("damage_area_view.section_item_sub_title")
        wiperBinding?.btnDelete.setTestId("damage_area_view.section_item_delete_btn")
        othersBinding?.btnDelete.setTestId("damage_area_view.section_item_delete_btn")
        headlightsBinding?.btnDelete.setTestId("damage_area_view.section_item_delete_btn")
        dashboardBinding?.btnDelete.setTestId("damage_area_view.section_item_delete_btn")
        brakesBinding?.btnDelete.setTestId("damage_area_view.section_item_delete_btn")
        wiperBinding?.btnCamera.setTestId("damage_area_view.section_item_camera_btn")
        othersBinding?.btnCamera.setTestId("damage_area_view.section_item_camera_btn")
        headlightsBinding?.btnCamera.setTestId("damage_area_view.section_item_camera_btn")
        dashboardBinding?.btnCamera.setTestId("damage_area_view.section_item_camera_btn")
        brakesBinding?.btnCamera.setTestId("damage_area_view.section_item_camera_btn")
        wiperBinding?.layoutCamera?.clCameraButton.setTestId("damage_area_view.section_item_camera_btn")
        othersBinding?.layoutCamera?.clCameraButton.setTestId("damage_area_view.section_item_camera_btn")
        brakesBinding?.layoutCamera?.clCameraButton.setTestId("damage_area_view.section_item_camera_btn")
        dashboardBinding?.layoutCamera?.clCameraButton.setTestId("damage_area_view.section_item_camera_btn")
        headlightsBinding?.layoutCamera?.clCameraButton.setTestId("damage_area_view.section_item_camera_btn")
        wiperBinding?.llDescription.setTestId("damage_area_view.section_item_description")
        headlightsBinding?.llDescription.setTestId("damage_area_view.section_item_description")
        dashboardBinding?.llDescription.setTestId("damage_area_view.section_item_description")
        brakesBinding?.llDescription.setTestId("damage_area_view.section_item_description")
        othersBinding?.llDescription.setTestId("damage_area_view.section_item_description")
    }

    companion object {
        /**
         * These argument keys must match the ones onCreate reads. BOOKING_ID goes to
         * viewModel.setBookingId, while SIDES and ISSUE_ID become parts of preference keys.
         */
        fun newInstance(sides: String, bookingId: String, issueId: String): DriveDamageFragment {
            val fragment = DriveDamageFragment()
            val args = Bundle()
            args.putString("SIDES", sides)
            args.putString("BOOKING_ID", bookingId)
            args.putString("ISSUE_ID", issueId)
            fragment.arguments = args
            return fragment
        }
    }
}
