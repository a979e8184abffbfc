/*
 * Lets the user mark cleanliness damage with five chips (pet fur, rubbish, stains, cigarette/ash,
 * others), shows an image section for each checked type, and submits the report through
 * ReportIssueViewModel. onCreate reads the arguments and starts loading images. onViewCreated then
 * works in one coroutine: it builds the section bindings, restores each chip from preferences,
 * creates the image adapters, wires listeners and test ids, and only after that collects
 * ImageState events. A SuccessGetListImage event splits the images by damageType into the five
 * lists, each refresh step sets that type's valid flag, and updateSubmitButton combines those
 * flags. Which sections are on screen is tracked both by their parent in binding.layoutBody and by
 * the type names in viewModel.imageIdentifiers, and chip states persist under keys built from
 * reportKey, callFrom and the section key.
 */
package app.imagestate2

import app.analytics2.TrackingEvent
import analytics.ReportDamageType
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.reportissue2.EnterDescriptionFragment
import app.ui2.BackPressHandler
import app.userissue.CameraFragment
import app.viewbinding.viewBinding
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dialog.buildDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import reportissue.ui2.R
import reportissue.ui2.ReportedImageAdapter
import sg.bravetor.data.model.entity.UserReportedImageEntity
import app.binding3.DamageSectionBinding
import app.binding3.ChipScreenBinding as FragmentCleanlinessSelectDamageBinding
import app.reportissue.ReportBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import utils.checkedChipTexts
import app.extensions.dialogTag
import utils.setTestId

/**
 * Hilt injects preferenceStorage and progressHelper; as a BackPressHandler the screen clears
 * uploaded images when the user goes back.
 */
@AndroidEntryPoint(ReportBaseFragment::class)
class CleanlinessSelectDamageFragment : Hilt_CleanlinessSelectDamageFragment(R.layout.fragment_cleanliness_select_damage),
  BackPressHandler {
  /**
   * Binds the root layout, which holds the chips, layoutBody and composeView; the five section
   * bindings are inflated separately and attached to layoutBody as needed.
   */
  private val binding by viewBinding(FragmentCleanlinessSelectDamageBinding::bind)

  /**
   * Scoped to this fragment, so the view model and its imageIdentifiers list outlive view
   * recreation, which lets refreshViewSections rebuild the sections when the view comes back.
   */
  private val reportIssueViewModel by viewModels<ReportIssueViewModel>()

  /**
   * Read directly for the chip flags, the Others description and the image directory; most writes
   * go through the view model's save methods instead, except the booking-detail completion flag in
   * handleEvent.
   */
  @Inject
  lateinit var preferenceStorage: PreferenceStorage

  /**
   * Follows viewModel.statusFlow from initializeScreen and is dismissed in onDestroyView.
   */
  @Inject
  lateinit var progressHelper: LoadingDialog

  /**
   * Each adapter is created in the matching restore step of initializeScreen and is needed by the
   * show*Images methods; events are only collected after initializeScreen returns, so the adapter
   * exists by then.
   */
  private lateinit var petFurRecyclerAdapter: ReportedImageAdapter

  private lateinit var rubbishRecyclerAdapter: ReportedImageAdapter

  private lateinit var stainsRecyclerAdapter: ReportedImageAdapter

  private lateinit var cigaretteRecyclerAdapter: ReportedImageAdapter

  private lateinit var othersRecyclerAdapter: ReportedImageAdapter

  /**
   * Set true by uncheckDamageType after a whole-type delete is confirmed, and set false when the
   * user checks the chip again; the other four flags follow the same rule for their types.
   */
  private var isPetfurShowDialog = false
  private var isRubbishShowDialog = false
  private var isStainsShowDialog = false
  private var isCigaretteShowDialog = false
  private var isOthersShowDialog = false

  // True when the damage type has images or is not selected
  private var isPetfurValid = false
  private var isRubbishValid = false
  private var isStainsValid = false
  private var isCigaretteValid = false
  private var isOthersValid = false

  //Damage view state
  private val petfurKey = "SelectDamage.llPetFurDamage"
  /**
   * Example key: with reportKey 42 and callFrom cleanliness.BookingDetailFragment, the rubbish
   * chip is stored under 42.cleanliness.BookingDetailFragment.SelectDamage.llRubbishDamage.
   */
  private val rubbishKey = "SelectDamage.llRubbishDamage"
  private val stainsKey = "SelectDamage.llStainsDamage"
  private val cigaretteKey = "SelectDamage.llCigaretteDamage"
  private val othersKey = "SelectDamage.llOthersDamage"

  //View
  private var bindingSectionPetfur: DamageSectionBinding? = null
  private var bindingSectionRubbish: DamageSectionBinding? = null
  private var bindingSectionStains: DamageSectionBinding? = null
  private var bindingSectionCigarette: DamageSectionBinding? = null
  private var bindingSectionOther: DamageSectionBinding? = null

  //Adapter Data
  private var listPetfurImageData: List<UserReportedImageEntity> = arrayListOf()
  /**
   * Each list is replaced whole by its show*Images method. Its size decides the section refresh,
   * the ten-image limit and the total sent to tracking.
   */
  private var listRubbishImageData: List<UserReportedImageEntity> = arrayListOf()
  private var listStainsImageData: List<UserReportedImageEntity> = arrayListOf()
  private var listCigaretteImageData: List<UserReportedImageEntity> = arrayListOf()
  private var listOtherImageData: List<UserReportedImageEntity> = arrayListOf()

  /**
   * Starts as cleanliness and gets .<TRIP_STATUS> appended in onCreate; the result is part of
   * every preference key and is passed to CameraFragment and EnterDescriptionFragment.
   */
  private var callFrom = "cleanliness"
  private var bookingId = ""
  /**
   * The raw TRIP_STATUS argument, compared with BookingDetailFragment when the report finishes.
   */
  private var calledFrom = ""
  private var issueId = ""
  /**
   * Chosen in initializeScreen: the booking id, or the issue id for the new-issue entry point.
   */
  private var reportKey = ""

  companion object {
    /**
     * The caller's calledFrom value is stored as TRIP_STATUS, which onCreate appends to callFrom.
     */
    fun newInstance(
      bookingId: String,
      calledFrom: String,
      issueId: String
    ): CleanlinessSelectDamageFragment {
      val fragment = CleanlinessSelectDamageFragment()
      val args = Bundle().apply {
        putString("BOOKING_ID", bookingId)
        putString("ISSUE_ID", issueId)
        putString("TRIP_STATUS", calledFrom)
      }
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Exposes the fragment-scoped view model; the overridden provideViewModel hands out the same
   * instance.
   */
  val viewModel: ReportIssueViewModel
    get() = reportIssueViewModel

  override fun provideViewModel() = viewModel

  /**
   * Clears the uploaded images held by the view model, then returns false, so the press is not
   * claimed as handled here.
   */
  override fun onBackPressed(): Boolean {
    viewModel.clearUploadedImages()
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Without BOOKING_ID, bookingId stays empty and no images are loaded.
    arguments?.getString("BOOKING_ID")?.let {
      bookingId = it
      viewModel.loadImages(bookingId)
    }

    arguments?.getString("ISSUE_ID")?.let {
      issueId = it
    }

    // Example: TRIP_STATUS BookingDetailFragment turns callFrom into
    // cleanliness.BookingDetailFragment.
    arguments?.getString("TRIP_STATUS")?.let {
      calledFrom = it
      callFrom += ".$calledFrom"
    }
  }


  /**
   * Closes any loading dialog shown through progressHelper before the view goes away.
   */
  override fun onDestroyView() {
    progressHelper.dismiss()
    super.onDestroyView()
  }


  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Gives the layout access to this fragment as its callBack variable.
    binding.callBack = this

    // Order matters here. initializeScreen inflates the section bindings that the listener and
    // test-id steps touch, and it creates the adapters that handleEvent needs, so collection
    // starts last. repeatOnLifecycle collects only while the view is at least STARTED and restarts
    // each time it returns there.
    viewLifecycleOwner.lifecycleScope.launch {
      initializeScreen()
      setupClickListeners()
      bindSectionViews()
      viewModel.logEvent(TrackingEvent.MP_SCREEN_ISSUE_CLEANLINESS)
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.eventFlow<ImageState>().collect { event -> handleEvent(event) }
      }
    }
  }

  private suspend fun initializeScreen() {
    // Hands viewModel.statusFlow to the loading helper, tied to this fragment.
    progressHelper.observeLoading(this, viewModel.statusFlow)
    viewModel.saveStringPreference("Trip_Status", "activeTrip")
    // Must run before anything below, since every bindingSection field is null until it does; each
    // new view gets fresh section bindings.
    initSectionBindings()
    // Example: cleanliness.ReportIssueNewFragment splits to [cleanliness, ReportIssueNewFragment],
    // so part 1 is the TRIP_STATUS value.
    val callFromParts = callFrom.split(".")
    reportKey = bookingId
    // Reports opened from the new-issue screen are stored under the issue id
    if (callFromParts[1] == "ReportIssueNewFragment") {
      reportKey = issueId
    }
    bindingSectionOther?.tvDescription?.let {
      // The description is read under the issue id even when reportKey is the booking id.
      // uncheckDamageType clears the same key.
      it.text = preferenceStorage.getString("$issueId.cleanliness.$callFrom.Description")
    }
    viewModel.fetchImages()
    bindingSectionCigarette?.tvDescriptionHint?.hint =
      getString(R.string.description_hint) + " (Optional)"

    // Each restore step reads its stored chip flag once, checks the chip and attaches the section
    // when the flag was set, then builds that type's adapter.
    restorePetfurState()
    restoreRubbishState()
    restoreStainsState()
    restoreCigaretteState()
    restoreOthersState()

    // Runs after the restores so the sections come back in the order kept in
    // viewModel.imageIdentifiers, including types added before a view recreation.
    refreshViewSections()
    // The Compose submit button first records the tracking event. It then asks the view model to
    // validate the report with the Others image identifiers and whether the Others chip is
    // checked.
    binding.composeView.setContent {
      SubmitButtonContent(viewModel = viewModel, onSubmit = {
        trackSubmit()
        viewModel.validateReport(issueId, listOtherImageData.map { it.imageIdentifier }, callFrom, binding.othersChips.isChecked)
      })
    }
  }

  /**
   * first() takes only the value stored at this moment, so later changes to the flag are not
   * observed here. The adapter is created whether or not the chip was checked.
   */
  private suspend fun restoreCigaretteState() {
    // Chip state is stored per entry, keyed by reportKey, callFrom and the section key.
    if (preferenceStorage.getBooleanFlow("$reportKey.$callFrom.$cigaretteKey").first()) {
      binding.cigaretteChips.isChecked = true
      addCigaretteView()
    }
    bindingSectionCigarette?.tvTitle?.text = getString(R.string.section_title_cigarette)
    createCigaretteAdapter()
  }

  private suspend fun restorePetfurState() {
    if (preferenceStorage.getBooleanFlow("$reportKey.$callFrom.$petfurKey").first()) {
      binding.petfurChips.isChecked = true
      addPetfurView()
    }
    bindingSectionPetfur?.tvTitle?.text = getString(R.string.section_title_petfur)
    createPetFurAdapter()

  }

  /**
   * The rubbish, stains and cigarette restores follow the same steps and differ only in key, chip
   * and title text.
   */
  private suspend fun restoreRubbishState() {
    if (preferenceStorage.getBooleanFlow("$reportKey.$callFrom.$rubbishKey").first()) {
      binding.rubbishChips.isChecked = true
      addRubbishView()
    }
    bindingSectionRubbish?.tvTitle?.text = getString(R.string.section_title_rubbish)
    createRubbishAdapter()

  }

  private suspend fun restoreStainsState() {
    if (preferenceStorage.getBooleanFlow("$reportKey.$callFrom.$stainsKey").first()) {
      binding.stainsChips.isChecked = true
      addStainsView()
    }

    bindingSectionStains?.tvTitle?.text = getString(R.string.section_title_stains)
    createStainsAdapter()
  }

  private suspend fun restoreOthersState() {
    if (preferenceStorage.getBooleanFlow("$reportKey.$callFrom.$othersKey").first()) {
      binding.othersChips.isChecked = true
      addOthersView()
    }
    // Unlike the other sections, the Others section always shows its description row.
    bindingSectionOther?.llDescription?.visibility = View.VISIBLE
    createOthersAdapter()

  }


  /**
   * Tags the section views with shared test ids, so every section's title, subtitle, buttons and
   * item row carry the same id. It relies on the bindings made by initSectionBindings.
   */
  private fun bindSectionViews() {
    setupBinding(binding)
    binding.apply {
      listOf(
        bindingSectionPetfur?.llSectionItem,
        bindingSectionCigarette?.llSectionItem,
        bindingSectionOther?.llSectionItem,
        bindingSectionRubbish?.llSectionItem,
        bindingSectionStains?.llSectionItem,
      ).forEach { it.setTestId("damage_area_view.section_item") }

      listOf(
        bindingSectionStains?.tvTitle,
        bindingSectionRubbish?.tvTitle,
        bindingSectionOther?.tvTitle,
        bindingSectionCigarette?.tvTitle,
        bindingSectionPetfur?.tvTitle
      ).forEach { it?.setTestId("damage_area_view.section_item_title") }
      listOf(
        bindingSectionPetfur?.tvSubTitle,
        bindingSectionCigarette?.tvSubTitle,
        bindingSectionOther?.tvSubTitle,
        bindingSectionRubbish?.tvSubTitle,
        bindingSectionStains?.tvSubTitle
      ).forEach { it.setTestId("damage_area_view.section_item_sub_title") }

      listOf(bindingSectionOther?.llDescription).forEach {
        it?.setTestId("damage_area_view.section_item_description")
      }

      listOf(
        bindingSectionStains?.btnCamera,
        bindingSectionRubbish?.btnCamera,
        bindingSectionCigarette?.btnCamera,
        bindingSectionPetfur?.btnCamera,
        bindingSectionOther?.btnCamera,
      ).forEach { it?.setTestId("damage_area_view.section_item_camera_btn") }

      listOf(
        bindingSectionPetfur?.layoutCamera?.clCameraButton,
        bindingSectionOther?.layoutCamera?.clCameraButton,
        bindingSectionCigarette?.layoutCamera?.clCameraButton,
        bindingSectionRubbish?.layoutCamera?.clCameraButton,
        bindingSectionStains?.layoutCamera?.clCameraButton,
      ).forEach { it.setTestId("damage_area_view.section_item_camera_btn") }

      listOf(
        bindingSectionStains?.btnDelete,
        bindingSectionRubbish?.btnDelete,
        bindingSectionCigarette?.btnDelete,
        bindingSectionOther?.btnDelete,
        bindingSectionPetfur?.btnDelete,
      ).forEach { it?.setTestId("damage_area_view.section_item_delete_btn") }

    }
  }

  private fun setupBinding(binding: FragmentCleanlinessSelectDamageBinding) {}

  private fun setupClickListeners() {
    binding.btnSubmit.setOnClickListener {
      viewModel.clearUploadedImages()
      navigator().popFragment()
    }
    // Tapping the Others description opens a separate text entry screen.
    bindingSectionOther?.tvDescription?.setOnClickListener { selectTextType() }
    setupPetfurListeners()
    setupRubbishListeners()
    setupStainsListeners()
    setupCigaretteListeners()
    setupOthersListeners()
  }


  /**
   * The description screen gets the same callFrom and reportKey as this screen, plus the issue id,
   * for the Others type.
   */
  private fun selectTextType() {
    navigator().pushFragment(
      EnterDescriptionFragment.newInstance(
        callFrom,
        "cleanliness",
        reportKey,
        issueId,
        "Others"
      )
    )

  }

  /**
   * Each of the five setup methods wires the same four controls. The camera button opens the
   * camera directly; refresh shows it only while the section has no images. The add-image button
   * first checks the ten-image limit and re-syncs the chip before opening the camera. The chip and
   * the delete button both go through openPetfurView when the section should go away.
   */
  private fun setupPetfurListeners() {
    bindingSectionPetfur?.btnCamera?.setOnClickListener {
      val fragment = CameraFragment.newInstance("Petfur", callFrom, "Petfur",
        bookingId)
      navigator().pushFragment(fragment)
    }
    bindingSectionPetfur?.btnAddImage?.setOnClickListener {
      if (isImageLimitReached(listPetfurImageData)) {
        showErrorDialog(
          getString(R.string.maximum_image),
          getString(R.string.maximum_image_title),
          getString(R.string.ok_got_it)
        )
      } else {
        updatePetfurChip()
        val fragment = CameraFragment.newInstance("Petfur", callFrom, "Petfur",
          bookingId)
        navigator().pushFragment(fragment)
      }

    }
    // The click has already toggled isChecked. A newly checked chip adds the section and stores
    // the flag, while an unchecked one goes through openPetfurView, which may check it again.
    binding.petfurChips.setOnClickListener {
      if (binding.petfurChips.isChecked) {
        isPetfurShowDialog = false
        updatePetfurChip()
      } else {
        openPetfurView()
      }
    }
    bindingSectionPetfur?.btnDelete?.setOnClickListener {
      openPetfurView()
    }
  }

  private fun setupCigaretteListeners() {
    bindingSectionCigarette?.btnCamera?.setOnClickListener {
      val fragment = CameraFragment.newInstance("Cigarette/ash", callFrom, "Cigarette/ash",
        bookingId)
      navigator().pushFragment(fragment)
    }

    bindingSectionCigarette?.btnAddImage?.setOnClickListener {
      if (isImageLimitReached(listCigaretteImageData)) {
        showErrorDialog(
          getString(R.string.maximum_image),
          getString(R.string.maximum_image_title),
          getString(R.string.ok_got_it)
        )
      } else {
        updateCigaretteChip()
        val fragment =
          CameraFragment.newInstance("Cigarette/ash", callFrom, "Cigarette/ash",
            bookingId)
        navigator().pushFragment(fragment)
      }
    }
    binding.cigaretteChips.setOnClickListener {
      if (binding.cigaretteChips.isChecked) {
        isCigaretteShowDialog = false
        updateCigaretteChip()
      } else {
        openCigaretteView()
      }
    }
    bindingSectionCigarette?.btnDelete?.setOnClickListener {
      openCigaretteView()
    }
  }

  private fun setupRubbishListeners() {
    bindingSectionRubbish?.btnCamera?.setOnClickListener {
      val fragment = CameraFragment.newInstance("Rubbish", callFrom, "Rubbish",
        bookingId)
      navigator().pushFragment(fragment)
    }
    bindingSectionRubbish?.btnAddImage?.setOnClickListener {
      if (isImageLimitReached(listRubbishImageData)) {
        showErrorDialog(
          getString(R.string.maximum_image),
          getString(R.string.maximum_image_title),
          getString(R.string.ok_got_it)
        )
      } else {
        updateRubbishChip()
        val fragment = CameraFragment.newInstance("Rubbish", callFrom, "Rubbish",
          bookingId)
        navigator().pushFragment(fragment)
      }
    }
    binding.rubbishChips.setOnClickListener {
      if (binding.rubbishChips.isChecked) {
        isRubbishShowDialog = false
        updateRubbishChip()
      } else {
        openRubbishView()
      }
    }
    bindingSectionRubbish?.btnDelete?.setOnClickListener {
      openRubbishView()
    }
  }

  private fun setupStainsListeners() {
    bindingSectionStains?.btnCamera?.setOnClickListener {
      val fragment = CameraFragment.newInstance("Stains", callFrom, "Stains",
        bookingId)
      navigator().pushFragment(fragment)
    }

    bindingSectionStains?.btnAddImage?.setOnClickListener {
      if (isImageLimitReached(listStainsImageData)) {
        showErrorDialog(
          getString(R.string.maximum_image),
          getString(R.string.maximum_image_title),
          getString(R.string.ok_got_it)
        )
      } else {
        updateStainsChip()
        val fragment =
          CameraFragment.newInstance("Stains", callFrom, "Stains", bookingId)
        navigator().pushFragment(fragment)
      }
    }
    binding.stainsChips.setOnClickListener {
      if (binding.stainsChips.isChecked) {
        isStainsShowDialog = false
        updateStainsChip()
      } else {
        openStainsView()
      }
    }
    bindingSectionStains?.btnDelete?.setOnClickListener {
      openStainsView()
    }
  }


  /**
   * Unlike the other types, the camera gets the Others description text as its first argument,
   * with Others as the type.
   */
  private fun setupOthersListeners() {
    bindingSectionOther?.btnCamera?.setOnClickListener {
      val fragment = CameraFragment.newInstance(
        bindingSectionOther?.tvDescription?.text.toString(),
        callFrom,
        "Others",
        bookingId)
      navigator().pushFragment(fragment)
    }
    bindingSectionOther?.btnAddImage?.setOnClickListener {
      if (isImageLimitReached(listOtherImageData)) {
        showErrorDialog(
          getString(R.string.maximum_image),
          getString(R.string.maximum_image_title),
          getString(R.string.ok_got_it)
        )
      } else {
        updateOthersChip()
        val fragment    = CameraFragment.newInstance(
          bindingSectionOther?.tvDescription?.text.toString(),
          callFrom,
          "Others",bookingId)
        navigator().pushFragment(fragment)
      }

    }
    binding.othersChips.setOnClickListener {
      if (binding.othersChips.isChecked) {
        isOthersShowDialog = false
        updateOthersChip()
      } else {
        openOthersView()
      }
    }
    bindingSectionOther?.btnDelete?.setOnClickListener {
      openOthersView()
    }
  }


  /**
   * With no images the type is dropped at once: the section is removed, the chip and its stored
   * flag are cleared, and the description is emptied in both preferences and the view. With
   * images, the chip is forced back on and removal waits for the confirmation dialog.
   */
  private fun openOthersView() {
    if (listOtherImageData.isEmpty()) {
      deleteOthersView()
      binding.othersChips.isChecked = false
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$othersKey", false)
      // Cleared under the issue id key that initializeScreen reads.
      viewModel.saveStringPreference("$issueId.cleanliness.$callFrom.Description", "")
      bindingSectionOther?.tvDescription?.setText("")
      // Re-runs the refresh, so the valid flag and the submit button follow the unchecked chip.
      updateOthersChip()
    } else if (listOtherImageData.isNotEmpty()) {
      binding.othersChips.isChecked = true
      showConfirmationDialog(listOtherImageData, -1, "Others")
    }
  }

  /**
   * Follows the same rule as openOthersView, without the description; here the flag is cleared
   * before the section is removed.
   */
  private fun openPetfurView() {
    if (listPetfurImageData.isEmpty()) {
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$petfurKey", false)
      deletePetfurView()
      binding.petfurChips.isChecked = false
      updatePetfurChip()
    } else if (listPetfurImageData.isNotEmpty()) {
      binding.petfurChips.isChecked = true
      showConfirmationDialog(listPetfurImageData, -1, "Petfur")
    }
  }

  private fun openRubbishView() {
    if (listRubbishImageData.isEmpty()) {
      deleteRubbishView()
      binding.rubbishChips.isChecked = false
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$rubbishKey", false)
      updateRubbishChip()
    } else if (listRubbishImageData.isNotEmpty()) {
      binding.rubbishChips.isChecked = true
      showConfirmationDialog(listRubbishImageData, -1, "Rubbish")
    }
  }

  private fun openStainsView() {
    if (listStainsImageData.isEmpty()) {
      deleteStainsView()
      binding.stainsChips.isChecked = false
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$stainsKey", false)
      updateStainsChip()
    } else if (listStainsImageData.isNotEmpty()) {
      binding.stainsChips.isChecked = true
      showConfirmationDialog(listStainsImageData, -1, "Stains")
    }
  }

  private fun openCigaretteView() {
    if (listCigaretteImageData.isEmpty()) {
      deleteCigaretteView()
      binding.cigaretteChips.isChecked = false
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$cigaretteKey", false)
      updateCigaretteChip()
    } else if (listCigaretteImageData.isNotEmpty()) {
      binding.cigaretteChips.isChecked = true
      showConfirmationDialog(listCigaretteImageData, -1, "Cigarette/ash")
    }

  }

  /**
   * The positive button deletes through the view model: with an adapter position it removes only
   * that image, with -1 the whole type. Cancel does nothing, so the chip stays checked.
   */
  private fun showConfirmationDialog(
    images: List<UserReportedImageEntity>,
    index: Int,
    type: String
  ) {
    val description = getString(R.string.confirm_to_delete)
    buildDialog(
      title = description,
      description = "",
      titleColor = R.color.ui__black,
      positiveButton = getString(R.string.action_delete) to {
        viewModel.deleteImages(images, index, type)
        // An index of -1 removes the whole damage type
        if (index == -1) {
          uncheckDamageType(type)
        }
      },
      negativeButton = getString(R.string.action_cancel) to {},
      showIllustration = false,
    ).show(childFragmentManager, "SuccessDialog")
  }

  /**
   * Runs after a confirmed whole-type delete. Each branch unchecks the chip, sets its dialog flag
   * and lets the update method remove the section and store the unchecked state; Others also
   * clears its description. An unknown type changes nothing.
   */
  private fun uncheckDamageType(type: String) {
    when (type) {
      "Others" -> {
        binding.othersChips.isChecked = false
        isOthersShowDialog = true
        viewModel.saveStringPreference("$issueId.cleanliness.$callFrom.Description", "")
        bindingSectionOther?.tvDescription?.setText("")
        updateOthersChip()
      }

      "Petfur" -> {
        binding.petfurChips.isChecked = false
        isPetfurShowDialog = true
        updatePetfurChip()
      }

      "Stains" -> {
        binding.stainsChips.isChecked = false
        isStainsShowDialog = true
        updateStainsChip()
      }

      "Rubbish" -> {
        binding.rubbishChips.isChecked = false
        isRubbishShowDialog = true
        updateRubbishChip()
      }

      "Cigarette/ash" -> {
        binding.cigaretteChips.isChecked = false
        isCigaretteShowDialog = true
        updateCigaretteChip()
      }
    }
  }

  /**
   * Attaches or detaches the section to match the chip, then refreshes the section and stores the
   * chip. The save runs after the refresh because the refresh may uncheck the chip when an image
   * was just deleted, and the stored value must follow that.
   */
  private fun updatePetfurChip() {
    if (binding.petfurChips.isChecked) {
      addPetfurView()
    } else deletePetfurView()

    viewLifecycleOwner.lifecycleScope.launch {
      refreshPetfurSection(listPetfurImageData.size)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$petfurKey", binding.petfurChips.isChecked)
    }
  }

  /**
   * Same sequence as updatePetfurChip for rubbish; the stains, cigarette and others versions below
   * repeat it with their own views and keys.
   */
  private fun updateRubbishChip() {
    if (binding.rubbishChips.isChecked)
      addRubbishView()
    else
      deleteRubbishView()

    viewLifecycleOwner.lifecycleScope.launch {
      refreshRubbishSection(listRubbishImageData.size)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$rubbishKey", binding.rubbishChips.isChecked)
    }
  }

  private fun updateStainsChip() {
    if (binding.stainsChips.isChecked)
      addStainsView()
    else
      deleteStainsView()

    viewLifecycleOwner.lifecycleScope.launch {
      refreshStainsSection(listStainsImageData.size)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$stainsKey", binding.stainsChips.isChecked)
    }
  }

  private fun updateCigaretteChip() {
    if (binding.cigaretteChips.isChecked)
      addCigaretteView()
    else
      deleteCigaretteView()

    viewLifecycleOwner.lifecycleScope.launch {
      refreshCigaretteSection(listCigaretteImageData.size)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$cigaretteKey", binding.cigaretteChips.isChecked)
    }
  }

  private fun updateOthersChip() {
    if (binding.othersChips.isChecked)
      addOthersView()
    else
      deleteOthersView()

    viewLifecycleOwner.lifecycleScope.launch {
      refreshOthersSection(listOtherImageData.size)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$othersKey", binding.othersChips.isChecked)
    }
  }

  // Shows the images or the camera prompt and updates whether the type is complete
  private suspend fun refreshPetfurSection(count: Int) {
    // Any image makes the type valid whatever the chip says. For example, 3 images hide the camera
    // button, show the list and set isPetfurValid.
    if (count > 0) {
      bindingSectionPetfur?.btnCamera?.visibility = View.GONE
      bindingSectionPetfur?.llImages?.visibility = View.VISIBLE
      addPetfurView()
      isPetfurValid = true
      updateSubmitButton()
      return
    }
    // After a delete leaves no images, the type is dropped: the section is removed, the chip
    // unchecked, the delete flag reset and the stored chip cleared.
    if (viewModel.isImageDeleted) {
      deletePetfurView()
      binding.petfurChips.isChecked = false
      viewModel.saveImageDeleted(false)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$petfurKey", false)
    }
    bindingSectionPetfur?.btnCamera?.visibility = View.VISIBLE
    bindingSectionPetfur?.llImages?.visibility = View.GONE
    // Zero images is valid only when the chip is off, so a checked chip with no photos blocks
    // submit.
    isPetfurValid = !binding.petfurChips.isChecked
    updateSubmitButton()
  }

  private suspend fun refreshRubbishSection(count: Int) {
    if (count > 0) {
      bindingSectionRubbish?.btnCamera?.visibility = View.GONE
      bindingSectionRubbish?.llImages?.visibility = View.VISIBLE
      addRubbishView()
      isRubbishValid = true
      updateSubmitButton()
      return
    }
    if (viewModel.isImageDeleted) {
      deleteRubbishView()
      binding.rubbishChips.isChecked = false
      viewModel.saveImageDeleted(false)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$rubbishKey", false)
    }
    isRubbishValid = !binding.rubbishChips.isChecked
    bindingSectionRubbish?.btnCamera?.visibility = View.VISIBLE
    bindingSectionRubbish?.llImages?.visibility = View.GONE
    updateSubmitButton()
  }

  private suspend fun refreshStainsSection(count: Int) {
    if (count > 0) {
      bindingSectionStains?.btnCamera?.visibility = View.GONE
      bindingSectionStains?.llImages?.visibility = View.VISIBLE
      addStainsView()
      isStainsValid = true
      updateSubmitButton()
      return
    }
    if (viewModel.isImageDeleted) {
      deleteStainsView()
      binding.stainsChips.isChecked = false
      viewModel.saveImageDeleted(false)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$stainsKey", false)
    }
    isStainsValid = !binding.stainsChips.isChecked
    bindingSectionStains?.btnCamera?.visibility = View.VISIBLE
    bindingSectionStains?.llImages?.visibility = View.GONE
    updateSubmitButton()
  }

  private suspend fun refreshCigaretteSection(count: Int) {
    if (count > 0) {
      bindingSectionCigarette?.btnCamera?.visibility = View.GONE
      bindingSectionCigarette?.llImages?.visibility = View.VISIBLE
      addCigaretteView()
      isCigaretteValid = true
      updateSubmitButton()
      return
    }
    if (viewModel.isImageDeleted) {
      deleteCigaretteView()
      binding.cigaretteChips.isChecked = false
      viewModel.saveImageDeleted(false)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$cigaretteKey", false)
    }
    isCigaretteValid = !binding.cigaretteChips.isChecked
    bindingSectionCigarette?.btnCamera?.visibility = View.VISIBLE
    bindingSectionCigarette?.llImages?.visibility = View.GONE
    updateSubmitButton()
  }

  private suspend fun refreshOthersSection(count: Int) {
    if (count > 0) {
      bindingSectionOther?.btnCamera?.visibility = View.GONE
      bindingSectionOther?.llImages?.visibility = View.VISIBLE
      addOthersView()
      isOthersValid = true
      updateSubmitButton()
      return
    }
    if (viewModel.isImageDeleted) {
      deleteOthersView()
      binding.othersChips.isChecked = false
      viewModel.saveImageDeleted(false)
      viewModel.saveBooleanPreference("$reportKey.$callFrom.$othersKey", false)
    }
    isOthersValid = !binding.othersChips.isChecked
    bindingSectionOther?.btnCamera?.visibility = View.VISIBLE
    bindingSectionOther?.llImages?.visibility = View.GONE
    updateSubmitButton()
  }

  /**
   * With no chip checked, submit is off. Otherwise all five flags must hold. For example, pet fur
   * checked with 2 images is valid but stains checked with 0 is not, so submit stays off. The
   * flags start false, so submit stays off until every type has been refreshed at least once.
   */
  private fun updateSubmitButton() {
    if (!binding.petfurChips.isChecked && !binding.rubbishChips.isChecked &&
      !binding.stainsChips.isChecked && !binding.cigaretteChips.isChecked &&
      !binding.othersChips.isChecked
    ) {
      viewModel.setSubmitEnabled(false)
    } else {
      viewModel.setSubmitEnabled(
        isPetfurValid && isRubbishValid && isStainsValid && isCigaretteValid && isOthersValid
      )
    }
  }


  /**
   * Inflates the five sections without a parent; the add methods attach them to layoutBody later.
   * setPadding takes pixels, so each section gets 40 px at the bottom.
   */
  private fun initSectionBindings() {
    bindingSectionPetfur = DamageSectionBinding.inflate(LayoutInflater.from(activity))
    bindingSectionRubbish = DamageSectionBinding.inflate(LayoutInflater.from(activity))
    bindingSectionStains = DamageSectionBinding.inflate(LayoutInflater.from(activity))
    bindingSectionCigarette = DamageSectionBinding.inflate(LayoutInflater.from(activity))
    bindingSectionOther = DamageSectionBinding.inflate(LayoutInflater.from(activity))
    bindingSectionPetfur?.apply { root.setPadding(0, 0, 0, 40) }
    bindingSectionRubbish?.apply { root.setPadding(0, 0, 0, 40) }
    bindingSectionStains?.apply { root.setPadding(0, 0, 0, 40) }
    bindingSectionCigarette?.apply { root.setPadding(0, 0, 0, 40) }
    bindingSectionOther?.apply { root.setPadding(0, 0, 0, 40) }
  }

  /**
   * A section counts as added when its root has a parent; a null binding gives false.
   */
  private fun isPetfurAdded(): Boolean {
    return bindingSectionPetfur?.let {
      return bindingSectionPetfur?.root?.parent != null
    } ?: false
  }

  private fun isCigaretteAdded(): Boolean {
    return bindingSectionCigarette?.let {
      return bindingSectionCigarette?.root?.parent != null
    } ?: false
  }

  private fun isStainsAdded(): Boolean {
    return bindingSectionStains?.let {
      return bindingSectionStains?.root?.parent != null
    } ?: false
  }

  private fun isOtherAdded(): Boolean {
    return bindingSectionOther?.let {
      return bindingSectionOther?.root?.parent != null
    } ?: false
  }

  private fun isRubbishAdded(): Boolean {
    return bindingSectionRubbish?.let {
      return bindingSectionRubbish?.root?.parent != null
    } ?: false
  }

  /**
   * The image directory Uri comes from the image_directory.<bookingId> preference. The item
   * callback reads listPetfurImageData when tapped, so it confirms against the current list at
   * that position.
   */
  private suspend fun createPetFurAdapter() {
    val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory.$bookingId"))
    petFurRecyclerAdapter = ReportedImageAdapter(imageDirectory) { position ->
      showConfirmationDialog(listPetfurImageData, position, "Petfur")
    }
  }

  private suspend fun createRubbishAdapter() {
    val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory.$bookingId"))
    rubbishRecyclerAdapter = ReportedImageAdapter(imageDirectory) { position ->
      showConfirmationDialog(listRubbishImageData, position, "Rubbish")
    }
  }

  private suspend fun createStainsAdapter() {
    val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory.$bookingId"))
    stainsRecyclerAdapter = ReportedImageAdapter(imageDirectory) { position ->
      showConfirmationDialog(listStainsImageData, position, "Stains")
    }
  }

  private suspend fun createCigaretteAdapter() {
    val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory.$bookingId"))
    cigaretteRecyclerAdapter = ReportedImageAdapter(imageDirectory) { position ->
      showConfirmationDialog(listCigaretteImageData, position, "Cigarette/ash")
    }
  }

  private suspend fun createOthersAdapter() {
    val imageDirectory = Uri.parse(preferenceStorage.getString("image_directory.$bookingId"))
    othersRecyclerAdapter = ReportedImageAdapter(imageDirectory) { position ->
      showConfirmationDialog(listOtherImageData, position, "Others")
    }
  }

  /**
   * Stores the list before refreshing so the refresh, the image limit and later taps all see it;
   * the layout manager and adapter are set again on each call.
   */
  private fun showPetFurImages(petFurList: List<UserReportedImageEntity>) {
    viewLifecycleOwner.lifecycleScope.launch {
      listPetfurImageData = petFurList
      refreshPetfurSection(listPetfurImageData.size)
      petFurRecyclerAdapter.replaceItems(petFurList)
      bindingSectionPetfur?.rvImages?.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      bindingSectionPetfur?.rvImages?.adapter = petFurRecyclerAdapter
    }
  }

  private fun showRubbishImages(rubbishList: List<UserReportedImageEntity>) {
    viewLifecycleOwner.lifecycleScope.launch {
      listRubbishImageData = rubbishList
      refreshRubbishSection(listRubbishImageData.size)
      rubbishRecyclerAdapter.replaceItems(rubbishList)
      bindingSectionRubbish?.rvImages?.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      bindingSectionRubbish?.rvImages?.adapter = rubbishRecyclerAdapter
    }
  }

  private fun showStainsImages(stainsList: List<UserReportedImageEntity>) {
    viewLifecycleOwner.lifecycleScope.launch {
      listStainsImageData = stainsList
      refreshStainsSection(listStainsImageData.size)
      stainsRecyclerAdapter.replaceItems(stainsList)
      bindingSectionStains?.rvImages?.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      bindingSectionStains?.rvImages?.adapter = stainsRecyclerAdapter
    }
  }

  private fun showCigaretteImages(cigaretteList: List<UserReportedImageEntity>) {
    viewLifecycleOwner.lifecycleScope.launch {
      listCigaretteImageData = cigaretteList
      refreshCigaretteSection(listCigaretteImageData.size)
      cigaretteRecyclerAdapter.replaceItems(cigaretteList)
      bindingSectionCigarette?.rvImages?.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      bindingSectionCigarette?.rvImages?.adapter = cigaretteRecyclerAdapter
    }
  }

  private fun showOthersImages(othersList: List<UserReportedImageEntity>) {
    viewLifecycleOwner.lifecycleScope.launch {
      listOtherImageData = othersList
      refreshOthersSection(listOtherImageData.size)
      othersRecyclerAdapter.replaceItems(othersList)
      bindingSectionOther?.rvImages?.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      bindingSectionOther?.rvImages?.adapter = othersRecyclerAdapter
    }
  }

  /**
   * Also drops Petfur from imageIdentifiers, so refreshViewSections will not bring the section
   * back. Does nothing when the section is not attached.
   */
  private fun deletePetfurView() {
    if (isPetfurAdded()) {
      bindingSectionPetfur?.apply {
        binding.layoutBody.removeView(root)

        viewModel.imageIdentifiers.remove("Petfur")
      }
    }
  }

  private fun deleteRubbishView() {
    if (isRubbishAdded()) {
      bindingSectionRubbish?.apply {
        binding.layoutBody.removeView(root)
        viewModel.imageIdentifiers.remove(
          "Rubbish"
        )
      }
    }
  }

  private fun deleteStainsView() {
    if (isStainsAdded()) {
      bindingSectionStains?.apply {
        binding.layoutBody.removeView(root)
        viewModel.imageIdentifiers.remove("Stains")
      }
    }
  }

  private fun deleteCigaretteView() {
    if (isCigaretteAdded()) {
      bindingSectionCigarette?.apply {
        binding.layoutBody.removeView(root)
        viewModel.imageIdentifiers.remove("Cigarette/ash")
      }
    }
  }

  private fun deleteOthersView() {
    if (isOtherAdded()) {
      bindingSectionOther?.apply {
        binding.layoutBody.removeView(root)
        viewModel.imageIdentifiers.remove("Others")
      }
    }
  }

  /**
   * Inserts at index 0, placing this section first among layoutBody's children; the type name is
   * added to imageIdentifiers only once.
   */
  private fun addPetfurView() {
    if (!isPetfurAdded()) {
      bindingSectionPetfur?.apply {
        binding.layoutBody.addView(root, 0)
        if (!viewModel.imageIdentifiers.contains("Petfur")) viewModel.imageIdentifiers.add(
          "Petfur"
        )
      }
    }
  }

  private fun addRubbishView() {
    if (!isRubbishAdded()) {
      bindingSectionRubbish?.apply {
        binding.layoutBody.addView(root, 0)
        if (!viewModel.imageIdentifiers.contains("Rubbish")) viewModel.imageIdentifiers.add(
          "Rubbish"
        )
      }
    }
  }

  private fun addStainsView() {
    if (!isStainsAdded()) {
      bindingSectionStains?.apply {
        // Unlike the other sections, stains is appended at the end of layoutBody rather than
        // placed first.
        binding.layoutBody.addView(root)
        if (!viewModel.imageIdentifiers.contains("Stains")) viewModel.imageIdentifiers.add(
          "Stains"
        )
      }
    }

  }

  private fun addCigaretteView() {
    if (!isCigaretteAdded()) {
      bindingSectionCigarette?.apply {

        binding.layoutBody.addView(root, 0)

        if (!viewModel.imageIdentifiers.contains("Cigarette/ash")) viewModel.imageIdentifiers.add(
          "Cigarette/ash"
        )
      }
    }
  }

  private fun addOthersView() {
    if (!isOtherAdded()) {
      bindingSectionOther?.apply {
        binding.layoutBody.addView(root, 0)
        if (!viewModel.imageIdentifiers.contains("Others")) viewModel.imageIdentifiers.add(
          "Others"
        )
      }
    }
  }

  /**
   * removeAllViews detaches every section, so each add call below sees no parent and attaches its
   * section again.
   */
  private fun refreshViewSections() {
    // Re-add the sections of the stored damage types
    binding.layoutBody.removeAllViews()
    viewModel.imageIdentifiers.forEach {
      when (it) {
        "Others" -> addOthersView()
        "Petfur" -> addPetfurView()
        "Stains" -> addStainsView()
        "Rubbish" -> addRubbishView()
        "Cigarette/ash" -> addCigaretteView()
      }
    }
  }

  fun onEvent(event: ImageState) = handleEvent(event)
  /**
   * Events other than the four handled here are ignored.
   */
  fun handleEvent(event: ImageState) {
    when (event) {

      is ImageState.SuccessGetListImage -> {
        // Splits the images by exact damageType text, and images of any other type are dropped.
        // Each show call launches its own coroutine, so the five sections update independently.
        showPetFurImages(event.data.filter { it.damageType == "Petfur" })
        showRubbishImages(event.data.filter { it.damageType == "Rubbish" })
        showStainsImages(event.data.filter { it.damageType == "Stains" })
        showCigaretteImages(event.data.filter { it.damageType == "Cigarette/ash" })
        showOthersImages(event.data.filter { it.damageType == "Others" })
      }

      is ImageState.ImageDeleted -> {
        // The toast text is fixed English rather than a string resource.
        Toast.makeText(requireContext(), "Image Deleted", Toast.LENGTH_LONG)
          .show()
      }

      is ImageState.LoadingState -> {
        // This state ends the report. For the booking-detail entry, the flag under reportKey is
        // also set; reportKey is the booking id there. The screen then closes.
        viewLifecycleOwner.lifecycleScope.launch {
          if (calledFrom == "BookingDetailFragment") {
            preferenceStorage.putBoolean(reportKey, true)
          }
          Toast.makeText(requireContext(), getString(R.string.ui_txt_complete) , Toast.LENGTH_LONG).show()
          navigator().popFragment()
        }
      }

      is ImageState.Error -> {
        // Shows the error's title and message with a single OK button that only closes the dialog.
        buildDialog(
          title = event.error.title,
          description = event.error.message,
          titleColor = R.color.ui__black,
          positiveButton = getString(R.string.btn_ok) to {},
        ).apply { show(childFragmentManager, "ErrorDialog") }
      }

      else -> {}
    }
  }

  /**
   * The add-image buttons treat 10 images per type as the limit.
   */
  private fun isImageLimitReached(listImageData: List<UserReportedImageEntity>) =
    listImageData.size == 10

  private fun showErrorDialog(
    title: String,
    description: String,
    btnText: String
  ) {
    buildDialog(
      title = description,
      description = title,
      positiveButton = btnText to {},
      showIllustration = false,
    ).show(childFragmentManager, dialogTag())
  }


  /**
   * Sends cleanliness analytics with the checked chip texts of chipGroupCleanlinessIssue and the
   * image count over all five types; the submit button calls it just before validateReport.
   */
  private fun trackSubmit() {
    viewModel.reportDamage(
      ReportDamageType.CLEANLINESS,
      TrackingEvent.MP_REPORT_CLEANLINESS.label,
      getSelectedIssueChips(),
      getTotalImageCount()
    )
  }

  private fun getSelectedIssueChips(): List<String> {
    return binding.chipGroupCleanlinessIssue.checkedChipTexts()
  }

  /**
   * Example: 2 pet fur, 1 stains and 3 others images give 6.
   */
  private fun getTotalImageCount(): Int {
    return listPetfurImageData.size + listRubbishImageData.size + listStainsImageData.size + listCigaretteImageData.size + listOtherImageData.size
  }
}
