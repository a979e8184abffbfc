/*
 * Shows a confirm-or-cancel dialog built from a custom layout on a transparent window, and reports
 * the choice through a callback. The caller creates it with newInstance, registers setOnResult
 * before showing it, and can use TAG as the fragment tag; each button reports true or false and
 * then dismisses.
 */
package app.hilt

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.binding2.DialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class RefuelDialog : DialogFragment() {
    private lateinit var binding: DialogBinding

    /**
     * This is held only in memory, so on a fragment recreated by the system it is null and a tap
     * dismisses without reporting.
     */
    private var onResult: ((Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogBinding.inflate(layoutInflater)
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        isCancelable = false
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.positiveButton.setOnClickListener { onConfirmClick() }
        binding.negativeButton.setOnClickListener { onCancelClick() }
        return alertDialog
    }

    fun setOnResult(action: (Boolean) -> Unit) {
        onResult = action
    }

    private fun onConfirmClick() {
        onResult?.invoke(true)
        dismiss()
    }

    private fun onCancelClick() {
        onResult?.invoke(false)
        dismiss()
    }

    companion object {
        fun newInstance(): RefuelDialog {
            return RefuelDialog()
        }

        val TAG: String = RefuelDialog::class.java.simpleName
    }
}
