package sg.bravetor.booking

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.di2.NetworkModule
import backend.BackendStandIn
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sg.bravetor.booking.entry.initial.InitialActivity
import testing.ComposeUi
import testing.DeviceHost
import java.io.File
import kotlin.system.exitProcess

/** Not picked up by surefire (name). Starts the app from its launcher activity with the backend
 *  stand-in running, as on a new phone, and prints what it shows (PNG where native graphics run):
 *  mvn -B test-compile exec:exec@run */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRun {
    @Test
    fun start() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        DeviceHost.start()
        val activity: Activity = Robolectric.buildActivity(InitialActivity::class.java).setup().get()
        // The splash is taken as over once the activity finishes, starts another activity, or
        // holds more than one fragment; await's result is ignored, so after 60 s the run still
        // prints whatever is there.
        ComposeUi.await { activity.isFinishing || shadowOf(activity).peekNextStartedActivity() != null ||
            (activity as FragmentActivity).supportFragmentManager.fragments.size > 1 } // past the splash
        show(activity)
        // nextStartedActivity takes off the queue the intent that peekNextStartedActivity only
        // looked at, so it is read here once, after show has printed the screen.
        shadowOf(activity).nextStartedActivity?.let { println("started: ${it.component?.className}") }
        BackendStandIn.stop()
    }

    private fun show(activity: Activity) {
        println("activity: ${activity.javaClass.name}")
        if (activity is FragmentActivity) activity.supportFragmentManager.fragments
            .forEach { println("fragment: ${it.javaClass.name}") }
        val root = activity.window.decorView
        texts(root).forEach { println("text: $it") }
        ComposeUi.texts(activity).forEach { println("text: $it") }
        // The screenshot is drawn only on an x86-64 host and only when the decor view has been
        // laid out with a nonzero width.
        if (System.getProperty("os.arch") in setOf("amd64", "x86_64") && root.width > 0) {
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val out = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${out.absolutePath}")
        }
    }

    /**
     * A hidden view's whole subtree is skipped, and TextView texts that are blank are dropped.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

fun main() {
    val result = JUnitCore.runClasses(StartRun::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
