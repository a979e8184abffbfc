/*
 * Shows a confirmation prompt as a DialogFragment whose texts, icon and both callbacks come
 * through the constructor rather than through arguments. onCreateDialog fills the inflated
 * binding, then wires each button to run its callback and dismiss. show records the
 * FragmentManager it was given, and dismiss checks that same manager, so both skip the fragment
 * transaction once state is saved instead of committing. onDetach clears the stored manager.
 */
package app.dialog5

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.ConfirmationDialogBinding

class ConfirmationDialog(
        private val title: String = "",
        private val message: String = "",
        private val positiveActionText: String = "",
        private val negativeActionText: String = "",
        private val positiveAction: () -> Unit = {},
        private val negativeAction: () -> Unit = {},
        private val iconRes: Int? = null // <- optional icon
) : DialogFragment() {
    // Set in show and cleared in onDetach; dismiss proceeds only while this is non-null with
    // unsaved state, so a null manager also blocks dismissal.
    private var activeManager: FragmentManager? = null
    private lateinit var binding: ConfirmationDialogBinding

    // The action runs before dismissing, so it still fires when dismiss skips closing because
    // state was saved.
    private fun onPositiveClick(view: View) {
        positiveAction()
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        negativeAction()
        dismiss()
    }

    override fun dismiss() {
        if (isAdded && activeManager?.isStateSaved == false) {
            super.dismiss()
        }

    }

    // A dialog restored after rotation or process death has lost its texts and actions, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ConfirmationDialogBinding.inflate(layoutInflater)
        // Back presses and outside taps cannot close it, so it ends only through one of the two
        // buttons.
        isCancelable = false

        binding.apply {
            tvTitle.text = title
            tvMessage.text = message
            btnPositiveAction.text = positiveActionText
            btnNegativeAction.text = negativeActionText
            // A blank negative text hides that button, which leaves a single-action dialog.
            btnNegativeAction.visibility = if (negativeActionText.isNotBlank()) View.VISIBLE else View.GONE
        }

        setUpConfirmationDialog(binding)

        // The icon view is changed only when a resource is given; otherwise it keeps the layout's
        // own visibility.
        if (iconRes != null) {
            binding.ivIconDialog.visibility = View.VISIBLE
            binding.ivIconDialog.setImageResource(iconRes)
        }

        binding.btnPositiveAction.setOnClickListener { onPositiveClick(it) }
        binding.btnNegativeAction.setOnClickListener { onNegativeClick(it) }

        val dialog =
                MaterialAlertDialogBuilder(requireContext())
                        .setView(binding.root)
                        .create()

        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        activeManager = manager
        // The manager is still stored when state is saved, but nothing is committed, so the dialog
        // is not shown at all.
        if (!manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    override fun onDetach() {
        super.onDetach()
        activeManager = null // clear reference
    }
}
