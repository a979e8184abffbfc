package push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.di2.NetworkModule
import backend.BackendStandIn
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import sg.bravetor.booking.services.GetgoFirebaseMessagingService
import testing.ComposeUi
import testing.DeviceHost

/** The FCM message service as the manifest registers it: a visible push becomes a notification. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushServiceTest {

    @Before
    fun setUp() {
        System.setProperty(NetworkModule.BASE_URL, BackendStandIn.start())
        DeviceHost.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private fun push(vararg data: Pair<String, String>): GetgoFirebaseMessagingService {
        val service = Robolectric.buildService(GetgoFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        return service
    }

    private fun notifications() = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    ).allNotifications

    @Test
    fun promoPushIsShownAndRaisesThePromoFlag() {
        val service = push("gcm.n.e" to "1", "gcm.notification.title" to "New promo", "gcm.notification.body" to "10% off", "deepLink" to "promocode")
        assertTrue(ComposeUi.await { notifications().isNotEmpty() })
        assertEquals("New promo", notifications().single().extras.getString(Notification.EXTRA_TITLE))
        assertTrue(runBlocking { service.preferenceStorage.observePromoFlag().first() })
    }

    @Test
    fun pushWithoutStatusActionOrDeepLinkShowsNothing() {
        push("gcm.n.e" to "1", "gcm.notification.title" to "Hello", "gcm.notification.body" to "World")
        ComposeUi.idle()
        assertTrue(notifications().isEmpty())
    }
}
