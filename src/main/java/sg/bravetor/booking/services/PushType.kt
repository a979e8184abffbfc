package sg.bravetor.booking.services

/** How a received push is handled: shown as a notification, or passed on silently (EvdeNia). */
enum class PushType { Notification, Silent }
