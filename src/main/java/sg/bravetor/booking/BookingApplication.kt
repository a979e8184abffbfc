package sg.bravetor.booking

import android.app.Application
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp

/**
 * The program's Application: the root of the Hilt graph. Library manifests are not merged into
 * this build, so Firebase's init provider does not run and the default app is started here.
 */
@HiltAndroidApp(Application::class)
class BookingApplication : Hilt_BookingApplication() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }
}
