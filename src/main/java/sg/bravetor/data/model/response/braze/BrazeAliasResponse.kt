/*
 * Decodes the aliases_processed key into aliasesProcessed; neither field has a default, so both
 * keys must appear in the input.
 */
package sg.bravetor.data.model.response.braze

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrazeAliasResponse(
    @SerialName("aliases_processed")
    val aliasesProcessed: Int,
    val message: String
)
