/*
 * Pairs an SDK token with a workflow run id; both are required, non-null strings with no defaults.
 */
package sg.bravetor.domain.models.auth.result

data class OnfidoAuth(
	val sdkToken: String,
	val workflowRunId: String
)
