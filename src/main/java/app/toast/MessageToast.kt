package app.toast

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.binding.LayoutToastBinding
import sg.bravetor.booking.R

/**
 * A short message in the app's toast bar (layout_toast); an error message sits on the error colour.
 * The toast is closed after [timeout] milliseconds.
 */
object MessageToast {

    fun show(activity: Activity, message: String, isError: Boolean, timeout: Long) {
        val binding = LayoutToastBinding.bind(activity.layoutInflater.inflate(R.layout.layout_toast, null))
        binding.tvMessage.text = message
        binding.lyContainer.setBackgroundColor(
            if (isError) activity.getColor(R.color.errorContainer) else Color.DKGRAY
        )
        val toast = Toast(activity)
        @Suppress("DEPRECATION")
        toast.view = binding.root
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
        Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, timeout)
    }
}
