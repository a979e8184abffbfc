package ixrerex.liveness

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraUtils
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.PreviewProperties
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.log.LogUtils
import com.ixrerex.core.environment.CpuInfo
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.jvision.jvcorejava.swig.ImageSource
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Basic ExtractionClient that uses a thread pool to process extractions in parallel
 * and saves the images to disk
 *
 * @param context Surrounding context
 * @param imageClass Subclass of [ImageData] object to instantiate as extraction result
 * @param sessionKey Session key passed on when saving the images
 * @param compressFormat Compress Format to store the images
 * @param quality Image compression quality
 * @param mimeType Mime type to store with the images
 * @param fileType File type to store with the images
 */
class LivenessExtractionClient<T : ImageData>(
    context: Context,
    private val imageClass: Class<T>,
    private val sessionKey: AuthorizationModel.SessionKey,
    private val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.WEBP,
    private val quality: Int = 95,
    private val mimeType: String = "image/webp",
    private val fileType: String = "WEBP") : ExtractionClient<T> {
    private val dataDirectory: File
    private var executor: ExecutorService? = null

    init {
        dataDirectory = Environment.getDataDirectory(context)
    }

    override fun extract(
        imageSource: ImageSource,
        previewProperties: PreviewProperties,
        metaData: Frame.MetaData,
        extractionArea: Rect): T {
        // first, make sure our executor is up and running
        ensureStarted()

        // determine file name and store
        val fileName = String.format(Locale.ENGLISH, "tmp_%d", metaData.timeStamp)
        // The name comes only from the frame timestamp, so two frames with the same timestamp
        // share one file path.
        val file = File(dataDirectory, fileName)

        // model that is just returned immediately
        val data = imageClass.newInstance()
        data.path = file.absolutePath
        data.size.width = imageSource.Width()
        data.size.height = imageSource.Height()
        data.mimeType = mimeType
        data.fileType = fileType
        data.timestamp = metaData.timeStamp

        // submit to saving immediately
        executor?.submit {
            saveExtractedImage(imageSource, previewProperties, metaData,
                extractionArea, file)
        }

        // This returns before the image is written. The path may not exist yet, and stays missing
        // if the bitmap is null or saving fails.
        return data
    }

    /**
     * creates the executor
     */
    fun start() {
        // Any previous pool is stopped without waiting, so saves still queued on it are dropped.
        shutdown(false)
        // Half the CPU count, but at least two threads: 8 cores give 4, while 2 or 3 cores give 2.
        val parallelExtractions = (CpuInfo.getCpuCount() / 2).coerceAtLeast(2)
        executor = Executors.newFixedThreadPool(parallelExtractions)
    }

    override fun shutdown(blocking: Boolean) {
        if (!blocking) {
            executor?.shutdownNow()
        } else {
            try {
                executor?.run {
                    shutdown()
                    // Queued saves get up to 20 seconds to finish before running ones are
                    // interrupted.
                    if(!awaitTermination(20, TimeUnit.SECONDS)) {
                        shutdownNow()
                    }
                }
            } catch (e: InterruptedException) {
                executor?.shutdownNow()
                // Restore the interrupt flag so the caller still sees the interruption.
                Thread.currentThread().interrupt()
            }
        }
    }

    private fun ensureStarted() {
        // shutdown never resets executor to null, so after a shutdown this starts no new pool;
        // only start() does.
        if (executor == null) {
            start()
        }
    }

    private fun saveExtractedImage(
        imageSource: ImageSource,
        previewProperties: PreviewProperties,
        metaData: Frame.MetaData,
        extractionArea: Rect,
        file: File) {
        try {
            val bitmap = CameraUtils.getBitmap(imageSource, previewProperties, metaData, extractionArea)
            if (bitmap != null) {
                if (Log.isLogEnabledForLevel(Log.LogLevel.VERBOSE)) {
                    LogUtils.dumpImageInSubfolder(bitmap, "LivenessExtractionClient", compressFormat, quality, "${IxrerexCredentialPart.FACE}_${file.name}")
                }

                CameraUtils.saveBitmap(bitmap, file, compressFormat, quality, sessionKey)
                // Recycling frees the pixel memory right away instead of waiting for the frame's
                // bitmap to be collected.
                bitmap.recycle()
            }
        } catch (ex: Exception) {
            Log.printStackTrace(ex)
        } catch (ex: OutOfMemoryError) {
            Log.printStackTrace(ex)
            System.gc()
        }
    }
}
