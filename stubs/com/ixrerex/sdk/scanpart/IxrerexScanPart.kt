// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.scanpart

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexScanView
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Reads the parts of one credential in turn. Documents have no camera here, so they fall back to a
 * PDF file (ATTACH_FILE); a face is one picture from the camera app (ATTACH_ACTIVITY).
 */
class IxrerexScanPart internal constructor(
    private val credential: IxrerexCredential,
    private val parts: List<IxrerexCredentialPart>,
    val scanMode: IxrerexScanMode,
    private val listener: IxrerexScanPartInterface
) {
    private val main = Handler(Looper.getMainLooper())
    private val captured = linkedMapOf<IxrerexCredentialPart, ByteArray>()
    private var index = 0
    private var finished = false
    internal var view: IxrerexScanView? = null
    internal var rejected: Map<IxrerexCredentialPart, String> = emptyMap()
        private set

    val hasFallback: Boolean get() = scanMode == IxrerexScanMode.DOCFINDER

    internal val currentPart: IxrerexCredentialPart get() = parts[index]

    private fun step(step: IxrerexScanStep, data: Any?) = main.post { if (!finished) listener.onScanStep(step, data) }

    fun start() {
        if (finished) return
        step(IxrerexScanStep.PREPARE, null)
        step(IxrerexScanStep.STARTED, currentPart)
        step(IxrerexScanStep.SCAN_VIEW, null)
        if (scanMode != IxrerexScanMode.DOCFINDER) step(IxrerexScanStep.ATTACH_ACTIVITY, null)
    }

    /** With no camera, a document is read from a file the app picks. */
    fun fallback() {
        if (finished || !hasFallback) return
        main.post { if (!finished) listener.onUpdate(IxrerexScanUpdate.FALLBACK, IxrerexFallbackReason.CAMERA_UNAVAILABLE) }
        step(IxrerexScanStep.ATTACH_FILE, null)
    }

    fun finish() {
        finished = true
        view = null
    }

    internal fun onFile(bytes: ByteArray) {
        if (finished || view?.extraction == false) return
        val isPdf = bytes.size > 5 && String(bytes, 0, 5, Charsets.US_ASCII) == "%PDF-"
        if (!isPdf) {
            rejected = mapOf(currentPart to "The file is not a PDF document")
            step(IxrerexScanStep.REJECT_VIEW, rejected)
            return
        }
        accept(bytes)
    }

    internal fun attachActivity(activity: ComponentActivity) {
        if (finished) return
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Void?>
        launcher = activity.activityResultRegistry.register(
            "ixrerex-face-" + UUID.randomUUID(), ActivityResultContracts.TakePicturePreview()
        ) { bitmap ->
            launcher.unregister()
            onPicture(bitmap)
        }
        launcher.launch(null)
    }

    private fun onPicture(bitmap: Bitmap?) {
        if (finished) return
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) {
            step(IxrerexScanStep.RETRY, IxrerexRetryReason(2, "No face picture was taken"))
            return
        }
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        accept(png)
    }

    private fun accept(bytes: ByteArray) {
        captured[currentPart] = bytes
        rejected = emptyMap()
        step(IxrerexScanStep.IMAGE_TAKEN, currentPart)
        if (index < parts.size - 1) {
            index++
            step(IxrerexScanStep.NEXT_PART, currentPart)
        } else {
            step(IxrerexScanStep.PROCESSING, null)
            step(IxrerexScanStep.CONFIRMATION_VIEW, LinkedHashMap(captured))
        }
    }

    internal fun confirm() {
        if (finished) return
        credential.controller.onCaptured(credential.info, LinkedHashMap(captured))
        step(IxrerexScanStep.CAN_FINISH, null)
    }

    /** Drops the last part read and reads it again. */
    internal fun retake() {
        if (finished) return
        captured.remove(currentPart)
        start()
    }
}
