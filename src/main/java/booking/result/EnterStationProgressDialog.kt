package booking.result

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import sg.bravetor.booking.R

/** Shown while the app connects to the operator's charger. */
class EnterStationProgressDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.charger_connecting, requireArguments().getString(CPO_NAME)))
            .setCancelable(false)
            .create()

    companion object {
        const val TAG = "EnterStationProgressDialog"
        private const val CPO_NAME = "CPO_NAME"

        fun newInstance(cpoName: String) = EnterStationProgressDialog().apply { arguments = bundleOf(CPO_NAME to cpoName) }
    }
}
