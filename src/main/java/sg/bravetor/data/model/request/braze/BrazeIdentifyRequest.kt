/*
 * Describes a serializable request that pairs each user alias with an external id, plus an
 * optional merge behavior, with every property written under the snake_case JSON key given by
 * @SerialName.
 */
package sg.bravetor.data.model.request.braze

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrazeIdentifyRequest(
    @SerialName("aliases_to_identify")
    val aliasesToIdentify: List<AliasesToIdentify>,
    @SerialName("merge_behavior")
    val mergeBehavior: String?
) {
    /**
     * Each list entry links one externalId to one UserAlias.
     */
    @Serializable
    data class AliasesToIdentify(
        @SerialName("external_id")
        val externalId: String,
        @SerialName("user_alias")
        val userAlias: UserAlias
    )

    /**
     * Nested as userAlias inside each AliasesToIdentify entry.
     */
    @Serializable
    data class UserAlias(
        @SerialName("alias_label")
        val aliasLabel: String,
        @SerialName("alias_name")
        val aliasName: String
    )
}
