/*
 * Receives Firebase Cloud Messaging tokens and messages for the app and passes them on. A token
 * reaches onNewToken in one of two ways: it is fetched when the service is created, or Firebase
 * pushes it later. onNewToken then reports it to AppsFlyer, saves it, registers it with the auth
 * API and gives it to Braze. Each incoming message goes to Braze first, and any message Braze does
 * not claim becomes a NotificationInfo. That NotificationInfo is tagged silent or visible and
 * handed to the injected RemoteNotificationProcessor. handleIntent sits in front of this path and
 * turns raw intent extras into a data-only message.
 */
package sg.bravetor.booking.services

import android.content.Intent
import app.common.PreferenceStorage
import app.logging.Logger2
import app.remote.api.AuthApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.AndroidEntryPoint
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import sg.bravetor.booking.models.NotificationInfo
import evdenia.sync.CreateEvent

@AndroidEntryPoint(FirebaseMessagingService::class)
class GetgoFirebaseMessagingService : Hilt_GetgoFirebaseMessagingService() {
  @Inject
  lateinit var authRepository: AuthApi

  @Inject
  lateinit var remoteNotificationProcessor: RemoteNotificationProcessor

  @Inject
  lateinit var evdeNiaProcessor: CreateEvent

  @Inject
  lateinit var preferenceStorage: PreferenceStorage

  private lateinit var localBroadcastManager: LocalBroadcastManager
  private val supervisorJob = SupervisorJob()
  /**
   * Uses the Main dispatcher, so token handling runs on the main thread; the SupervisorJob stops
   * one failed launch from cancelling the others.
   */
  private val serviceScope = CoroutineScope(Dispatchers.Main + supervisorJob)
  private val json = Json { isLenient = true }

  override fun onCreate() {
    super.onCreate()
    localBroadcastManager = LocalBroadcastManager.getInstance(this)
    // Asks for the current token on every service start, so the token is reported again even when
    // onNewToken has not fired for it.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
      handleTokenTask(task)
    }
  }

  override fun onNewToken(token: String) {
    Logger2.rootTree.verbose("Refreshed token: %s", token)
    // The four steps run in order inside one coroutine; if registerPushToken throws, the Braze
    // token is not set.
    serviceScope.launch {
      AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
      preferenceStorage.saveFirebaseToken(token)
      Logger2.rootTree.verbose("Refreshed token: %s", token)
      authRepository.registerPushToken(token)
      Braze.getInstance(applicationContext).registeredPushToken = token
    }
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)
    Logger2.rootTree.verbose("GG message title is ${remoteMessage.notification?.title}")
    Logger2.rootTree.verbose("GG message body is ${remoteMessage.notification?.body}")
    Logger2.rootTree.verbose("GG data is ${remoteMessage.data}")

    // Braze returns true for messages it handles itself, and those never reach the processor.
    if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
      return
    }

    val notificationInfo = buildNotificationInfo(remoteMessage)

    // Any message without a notification block is treated as silent; for example, data {"x":"1"}
    // with no title or body gives PushType.Silent.
    val type = if (remoteMessage.notification == null && remoteMessage.data != null) {
      Logger2.rootTree.verbose("GGFMS SILENT")
      PushType.Silent
    } else {
      Logger2.rootTree.verbose("GGFMS NOTIFICATION")
      PushType.Notification
    }

    remoteNotificationProcessor.process(notificationInfo, type)
  }

  private fun buildNotificationInfo(message: RemoteMessage): NotificationInfo {
    val data = message.data
    val title = message.notification?.title
    val body = message.notification?.body

    return NotificationInfo(data, title, body)
  }

  private fun handleTokenTask(task: Task<String>) {
    if (!task.isSuccessful) {
      Logger2.rootTree.debug("Fetching FCM registration token failed", task.exception)
      return
    }
    // The result is read only after the success check, because reading it from a failed task
    // throws.
    onNewToken(task.result)
  }

  override fun handleIntent(intent: Intent) {
    // Rebuilds the intent extras as a RemoteMessage and handles it here;
    // uses the default handling for token intents, when there are no extras or when it fails.
    if (intent.action == "com.google.firebase.messaging.NEW_TOKEN") {
      super.handleIntent(intent)
      return
    }
    try {
      intent.extras?.let { extras ->
        onMessageReceived(
          RemoteMessage.Builder("FirebaseMessagingService").apply {
            // Every extra is turned into a string through a template, so a null extra is stored as
            // the text "null".
            extras.keySet().forEach { key -> addData(key, "${extras[key]}") }
          }.build()
        )
      } ?: super.handleIntent(intent)
    } catch (e: Exception) {
      super.handleIntent(intent)
    }
  }

  companion object
}
