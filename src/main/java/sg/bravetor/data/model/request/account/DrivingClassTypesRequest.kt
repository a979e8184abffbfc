/*
 * Pairs a driving class type string with a licence issue string for kotlinx serialization.
 */
package sg.bravetor.data.model.request.account

import kotlinx.serialization.Serializable

@Serializable
data class DrivingClassTypesRequest(
    val drivingClassType: String,
    val drivingLicenceIssue: String
)
