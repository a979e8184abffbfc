/*
 * Holds an integer id with an optional integer nextKey that may be null.
 */
package sg.bravetor.data.model.entity

data class NotificationKey(
    val id: Int,
    val nextKey: Int?
)
