// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.views

import android.app.Activity
import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.io.FileInputStream

/** Where the scan is shown; while extraction is off, handed-over data is ignored. */
class IxrerexScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {
    internal var extraction = true
        private set

    fun attach(scanPart: IxrerexScanPart) {
        scanPart.view = this
    }

    fun setExtraction(enabled: Boolean) {
        extraction = enabled
    }
}

class IxrerexConfirmationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/** Shows why one part was rejected; the last argument is its padding in dp. */
class IxrerexRejectView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, paddingDp: Int) :
    TextView(context, attrs, defStyleAttr) {
    init {
        val px = (paddingDp * resources.displayMetrics.density).toInt()
        setPadding(px, px, px, px)
    }
}

/** Hands a picked document file to the scan part. */
class IxrerexFileAttacher {
    private var scanPart: IxrerexScanPart? = null

    fun attach(scanPart: IxrerexScanPart) {
        this.scanPart = scanPart
    }

    fun setFileDescriptor(descriptor: ParcelFileDescriptor) {
        val bytes = descriptor.use { FileInputStream(it.fileDescriptor).readBytes() }
        scanPart?.onFile(bytes)
    }
}

/** Lets the scan part take a picture through the activity (the camera app). */
class IxrerexActivityAttacher(private val activity: Activity) {
    fun attach(scanPart: IxrerexScanPart) {
        val host = activity as? ComponentActivity ?: throw IllegalArgumentException("A ComponentActivity is needed")
        scanPart.attachActivity(host)
    }
}
