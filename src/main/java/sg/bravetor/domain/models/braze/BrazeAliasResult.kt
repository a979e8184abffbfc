/*
 * Holds the outcome of a Braze alias request: processed count and message.
 */
package sg.bravetor.domain.models.braze

data class BrazeAliasResult(
    val aliasesProcessed: Int, val message: String
)
