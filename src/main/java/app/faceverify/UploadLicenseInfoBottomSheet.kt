/*
 * Shows a bottom sheet that lists icon-and-text rows, reusing a payment-sheet layout with one
 * button that closes it. The dialog expands fully when it is shown. Once the view exists, the
 * sheet fills in the title, button label and list, binds the click handlers and logs an analytics
 * event. The row contents come from the public items list.
 */
package app.faceverify

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.databinding2.PaymentSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import sg.bravetor.domain.models.CheckListImageText
import verification.R

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class UploadLicenseInfoBottomSheet : Hilt_UploadLicenseInfoBottomSheet() {

  /**
   * setupViews hands this list to the adapter once, so callers must fill it before the view is
   * created.
   */
  val items = mutableListOf<CheckListImageText>()

  private lateinit var binding: PaymentSheetBinding
  private lateinit var adapter: CheckListAdapter

  @Inject lateinit var analyticLogger: AnalyticsLogger

  override fun getTheme(): Int {
    return R.style.BottomSheetDialogCustomTheme
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Relies on the superclass building a BottomSheetDialog; the listener runs every time the
    // dialog is shown.
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    dialog.setOnShowListener { it.expandBottomSheet() }
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = PaymentSheetBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Lets data-bound expressions in the layout follow the view's lifecycle rather than the
    // fragment's.
    binding.lifecycleOwner = viewLifecycleOwner
    setupViews()
    bindClickListeners()
    analyticLogger.logUserEvent(TrackingEvent.MP_MODAL_TIPS_UPLOAD_ID)
  }

  private fun setupViews() {
    binding.titleText.text = getString(R.string.upload_license_info_title)
    // The layout's delete button is the only action button here; the cancel button and the divider
    // are hidden.
    binding.deleteButton.text = getString(R.string.upload_license_info_button)
    binding.cancelButton.visibility = View.GONE
    binding.dividerView.visibility = View.GONE
    adapter = CheckListAdapter()
    binding.methodList.layoutManager = LinearLayoutManager(requireContext())
    binding.methodList.adapter = adapter
    adapter.setItems(items)
  }

  // Opens the sheet fully expanded once the dialog is shown
  private fun DialogInterface.expandBottomSheet() {
    val bottomSheetDialog = this as BottomSheetDialog
    val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
    // The !! throws if the design_bottom_sheet view is not found.
    val behavior = BottomSheetBehavior.from(bottomSheet!!)
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  private fun bindClickListeners() {
    binding.deleteButton.setOnClickListener(::onPositiveClick)
    binding.cancelButton.setOnClickListener(::onNegativeClick)
  }

  /**
   * Both handlers only close the sheet; nothing is passed back to the caller.
   */
  private fun onPositiveClick(view: View) {
    dismiss()
  }

  private fun onNegativeClick(view: View) {
    dismiss()
  }

  companion object {
    private val TAG = UploadLicenseInfoBottomSheet::class.java.simpleName
  }
}
