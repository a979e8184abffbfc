/*
 * Serializable pair of a driving licence issue value and class type, both strings.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DrivingClassTypeRequest (
    val drivingLicenceIssue: String,
    val drivingClassType : String
)
