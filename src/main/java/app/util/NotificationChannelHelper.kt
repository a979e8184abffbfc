package app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationChannelHelper {
  /**
   * Creates the channel at IMPORTANCE_HIGH only when the id is unused. An existing channel keeps
   * its name, description and importance, so changed arguments have no effect.
   */
  fun createNotificationChannel(
    context: Context,
    id: String,
    name: String,
    description: String? = null
  ) {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val existingChannel =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(
          id
        )
      if (existingChannel == null) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(id, name, importance)
        // A null description leaves the channel's description unset.
        if (description != null) {
          channel.description = description
        }
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        val notificationManager =
          context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
      }
    }
  }
}
