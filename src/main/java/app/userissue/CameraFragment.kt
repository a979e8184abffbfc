/*
 * Runs a camera screen that captures one photo, stamps the capture date onto it and submits it
 * with the damage details passed in its arguments. Arguments are read in onCreate, the view wiring
 * in onViewCreated asks for permissions and then starts CameraX. A capture first creates the
 * target file, then CameraX saves into it, and the save callback compresses it, draws the date,
 * writes a gallery copy and switches the layout from live preview to the captured image. The
 * shared captureTime keeps the file name, the watermark and the gallery name on one timestamp.
 * Submitting hands photoFile to the view model, and its success event reports back through the
 * "photo_taken" fragment result.
 */
package app.userissue

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.OrientationEventListener
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui2.BackPressHandler
import app.binding3.CameraScreenBinding as FragmentCameraBinding
import app.alert.createAlertDialog
import app.reportissue.ReportBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import event.EventObserver
import javax.inject.Inject
import extensions.OrientationUtils
import extensions.setGoneUnless
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.logging.datadog.DatadogLogger
import app.common.PermissionHelper
import app.common2.LoadingDialog
import reportissue.R
import app.viewbinding.viewBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@AndroidEntryPoint(ReportBaseFragment::class)
class CameraFragment : Hilt_CameraFragment(R.layout.fragment_camera), BackPressHandler, EventObserver<Any> {
    private val binding by viewBinding(FragmentCameraBinding::bind)
    private val viewModel: UserIssueReportViewModel by viewModels()
    override fun provideViewModel(): UserIssueReportViewModel? {
        return viewModel
    }

    /**
     * Set once the camera provider is ready; until then takePhoto returns without doing anything.
     */
    private var imageCapture: ImageCapture? = null
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Assigned only after bindToLifecycle succeeds, which is why the torch click checks
     * isInitialized before using it.
     */
    private lateinit var cameraControl: CameraControl
    /**
     * Holds the file from the latest capture attempt and is replaced on each takePhoto, so
     * submitPhoto always sends the most recent file.
     */
    private var photoFile: File? = null
    /**
     * Mirrors the torch state that was last requested, and drives which flash background is shown.
     */
    private var torchEnabled = false
    /**
     * Epoch millis set at the start of each capture; createImageFile, timestampItAndSave and
     * saveBitmapToGallery all format this one value.
     */
    private var captureTime: Long = 0

    private var description = ""
    private var sides = ""
    private var damageType = ""
    private var bookingId = ""
    private var isFromVsrReport = false

    @Inject
    lateinit var progressHelper: LoadingDialog
    private var orientationListener: OrientationEventListener? = null
    private var sideList = listOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing argument strings fall back to "", and a missing boolean reads as false; the
            // keys must match those written in newInstance.
            description = it.getString("DESCRIPTION") ?: ""
            sides = it.getString("SIDES") ?: ""
            damageType = it.getString("DAMAGE_TYPE") ?: ""
            bookingId = it.getString("BOOKING_ID") ?: ""
            isFromVsrReport = it.getBoolean("IS_FROM_VSR_REPORT")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
        applyBinding(binding)
    }

    /**
     * Dismisses the loading dialog, stops the executor and the orientation listener before the
     * view goes away.
     */
    override fun onDestroyView() {
        progressHelper.dismiss()
        cameraExecutor.shutdown()
        orientationListener?.disable()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Posts is_photo_taken = false so the caller learns the screen closed without a submitted
        // photo.
        setFragmentResult("photo_taken", bundleOf("is_photo_taken" to false))
        return false
    }

    override fun onEvent(event: Any) = onViewEvent(event as ReportState)
    fun onViewEvent(event: ReportState) {
        when (event) {
            is ReportState.SuccessState -> {
                // A successful report is the only path that posts true; every other state is
                // ignored here.
                setFragmentResult("photo_taken", bundleOf("is_photo_taken" to true))
                navigator.popCurrent()
            }

            else -> {}
        }
    }

    private fun applyBinding(binding: FragmentCameraBinding): Unit {}

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires. If any requested permission is denied, the request is made
     * again rather than starting the camera.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                startCamera()
            } else {
                requestCameraPermission()
            }
        }

    private fun requestCameraPermission() {
        // When the helper returns true the camera starts at once; otherwise startCamera runs only
        // from the launcher callback after every permission is granted.
        if (requestPermissionsWithRationale(
                PermissionHelper.cameraStoragePermissions,
                permissionLauncher,
                getString(R.string.title_camera_permission_required)
            )
        ) {
            startCamera()
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // For captureTime 0 in UTC this gives a prefix like "1970-01-01-00-00-00-000".
        val timeStamp: String = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(captureTime)
        // Uses the first app-specific external Pictures directory, so no storage permission is
        // needed to write there. A null entry leaves directory null and the method returns null.
        val directoryPath = ContextCompat.getExternalFilesDirs(requireContext(), Environment.DIRECTORY_PICTURES).firstOrNull()
            ?.let { it.absolutePath + "/" + getString(R.string.folder_name) }
        val directory = directoryPath?.let { File(it) }

        if (directory != null && !directory.exists() && directory.mkdirs()) {
            Logger2.rootTree.debug("Folder Create -> Success")
        } else {
            Logger2.rootTree.debug("Folder Create -> Failure")
        }

        // createTempFile adds a unique number between the timestamp prefix and ".jpeg", so two
        // captures in the same millisecond still get different files. It creates the file on disk,
        // which is what lets takePhoto's exists() check pass.
        return directory?.let { File.createTempFile(timeStamp, ".jpeg", it) }?.also { imageFile ->
            val imagePath = imageFile.absolutePath.substring(0, imageFile.absolutePath.lastIndexOf(File.separator))

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.saveImageDirectory(bookingId, imagePath)
            }
        }
    }

    private fun setupViews() {
        progressHelper.observeLoading(this, viewModel.loadingState)
        requireActivity().actionBar?.hide()
        requestCameraPermission()
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Splitting never returns an empty list: "" gives [""], so sideList[0] is always safe. For
        // "FrontLeft.RearRight" only "FrontLeft" is used here and in submitPhoto.
        sideList = sides.split(".")
        // Splits camel case into words, e.g. "FrontLeft" -> "Front Left"
        binding.subtitleText.text = sideList[0]
            .replace(
                "(?<=.)([A-Z])".toRegex(),
                " $1"
            )
            .replaceFirstChar { it.uppercase() }
        // The note is hidden when the screen was opened from the VSR report.
        binding.tvCameraNote.setGoneUnless(!isFromVsrReport)
    }

    private fun setupClickListeners() {
        binding.ivCaptureButton.setOnClickListener { takePhoto() }
        binding.imageView.setOnClickListener {
            // The close button either leaves the screen, when the live preview is showing, or goes
            // back to the preview to retake, when a captured image is showing.
            if (binding.viewFinder.visibility == View.VISIBLE) {
                setFragmentResult("photo_taken", bundleOf("is_photo_taken" to false))
                navigator.popCurrent()
            } else {
                showCameraPreview()
            }
        }
        binding.imageView4.setOnClickListener {
            // Ignores taps until the camera has been bound.
            if (!::cameraControl.isInitialized) return@setOnClickListener
            torchEnabled = !torchEnabled
            cameraControl.enableTorch(torchEnabled)
            if (torchEnabled) {
                binding.imageView4.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_flash_on)
            } else {
                binding.imageView4.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_flash_off)
            }
        }
        binding.button.setOnClickListener { showCameraPreview() }
        binding.button2.setOnClickListener { submitPhoto() }
    }

    /**
     * The captured image view is hidden here, but showCapturedImage does not make it visible;
     * onImageSaved does that after the image is set.
     */
    private fun showCameraPreview() {
        binding.ivCaptureButton.visibility = View.VISIBLE
        binding.viewFinder.visibility = View.VISIBLE
        binding.clActionCamera.visibility = View.VISIBLE
        binding.clActionImage.visibility = View.GONE
        binding.ivCapture.visibility = View.GONE
    }

    private fun showCapturedImage() {
        binding.ivCaptureButton.visibility = View.GONE
        binding.viewFinder.visibility = View.GONE
        binding.clActionCamera.visibility = View.GONE
        binding.clActionImage.visibility = View.VISIBLE
    }

    private fun startCamera() {
        Logger2.rootTree.debug("startCamera")
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor because it touches the preview view and binds to
        // the fragment lifecycle.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            imageCapture = ImageCapture.Builder().build()
            orientationListener?.let {
                OrientationUtils.attach(it, requireContext(), imageCapture)
            }
            orientationListener?.enable()
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Unbinding first lets a second startCamera call, such as after a late permission
                // grant, rebind without clashing with use cases that are already bound.
                cameraProvider.unbindAll()
                // Binding to the fragment means CameraX opens and closes the back camera as the
                // fragment starts and stops.
                val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                cameraControl = camera.cameraControl
            } catch (exc: Exception) {
                Logger2.rootTree.error(exc, "Camera: Use case binding failed")
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun takePhoto() {
        (imageCapture ?: return).run {
            // Set before createImageFile because the file name is built from it.
            captureTime = System.currentTimeMillis()
            this@CameraFragment.photoFile =
                try {
                    createImageFile()
                } catch (e: IOException) {
                    DatadogLogger.logErrorWithAttributes(
                        "[createImageFile] VSR take picture error",
                        e,
                        mapOf("Error" to "Create Image File Failed")
                    )
                    return
                }
            this@CameraFragment.photoFile?.apply {
                if (!exists()) {
                    Logger2.rootTree.e("File does not exist: ${this@CameraFragment.photoFile}")
                    DatadogLogger.logErrorWithAttributes(
                        "[compressFile?.exists()] VSR take picture error",
                        FileNotFoundException("File does not exist: ${this@CameraFragment.photoFile}"),
                        mapOf("Error" to "File does not exist: ${this@CameraFragment.photoFile}")
                    )
                    return
                }
            }
            // Local copy so that the callbacks below capture this file even if a later capture
            // replaces the field.
            val photoFile = this@CameraFragment.photoFile ?: return
            viewModel.resetState()
            val options = ImageCapture.OutputFileOptions.Builder(photoFile).build()
            takePicture(
                options,
                ContextCompat.getMainExecutor(requireContext()),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                        Logger2.rootTree.error(exc, "Camera: Photo capture failed: ${exc.message}")
                        DatadogLogger.logErrorWithAttributes(
                            "[OnImageSavedCallback] VSR take picture error",
                            exc,
                            mapOf("File Name" to photoFile.name)
                        )
                        viewModel.resetState()
                        // After the fragment detaches, childFragmentManager can no longer show the
                        // dialog, so only the logging and the reset run.
                        if (!isAdded) return

                        createAlertDialog(
                            title = getString(R.string.generic_error),
                            subTitle = getString(R.string.camera_error_take_photo),
                            icon = R.raw.error,
                            action = getString(R.string.generic_ok_got_it) to {},
                        ).show(childFragmentManager, "ErrorDialog")
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        // The save callback can arrive after the view is destroyed, when there is
                        // no view lifecycle to launch on.
                        if (view == null) return
                        // Compression and file I/O run in a coroutine tied to the view, so they
                        // are cancelled with it.
                        viewLifecycleOwner.lifecycleScope.launch {
                            val compressFile = compressPhoto(photoFile)

                            val imageUri = compressFile.toUri()

                            // Runs after compression and rewrites the same file with the date
                            // drawn in, so both the submitted file and the gallery copy carry the
                            // watermark.
                            timestampItAndSave(photoFile)
                            binding.ivCapture.visibility = View.VISIBLE
                            binding.ivCapture.setImageURI(imageUri)
                            viewModel.resetState()
                            showCapturedImage()
                            Logger2.rootTree.debug("Saved Uri $imageUri")
                        }
                    }
                }
            )
        }
    }

    private suspend fun compressPhoto(photoFile: File): File {
        return Compressor.compress(requireContext(), photoFile) {
            default()
            // destination points the output back at the captured file instead of a separate copy.
            destination(photoFile)
        }
    }

    private fun timestampItAndSave(photoFile: File) {
        val bitmap: Bitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
        // A decoded bitmap cannot be drawn on, so the image is copied into a new mutable ARGB_8888
        // bitmap of the same size.
        val mutableBitmap: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(mutableBitmap)
        var paint: Paint = Paint()
        val strokePaint: Paint = Paint()
        val dateText: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(captureTime)
        // Scales the text with the image: a 4000x3000 photo gives (4000 + 3000) * 0.02 = 140 px.
        val textSize: Float = (bitmap.width + bitmap.height) * .02f
        paint.setTextSize(textSize)
        paint.setColor(Color.WHITE)
        paint.setStyle(Paint.Style.FILL)
        strokePaint.setTextSize(textSize)
        strokePaint.setColor(Color.BLACK)
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE)
        strokePaint.strokeWidth = 5f
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeMiter = 10f
        strokePaint.strokeCap = Paint.Cap.ROUND
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // Used as the text baseline, so the date sits near the top-left corner, 20 px from the
        // left edge.
        val lineHeight: Float = 15f + paint.measureText("yY")
        // Black outline first, then white fill on top, so the date stays readable
        canvas.drawText(dateText, 20f, lineHeight, strokePaint)
        canvas.drawText(dateText, 20f, lineHeight, paint)
        try {
            // Quality 100 overwrites the compressed file with a re-encoded JPEG, so it can end up
            // larger than the compressed output.
            FileOutputStream(photoFile).use { outputStream ->
                mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            // Only FileNotFoundException is caught; a failure to open the file skips the gallery
            // copy as well.
            saveBitmapToGallery(mutableBitmap)
        } catch (e: FileNotFoundException) {
            Logger2.rootTree.e(e.message)
            DatadogLogger.logErrorWithAttributes(
                "[timestampItAndSave] VSR take picture error",
                e,
                mapOf("Date Watermark" to dateText)
            )
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap) {
        // Uses the same captureTime pattern as the temp file prefix, so the gallery entry and the
        // app file share the timestamp.
        val displayName = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(captureTime)
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from API 29; on older versions the image goes to the
            // collection's default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + getString(R.string.folder_name)
                )
            }
        }

        val imageUri = requireContext().contentResolver.insert(collection, contentValues)

        // If the insert returns null, nothing is written and nothing is logged.
        imageUri?.let {
            var exception: Throwable? = null
            try {
                requireContext().contentResolver.openOutputStream(it)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } catch (e: IOException) {
                exception = e
            }

            // The exception is kept and logged after the try, together with the URI of the entry
            // that failed.
            exception?.let { exc ->
                Logger2.rootTree.e(exc.message)
                DatadogLogger.logErrorWithAttributes(
                    "[imageUri Exception] VSR take picture error",
                    exc,
                    mapOf("File Uri" to imageUri)
                )
            }
        }
    }


    private fun submitPhoto() {
        viewModel.submitReport(
            isFromVsrReport,
            bookingId,
            sideList[0],
            damageType,
            description,
            photoFile ?: return
        )
    }

    companion object Factory {
        fun newInstance(
            desc: String,
            sides: String,
            damageType: String,
            bookingId: String,
            isFromVsrReport: Boolean = false
        ): CameraFragment =
            CameraFragment().apply {
                // Keys must stay in step with those read in onCreate.
                arguments = Bundle().apply {
                    putString("DESCRIPTION", desc)
                    putString("SIDES", sides)
                    putString("DAMAGE_TYPE", damageType)
                    putString("BOOKING_ID", bookingId)
                    putBoolean("IS_FROM_VSR_REPORT", isFromVsrReport)
                }
            }
    }
}
