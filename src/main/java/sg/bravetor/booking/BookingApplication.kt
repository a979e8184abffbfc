package sg.bravetor.booking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.deeplink.DefaultDeeplinkHandler
import app.di2.LiveChatModule
import app.livechat.LiveChatManager
import app.logging.Logger2
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.FirebaseApp
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sg.bravetor.booking.livechat.LiveChatException

/**
 * The program's Application: the root of the Hilt graph. Library manifests are not merged into
 * this build, so Firebase's init provider does not run and the default app is started here.
 */
@HiltAndroidApp(Application::class)
class BookingApplication : Hilt_BookingApplication() {
    override fun onCreate() {
        super.onCreate()
        // Braze's SDK endpoint: the system property "braze_endpoint" when set (tests point it at the Braze stand-in), else the SDK's own.
        System.getProperty(BRAZE_ENDPOINT)?.let { Braze.configure(this, BrazeConfig.Builder().setCustomEndpoint(it).build()) }
        FirebaseApp.initializeApp(this)
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(DefaultDeeplinkHandler())
        // Braze opens a session with the first activity; its start fetches the server config that turns content cards on.
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        startLiveChat()
    }

    /** The app config (bundled, then Firebase Remote Config) loads at start. Live chat runs through Zendesk; the provider works with the activity most recently created. */
    private fun startLiveChat() {
        val liveChat = EntryPointAccessors.fromApplication(this, LiveChatModule.LiveChatEntryPoint::class.java)
        val zendeskChatManager = liveChat.zendeskChatManager()
        // The settings read the store on every access, so the values arrive as this load ends.
        CoroutineScope(Dispatchers.IO).launch { liveChat.configStore().load() }
        try {
            LiveChatManager.initialize(mapOf("Zendesk" to zendeskChatManager), liveChat.appConfig(), liveChat.analyticsLogger())
        } catch (e: LiveChatException) {
            Logger2.e("Error Zendesk " + e.localizedMessage)
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                zendeskChatManager.setActivity(activity)
            override fun onActivityDestroyed(activity: Activity) {
                if (zendeskChatManager.getActivity() === activity) zendeskChatManager.setActivity(null)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        const val BRAZE_ENDPOINT = "braze_endpoint"
    }
}
