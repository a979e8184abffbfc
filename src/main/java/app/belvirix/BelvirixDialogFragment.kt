/*
 * Shows a dialog sheet whose layout depends on two boolean arguments: one picks between a content
 * area and an empty container, the other shows the body text. The avatar image closes the sheet,
 * and the retry button opens a store listing for a fixed package and then closes it. If the first
 * store launch throws something other than ActivityNotFoundException, the error goes to the view
 * model and comes back through renderEvent as an alert.
 */
package app.belvirix

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.dialog5.AlertDialogManager
import dagger.hilt.android.AndroidEntryPoint
import app.report.databinding.AbstractReportImageBinding
import app.resources.R

@AndroidEntryPoint(BelvirixSheetBase::class)
class BelvirixDialogFragment : Hilt_BelvirixDialogFragment() {
    companion object Factory {
        /**
         * The bundle keys must match the ones onCreate reads, and keeping the flags in arguments
         * lets them survive fragment recreation.
         */
        fun newInstance(isLoading: Boolean, isBelvirixDefault: Boolean): BelvirixDialogFragment {
            return BelvirixDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_loading", isLoading)
                    putBoolean("is_belvirix_default", isBelvirixDefault)
                }
            }
        }
    }

    /**
     * Both flags stay false if the fragment has no arguments.
     */
    private var isLoading = false
    private var isBelvirixDefault = false

    private val belvirixViewModel: BelvirixViewModel by viewModels()
    override fun getViewModel(): BelvirixViewModel {
        return belvirixViewModel
    }

    /**
     * Set in onCreateView, so reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AbstractReportImageBinding

    /**
     * For example, isLoading = true makes emptyContainer visible and hides contentContainer, while
     * isBelvirixDefault alone decides bodyText.
     */
    private fun updateVisibility() {
        binding.contentContainer.visibility = if (!isLoading) View.VISIBLE else View.GONE
        binding.emptyContainer.visibility = if (isLoading) View.VISIBLE else View.GONE

        binding.bodyText.visibility = if (isBelvirixDefault) View.VISIBLE else View.GONE
    }

    private fun openBelvirixStore() = with(Intent(Intent.ACTION_VIEW)) {
        val belvirixPackageName = "com.dbs.dbspaylah"
        try {
            data = Uri.parse("market://details?id=$belvirixPackageName")
            requireContext().startActivity(this)
        } catch (e: ActivityNotFoundException) {
            data = Uri.parse("https://play.google.com/store/apps/details?id=$belvirixPackageName")
            requireContext().startActivity(this)
        } catch (e: Exception) {
            belvirixViewModel.postError(e)
        }
    }

    private fun bindClickListeners() = with(binding) {
        avatarImage.setOnClickListener(::dismissDialog)
        retryButton.setOnClickListener(::payAndDismiss)
    }

    private fun dismissDialog(v: View) = dismiss()

    private fun payAndDismiss(v: View) {
        openBelvirixStore()
        dismiss()
    }

    /**
     * An ErrorState becomes a non-cancelable alert whose OK button does nothing beyond closing it.
     */
    override fun renderEvent(event: UiState) {
        when (event) {
            is UiState.ErrorState ->
                AlertDialogManager.instance.buildDialog(
                    event.exception.title,
                    event.exception.message,
                    cancelable = false,
                    positiveAction = getString(R.string.generic_ok) to {}
                ).show(childFragmentManager, "ErrorDialog")
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isLoading = it.getBoolean("is_loading", false)
            isBelvirixDefault = it.getBoolean("is_belvirix_default", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return AbstractReportImageBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateVisibility()
        bindClickListeners()
        BelvirixViewUtils.checkBinding(binding)
    }
}
