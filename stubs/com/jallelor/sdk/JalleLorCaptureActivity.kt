// Stand-in for the JalleLor face-capture SDK capture screen (not in the project nor served): asks the camera app for one picture and judges its brightness.
package com.jallelor.sdk

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

class JalleLorCaptureActivity : ComponentActivity() {

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        val state = judge(bitmap)
        // The picture goes to the vendor's server, which keeps the verdict for the session
        if (state !is JalleLor.JalleLorState.Cancelled) JalleLorServer.judged(intent.getStringExtra(EXTRA_TOKEN).orEmpty(), state is JalleLor.JalleLorState.Success)
        JalleLor.update(state)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) takePicture.launch(null)
    }

    private fun judge(bitmap: Bitmap?): JalleLor.JalleLorState {
        if (bitmap == null) return JalleLor.JalleLorState.Cancelled
        if (bitmap.width == 0 || bitmap.height == 0) return JalleLor.JalleLorState.Failure(JalleLor.FailureReason.UNKNOWN)
        // Mean luma over a 16x16 sample grid.
        var sum = 0.0
        var n = 0
        for (y in 0 until 16) for (x in 0 until 16) {
            val c = bitmap.getPixel(x * bitmap.width / 16, y * bitmap.height / 16)
            sum += 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)
            n++
        }
        val luma = sum / n
        return when {
            luma < 40 -> JalleLor.JalleLorState.Failure(JalleLor.FailureReason.TOO_DARK)
            luma > 230 -> JalleLor.JalleLorState.Failure(JalleLor.FailureReason.TOO_BRIGHT)
            else -> JalleLor.JalleLorState.Success(bitmap)
        }
    }

    companion object {
        const val EXTRA_TOKEN = "jallelor.token"
    }
}
