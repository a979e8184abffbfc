/*
 * Immutable value holding an announcement's title, subtitle and action label text.
 */
package app.announcement

data class AnnouncementUiModel(
    val actionLabel: String,
    val subTitle: String,
    val title: String,
)
