/*
 * Serializable request body holding a list of user aliases, whose JSON keys come from the
 * snake_case @SerialName values.
 */
package sg.bravetor.data.model.request.braze

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrazeNewUserAliasRequest(
    @SerialName("user_aliases") val userAliases : List<UserAlias>,
){
    /**
     * Each entry pairs an alias label and name with the external id it maps to, and all three must
     * be non-null strings.
     */
    @Serializable
    data class UserAlias(
        @SerialName("alias_label") val aliasLabel: String,
        @SerialName("alias_name") val aliasName: String,
        @SerialName("external_id") val externalId: String,
    )
}
