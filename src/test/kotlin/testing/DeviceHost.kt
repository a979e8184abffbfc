package testing

import android.app.Application
import braze.BrazeServerStandIn
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sg.bravetor.booking.BookingApplication

/**
 * The host's part of a phone: Google Play services and the Play Store registered in Robolectric's
 * package manager, signed with the certificate that the Play-services library itself accepts, so that
 * the app's own availability check passes unchanged; and the manifest's content providers created at
 * start, as Android does and Robolectric doesn't.
 */
object DeviceHost {
    /** Call before the Application is created (test classes marked @LazyApplication(LazyLoad.ON)). */
    fun start(): Application {
        // Braze's SDK talks to its server's stand-in, never to Braze's own servers.
        System.setProperty(BookingApplication.BRAZE_ENDPOINT, BrazeServerStandIn.start())
        // Robolectric runs no bound service and answers a bind with no binder; Firebase's session
        // service, bound while the Application starts, is refused instead, as for an unknown service.
        val instrumentation = Shadow.extract<Any>(InstrumentationRegistry.getInstrumentation())
        instrumentation.javaClass.getDeclaredMethod("declareComponentUnbindable", ComponentName::class.java)
            .apply { isAccessible = true }
            .invoke(instrumentation, ComponentName("sg.bravetor.booking", "com.google.firebase.sessions.SessionLifecycleService"))
        // Each test is a fresh install with its own files, but the app's DataStore delegate keeps the
        // store of the first test in this JVM, with any write still waiting on that test's stopped main
        // looper (DataStore runs an edit in its caller's context): the next edit would wait for ever.
        val store = Class.forName("app.flow.PreferencesStoreKt").getDeclaredField("dataStore\$delegate")
            .apply { isAccessible = true }.get(null)
        setField(store, "INSTANCE", null)
        // Compose's UI dispatcher is likewise made once per JVM, on the first test's Choreographer, which
        // Robolectric resets; and a dispatch whose callback was still posted on the last test's looper
        // leaves it marked as scheduled for ever, so no state change would recompose a screen again.
        // The work still queued in it belongs to the last test's screens and is dropped, as Robolectric
        // drops that test's looper messages: run in this test, it could throw into the app's handler.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        setField(ui, "choreographer", Choreographer.getInstance())
        setField(ui.frameClock, "choreographer", Choreographer.getInstance())
        (field(ui, "toRunTrampolined") as ArrayDeque<*>).clear()
        (field(ui, "toRunOnFrame") as MutableList<*>).clear()
        setField(ui, "scheduledTrampolineDispatch", false)
        setField(ui, "scheduledFrameDispatch", false)
        val app = RuntimeEnvironment.getApplication()
        // A phone grants the manifest's normal permissions at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        install(app, "com.google.android.gms")
        install(app, "com.android.vending")
        // The services' advertising-id service is not served by this host: a bind is refused, as
        // on a phone where it is turned off.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "${app.packageName}.FacebookInitProvider")
        return app
    }

    private fun setField(owner: Any, name: String, value: Any?) =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)

    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private fun install(app: Application, name: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            longVersionCode = 250_000_000
            applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(googleCertificate()))
        })
    }

    /** The first of the library's accepted Google certificates, read from its own table. */
    private fun googleCertificate(): ByteArray {
        val table = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val cert = table[0]!!
        return Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf")
            .apply { isAccessible = true }.invoke(cert) as ByteArray
    }
}
