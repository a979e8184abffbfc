package push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.booking2.EndTripFlow
import app.di2.BookingDetailModule
import app.di2.BookingUseCaseModule
import app.di2.CommonModule
import app.di2.ConfigModule
import app.di2.DatabaseModule
import app.di2.NetworkModule
import app.di2.PushModule
import app.di2.RefuelModule
import app.di2.ServiceModule
import backend.BackendStandIn
import booking.detail.BookingDetailFragment
import booking.remote.BookingApiRepository
import com.google.firebase.messaging.RemoteMessage
import dagger.Lazy
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import retrofit2.Retrofit
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.booking.services.GetgoFirebaseMessagingService
import sg.bravetor.booking.utils.UpdateAppBroadcastReceiver
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import testing.ComposeUi
import testing.SignedIn

/**
 * Push and background on a signed-in user's phone: pushes delivered to the manifest's FCM service,
 * a token refresh, the app-update receiver, and a booking flow that polls when its silent push does not come.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushServiceTest {

    private lateinit var user: BackendStandIn.User

    @Before
    fun setUp() {
        user = SignedIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    /**
     * A new service per call, created through its lifecycle so fields read later, such as
     * preferenceStorage, are set.
     */
    private fun service() = Robolectric.buildService(GetgoFirebaseMessagingService::class.java).create().get()

    /**
     * Each pair becomes a string extra in the bundle; the service is returned so its state can be
     * inspected.
     */
    private fun push(vararg data: Pair<String, String>): GetgoFirebaseMessagingService = service().also {
        it.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
    }

    /**
     * A getter, so the manager is fetched again on each use.
     */
    private val manager get() =
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun notifications() = shadowOf(manager).allNotifications

    @Test
    fun promoPushIsShownAndRaisesThePromoFlag() {
        // The gcm.n.e key marks the bundle as a notification message in Firebase's data format.
        val service = push("gcm.n.e" to "1", "gcm.notification.title" to "New promo", "gcm.notification.body" to "10% off", "deepLink" to "promocode")
        assertTrue(ComposeUi.await { notifications().isNotEmpty() })
        assertEquals("New promo", notifications().single().extras.getString(Notification.EXTRA_TITLE))
        // first() reads the flag's current value from the flow.
        assertTrue(runBlocking { service.preferenceStorage.observePromoFlag().first() })
    }

    @Test
    fun pushWithoutStatusActionOrDeepLinkShowsNothing() {
        // Carries no status, action or deepLink entry, so nothing must be posted.
        push("gcm.n.e" to "1", "gcm.notification.title" to "Hello", "gcm.notification.body" to "World")
        ComposeUi.idle()
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun refreshedTokenIsRegisteredWithTheBackend() {
        // The new token must reach the backend without any other call.
        service().onNewToken("fcm-token-2")
        assertTrue(ComposeUi.await { BackendStandIn.deviceToken(user) == "fcm-token-2" })
    }

    @Test
    fun bookingPushTapOpensTheBookingDetailOnItsChannel() {
        SignedIn.storeProfile(user)
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val booking = BackendStandIn.addBooking(user, vehicle, "2026-12-20T09:00:00Z", "2026-12-20T13:00:00Z")
        push("gcm.n.e" to "1", "gcm.notification.title" to "Booking", "gcm.notification.body" to "Your booking has been updated",
            "status" to "CONFIRMED", "id" to "${booking.id}", "deepLink" to "bravetor://bookingdetail?id=${booking.id}")
        assertTrue(ComposeUi.await { notifications().isNotEmpty() })
        val shown = notifications().single()
        // The booking push is posted on the GENERAL channel, which must have high importance.
        assertEquals("GENERAL", shown.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(shown.channelId).importance)

        // Sending the PendingIntent records the started activity on the application's shadow.
        shown.contentIntent.send()
        val tap = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        // setup runs the activity through create, start and resume with the tapped intent, so the
        // deep link is handled.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        assertTrue(SignedIn.shows(main, BookingDetailFragment::class.java))
        assertTrue(SignedIn.showsText(main, "SBB2345B"))
    }

    @Test
    fun brazePushIsShownByBrazeNotByTheApp() {
        // The _ab key marks a Braze payload; its t and a keys supply the title and text.
        push("_ab" to "true", "t" to "Chat", "a" to "You have a new message")
        assertTrue(ComposeUi.await { notifications().any { it.extras.getString(Notification.EXTRA_TITLE) == "Chat" } })
        // No GENERAL channel shows the app's own notification path was not taken.
        assertNull(manager.getNotificationChannel("GENERAL"))
    }

    @Test
    fun appUpdateKeepsTheStoredPreferences() {
        val app = RuntimeEnvironment.getApplication()
        val update = Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName)
        // Checks the manifest registers exactly one receiver for the update broadcast.
        assertEquals(UpdateAppBroadcastReceiver::class.java.name, app.packageManager.queryBroadcastReceivers(update, 0).single().activityInfo.name)
        // commit writes synchronously, so the file is on disk before the directory is listed.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("seen", true).commit()
        // The shared_prefs directory sits next to filesDir under the app's data directory.
        val prefs = File(app.filesDir.parent, "shared_prefs")
        val before = prefs.list()!!.toSet()

        app.sendBroadcast(update)
        ComposeUi.idle()
        // Equal name sets mean the receiver neither deleted nor added a preferences file.
        assertEquals(before, prefs.list()!!.toSet())
    }

    @Test
    fun endTripCompletesByPollingWhenItsPushDoesNotCome() {
        val vehicle = BackendStandIn.addVehicle(BackendStandIn.addCarPark("Raffles Place", "1 Raffles Place", 1.2840, 103.8510), "SBB2345B", "Honda", "Jazz")
        val booking = BackendStandIn.addBooking(user, vehicle, "2026-12-17T01:00:00Z", "2026-12-17T05:00:00Z", status = "ONGOING")
        val app = RuntimeEnvironment.getApplication()
        val prefs = CommonModule.providePreferenceStorage(app, CommonModule.provideCryptoEngine())
        val baseUrl = NetworkModule.provideBaseUrl(ConfigModule.provideLocalConfigLoader(app))
        // Declared lateinit so the authenticator's Lazy can refer to retrofit before it is
        // assigned; the lambda only reads it when the auth service is first needed.
        lateinit var retrofit: Retrofit
        retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(app, NetworkModule.provideAuthInterceptor(prefs),
            NetworkModule.provideTokenAuthenticator(prefs, Lazy { ServiceModule.provideAuthService(retrofit) }, baseUrl)), baseUrl)
        val bookings = BookingApiRepository(ServiceModule.provideBookingService(retrofit),
            BookingDetailModule.provideBookingDetailService(retrofit), RefuelModule.provideChargingService(retrofit))
        // The push processor is backed by the app's database, so the handler can wait on a silent
        // push that never comes.
        val pushes = PushModule.provideEvdeNiaProcessor(PushModule.provideEvdeNiaRepository(DatabaseModule.provideEvdeNiaDao(DatabaseModule.provideAppDatabase(app))))
        val endTrip = BookingUseCaseModule.provideBookingEndHandler(EndTripFlow(bookings), pushes, CommonModule.provideStringProvider(app))

        val result = runBlocking { endTrip.execute(CreateEndTripPayload("${booking.id}", 120)) }
        // getOrThrow rethrows a failed result, so the test fails with its cause.
        assertEquals(BookingStatus.COMPLETED, result.getOrThrow().status)
    }
}
