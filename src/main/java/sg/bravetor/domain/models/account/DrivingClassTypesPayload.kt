/*
 * Pairs a driving class type with its licence issue value, both as strings.
 */
package sg.bravetor.domain.models.account

data class DrivingClassTypesPayload(
    val drivingClassType: String,
    val drivingLicenceIssue: String
)
