/*
 * Pairs a phone number with a flag telling whether it is pending.
 */
package sg.bravetor.data.model.entity

data class UserStatusEntity(
    val phoneNumber: String,
    val isPending: Boolean
)
