/*
 * Turns a received push into either a background event or a shown system notification. process
 * works on the process-wide lifecycle scope. Silent pushes go straight to the CreateEvent
 * dispatcher, while visible ones go through dispatchNotification. That method builds a
 * NotificationPayload and a BookingNotificationPayload from the data map, then picks a route from
 * the deep link and the body text. Each route sends a local broadcast for an open MainActivity and
 * posts a notification whose tap opens MainActivity with matching extras.
 */
package sg.bravetor.booking.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.PreferenceStorage
import app.logging.Logger2
import app.util.NotificationChannelHelper
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import sg.bravetor.booking.models.NotificationInfo
import sg.bravetor.booking.models.NotificationPayload
import sg.bravetor.domain.models.booking.BookingNotificationPayload
import evdenia.sync.CreateEvent

class NotificationProcessor(
  private val context: Context,
  private val preferenceStorage: PreferenceStorage,
  private val evdeNiaProcessor: CreateEvent
) : RemoteNotificationProcessor {
  private val json = Json { isLenient = true }
  private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

  override fun process(notificationInfo: NotificationInfo, pushType: PushType) {
    // Launched on the process lifecycle scope, so the work starts on the main thread and is not
    // tied to the messaging service instance that called process.
    ProcessLifecycleOwner.get().lifecycleScope.launch {
      when (pushType) {
        PushType.Notification -> dispatchNotification(notificationInfo)
        PushType.Silent -> evdeNiaProcessor.dispatch(notificationInfo.payload)
      }
    }
  }

  private suspend fun dispatchNotification(notificationInfo: NotificationInfo) {
    val notificationPayload = buildNotificationPayload(notificationInfo)
    Logger2.rootTree.verbose("Notification title : ${notificationInfo.title}")
    Logger2.rootTree.verbose("Notification body : ${notificationInfo.body}")
    Logger2.rootTree.debug(
        "NotificationPayload : " +
            json.encodeToString(notificationPayload)
    )

    // A null payload means none of status, action or deepLink was in the data, so title and body
    // are both empty and no notification is shown; for example, data {"id":"7"} alone produces
    // nothing.
    val title = notificationPayload?.title ?: ""
    val body = notificationPayload?.body ?: ""
    val deepLink = notificationPayload?.deepLink ?: ""
    Logger2.rootTree.verbose("remote message title is $title")
    Logger2.rootTree.verbose("remote message body is $body")
    Logger2.rootTree.verbose("remote data is ${notificationInfo.payload}")
    Logger2.rootTree.verbose("remote deeplink is $deepLink")
    val bookingPayload = buildBookingPayload(notificationInfo)

    // Uninstall-tracking pushes are dropped here, after both payloads are built but before any
    // broadcast or notification.
    if (notificationInfo.payload.containsKey("af-uinstall-tracking")) return
    if (title.isNotBlank() || body.isNotBlank()) {
      when {
        // These are substring matches, so a link such as "app/home/x" also takes this route.
        deepLink.contains("promocode") ||
          deepLink.contains("userstatus") ||
          deepLink.contains("home") -> {
          // Only an exact, case-insensitive "promocode" sets the flag; "app/promocode" takes this
          // route without setting it.
          if (deepLink.equals("promocode", ignoreCase = true)) {
            preferenceStorage.savePromoFlag(true)
          }
          localBroadcastManager
            .sendBroadcast(createDeepLinkIntent(deepLink, body, "view-main-activity"))
          showNotification(context, createMainActivityIntent(context) {
            Bundle().apply {
              putString("extra-deep-link", deepLink)
              putString("extra-body", body)
            }
          }, title, body)
        }
        // Checked only when the deep link matched none of the words above; the body phrases are
        // matched case-sensitively.
        matchesBookingStatus(body) -> {
          // With a null deep link, createDeepLinkIntent adds no extras, so the view-rent broadcast
          // carries only its action.
          localBroadcastManager.sendBroadcast(createDeepLinkIntent(null, null, "view-rent"))
          showNotification(context, createMainActivityIntent(context) {
            Bundle().apply {
              putParcelable("booking-payload", bookingPayload)
            }
          }, title, body)
        }
        // Catches every body that did not match the booking phrases and opens the booking detail.
        !matchesBookingStatus(body) -> {
          localBroadcastManager.sendBroadcast(createBookingIntent(bookingPayload))
          showNotification(context, createMainActivityIntent(context) {
            Bundle().apply {
              putParcelable("booking-payload", bookingPayload)
            }
          }, title, body)
        }
        else -> {
          showNotification(context, createMainActivityIntent(context) {
            Bundle().apply {
              putParcelable("notification-payload", notificationPayload)
            }
          }, title, body)
        }
      }
    }
  }

  private fun showNotification(context: Context, intent: Intent, title: String, body: String) {
    // The request code comes from the clock truncated to Int, so notifications posted in different
    // milliseconds get separate PendingIntents instead of overwriting each other's extras through
    // FLAG_UPDATE_CURRENT.
    val pendingIntent = PendingIntent.getActivity(
        context,
        System.currentTimeMillis().toInt(),
        intent,
        PendingIntent.FLAG_IMMUTABLE or
          PendingIntent.FLAG_UPDATE_CURRENT
    )

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // Called before each notification so the GENERAL channel exists before the builder refers to
    // it; this channel id must match the one given to the builder.
    NotificationChannelHelper.createNotificationChannel(
        context,
        "GENERAL",
        "GENERAL"
    )
    val notificationBuilder = NotificationCompat.Builder(context, "GENERAL")
      .setSmallIcon(R.drawable.ic_logo_white)
      .setContentText(body)
      .setColor(ContextCompat.getColor(context, R.color.green))
      .setStyle(NotificationCompat.BigTextStyle().bigText(body))
      .setAutoCancel(true)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setContentIntent(pendingIntent)
      .setSound(defaultSoundUri)
      .setCategory(NotificationCompat.CATEGORY_ALARM)
      .setChannelId("GENERAL")
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

    // With an empty title, the notification shows only the body text.
    if (title.isNotEmpty()) {
      notificationBuilder.setContentTitle(title)
    }
    // The notification id is also taken from the clock, so each post gets a new id and earlier
    // notifications stay visible.
    notificationManager.notify(
        System.currentTimeMillis().toInt(),
        notificationBuilder.build()
    )
  }

  private fun createDeepLinkIntent(deepLink: String?, body: String?, action: String): Intent {
    return Intent(action).apply {
      // The body is added only together with a non-empty deep link.
      if (!deepLink.isNullOrEmpty()) {
        putExtra("extra-deep-link", deepLink)
        putExtra("extra-body", body)
      }
    }
  }

  private fun createBookingIntent(bookingPayload: BookingNotificationPayload): Intent {
    return Intent("view-booking-detail").apply {
      putExtra("booking-payload", bookingPayload)
    }
  }

  private fun createMainActivityIntent(context: Context, extras: () -> Bundle): Intent {
    return Intent(context, MainActivity::class.java).apply {
      // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it,
      // instead of stacking another copy on top.
      addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      putExtras(extras())
    }
  }

  private fun matchesBookingStatus(body: String): Boolean {
    // These are plain substring checks on the body; "Your booking has started" matches, while
    // "Booking Has Started" does not.
    return body.contains("starts in 1 hour") ||
      body.contains("has started") ||
      body.contains("booking has ended") ||
      body.contains("is confirmed") ||
      body.contains("has been cancelled")
  }

  private fun buildBookingPayload(notificationInfo: NotificationInfo): BookingNotificationPayload {
    return notificationInfo.payload.let {
      BookingNotificationPayload(
          id = it["id"],
          key = it["key"],
          type = it["type"],
          sound = it["sound"],
          deeplink = it["deepLink"],
          title = it["title"],
          body = it["body"]
      )
    }
  }

  private fun buildNotificationPayload(notificationInfo: NotificationInfo): NotificationPayload? {
    // A payload is built only if at least one of these keys is present; its title and body come
    // from the notification block, not from the data map.
    return if (notificationInfo.payload.containsKey("status") ||
        notificationInfo.payload.containsKey("action") ||
        notificationInfo.payload.containsKey("deepLink")
    ) {
      NotificationPayload(
          status = notificationInfo.payload["status"],
          action = notificationInfo.payload["action"],
          title = notificationInfo.title,
          body = notificationInfo.body,
          deepLink = notificationInfo.payload["deepLink"],
      )
    } else {
      null
    }
  }

  companion object
}
