/*
 * Has the identify payload's three ID and alias fields, without merge behavior.
 */
package sg.bravetor.domain.models.braze

data class BrazeNewUserAliasPayload(
    val aliasLabel: String, val aliasName: String, val externalId: String
)
