package app.common2

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets this app post notifications (the system's per-app switch). */
object NotificationPermissions {
    fun isEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
