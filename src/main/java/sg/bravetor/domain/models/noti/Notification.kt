/*
 * Notification record compared through DomainModel: same item when ids match, same contents when
 * every field matches.
 */
package sg.bravetor.domain.models.noti

import sg.bravetor.domain.models.DomainModel

data class Notification(
    val id: String,
    val userId: String,
    val notificationType: Int?,
    val notificationKey: String,
    val notificationTitle: String,
    val notificationMessage: String,
    val notificationDate: String,
    var isRead: Boolean,
    var isAnnouncement: Boolean,
    var isSelected : Boolean = false
) : DomainModel<Notification> {
    /**
     * Equality covers the mutable isRead and isSelected, so flipping either changes contents while
     * the id still matches.
     */
    override fun areContentsTheSame(item: Notification): Boolean {
        return this == item
    }

    override fun areItemsTheSame(item: Notification): Boolean {
        return this.id == item.id
    }
}
