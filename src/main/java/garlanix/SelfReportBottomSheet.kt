/*
 * Shows a bottom sheet built from a single-button row layout that the user can drag, hide or
 * cancel; tapping the button hides the keyboard and dismisses the sheet. The binding is assigned
 * in onCreateView and read in onViewCreated, so the click listener depends on that lifecycle
 * order.
 */
package garlanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.ButtonRowBinding
import app.ui.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelfReportBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: ButtonRowBinding

    /**
     * Calls requireDialog, so it must only run while the fragment's dialog exists, as it does from
     * onViewCreated.
     */
    private fun setupBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.behavior
        bottomSheet.isDraggable = true
        bottomSheet.isHideable = true
        requireDialog().setCancelable(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ButtonRowBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BottomSheetDialogFragment creates a BottomSheetDialog by default, so this cast holds
        // unless the dialog creation is overridden.
        setupBottomSheet(requireDialog() as BottomSheetDialog)
        binding.actionButton.setOnClickListener {
            this.hideKeyboard()
            this.dismiss()
        }
    }

    companion object {
        val TAG: String = SelfReportBottomSheet::class.java.simpleName
    }
}
