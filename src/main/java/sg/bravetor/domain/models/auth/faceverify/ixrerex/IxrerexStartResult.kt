/*
 * Holds seven nullable strings, each defaulting to null, so a caller sets only the fields it has.
 */
package sg.bravetor.domain.models.auth.faceverify.ixrerex

data class IxrerexStartResult(
    val sdkToken: String? = null,
    val workflowId: String? = null,
    val accountId: String? = null,
    val frontUrl: String? = null,
    val backUrl: String? = null,
    val faceUrl: String? = null,
    val finalizeUrl: String? = null,
)
