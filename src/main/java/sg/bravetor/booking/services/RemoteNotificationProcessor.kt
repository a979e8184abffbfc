package sg.bravetor.booking.services

import sg.bravetor.booking.models.NotificationInfo

/** Handles a received push by its [PushType] (NotificationProcessor). */
interface RemoteNotificationProcessor {
  fun process(notificationInfo: NotificationInfo, pushType: PushType)
}
