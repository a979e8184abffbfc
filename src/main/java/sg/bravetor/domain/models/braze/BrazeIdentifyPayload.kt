/*
 * Links an external ID to an alias label and name; merge behavior is optional.
 */
package sg.bravetor.domain.models.braze

data class BrazeIdentifyPayload(
    val externalId: String, val aliasLabel: String, val aliasName: String, val mergeBehavior: String?
)
