/*
 * Shows a privacy policy PDF one page at a time. When the view is created, the fragment asks the
 * view model for the policy URL and starts the download. The PdfReady event carries the body,
 * which handleEvent copies into the app's external files directory. openPdf opens that file in a
 * PdfRenderer, and showPage draws the chosen page. The renderer and its single open page are
 * shared state that closeRenderer releases together.
 */
package privacypolicy

import account.R
import app.dialog.createDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics2.TrackingEvent
import app.common.FileUtils
import app.common2.LoadingDialog
import app.logging.Logger2
import app.ui2.BackPressHandler
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import sg.bravetor.account.databinding.FragmentPrivacyPolicyBinding
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint(OnboardingScreenKt::class)
class PrivacyPolicyFragment :
    Hilt_PrivacyPolicyFragment<PrivacyPolicyViewModel, FragmentPrivacyPolicyBinding>(
        R.layout.fragment_privacy_policy,
    ),
    BackPressHandler {
    private val binding by viewBinding(FragmentPrivacyPolicyBinding::bind)

    @Inject
    lateinit var progressHelper: LoadingDialog

    private val requireViewModel by viewModels<PrivacyPolicyViewModel>()

    override val viewModel: PrivacyPolicyViewModel
        get() = requireViewModel

    /**
     * Picks only the page shown after a download; the previous and next buttons step from the open
     * page's own index instead.
     */
    private var initialPageIndex = 0
    private var pageIndex = initialPageIndex
    /**
     * Both stay null until a PDF opens; when set, currentPage belongs to renderer and has to be
     * closed first.
     */
    private var renderer: PdfRenderer? = null
    private var currentPage: PdfRenderer.Page? = null

    /**
     * The page is closed before the renderer because PdfRenderer.close throws while one of its
     * pages is still open; nulling both lets later calls see that no document is open.
     */
    private fun closeRenderer() {
        currentPage?.close()
        currentPage = null
        renderer?.close()
        renderer = null
    }

    /**
     * A null URL starts no download.
     */
    private fun loadPolicyUrl() = viewLifecycleOwner.lifecycleScope.launch {
        val url = requireViewModel.getPrivacyPolicyUrl()
        url?.let {
            requireViewModel.loadPolicy(it)
        }
    }

    private fun openPdf(
        context: Context?,
        localPath: String,
    ) {
        // Any earlier document is closed first, so repeated downloads do not leave renderers open.
        if (context == null) return
        closeRenderer()
        val file = File(localPath)

        val fileDescriptor =
            ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_WRITE,
            )
        renderer = PdfRenderer(fileDescriptor)
        currentPage = renderer?.openPage(pageIndex)
    }

    /**
     * Any event that is not a PrivacyPolicyEvent, including null, makes the cast throw.
     */
    override fun renderEvent(event: Any?) = handleEvent(event as PrivacyPolicyEvent)

    fun handleEvent(event: PrivacyPolicyEvent) {
        // ShowError opens a dialog with an empty OK action; PdfReady with a null body, Idle and
        // any other event are ignored.
        when (event) {
            is PrivacyPolicyEvent.ShowError -> {
                createDialog(
                    event.report.title,
                    event.report.message,
                    iconResId = R.drawable.ic_error,
                    positiveButton = getString(R.string.btn_ok) to { },
                ).show(childFragmentManager, "ErrorDialog")
            }

            is PrivacyPolicyEvent.PdfReady -> {
                // Create a file and save downloaded file
                event.body?.let {
                    val baseDir: String = requireContext().getExternalFilesDir(null).toString()
                    // The name is fixed, so every download targets the same path.
                    val fileName = "TnCPP.pdf"
                    val filePath = baseDir + File.separator + fileName

                    viewLifecycleOwner.lifecycleScope.launch {
                        // If the copy reports failure, nothing is opened and the navigation
                        // buttons stay hidden.
                        val isSuccess = FileUtils.copyToFile(it, filePath)
                        if (isSuccess) {
                            val filePathUri: String? = FileUtils.getFilePathFromUri(Uri.parse(filePath))
                            // Attach pdf to layout
                            if (filePathUri != null) {
                                // On a first load, a null path leaves renderer null, so showPage
                                // draws nothing.
                                openPdf(requireContext(), filePathUri)
                            }
                            showPage(pageIndex)
                            binding.btnPrevious.visibility = View.VISIBLE
                            binding.btnNext.visibility = View.VISIBLE
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun onBackPressed(): Boolean {
        navigator.popFragment()
        return true
    }

    /**
     * The renderer is released on fragment destruction rather than with the view; an IOException
     * while closing is logged instead of propagating.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            closeRenderer()
        } catch (ex: IOException) {
            Logger2.error(ex, "Exception closing document")
        }
    }

    override fun onDestroyView() {
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog follows the loading flag, which loadPolicy raises for the length of the
        // request.
        progressHelper.observeLoading(this, requireViewModel.getLoading())
        loadPolicyUrl()
        // Set up navigation button listeners
        setupClickListeners()
        validateBinding(binding)
        requireViewModel.trackEvent(TrackingEvent.MP_SCREEN_PRIVACY_POLICY)
    }

    private fun setupClickListeners() {
        binding.btnClose.setOnClickListener { handleClose() }
        binding.btnPrevious.setOnClickListener { handlePreviousClick() }
        binding.btnNext.setOnClickListener { handleNextClick() }
    }

    private fun handleClose() {
        navigator.popFragment()
    }

    /**
     * Uses the open page's index, so with no open page the click does nothing; showPage rejects
     * -1.
     */
    private fun handlePreviousClick() {
        currentPage?.let {
            showPage(it.index - 1)
        }
    }

    private fun handleNextClick() {
        currentPage?.let {
            showPage(it.index + 1)
        }
    }

    /**
     * With pageCount 3, index 2 draws the third page, enables previous, disables next (3 < 3 is
     * false) and shows "3". Index 3 or -1 returns before touching the open page, and with no
     * renderer only negative indexes are rejected.
     */
    private fun showPage(index: Int) {
        val pCount = renderer?.pageCount
        if (index < 0 || (pCount != null && index >= pCount)) {
            return
        }
        /*
         * Close the current page before opening another one.
         */
        currentPage?.close()

        // This is required because openPage throws IllegalStateException while another page of the
        // same renderer is open.
        currentPage = renderer?.openPage(index)
        currentPage?.let { page ->
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            binding.pdfImage.setImageBitmap(bitmap)
        }

        renderer?.let { pdfRenderer ->
            val pageCount = pdfRenderer.pageCount

            // Update button states
            binding.btnPrevious.isEnabled = index != 0
            binding.btnNext.isEnabled = index + 1 < pageCount

            binding.pageNumber.text = (index + 1).toString()
        }
    }
}
