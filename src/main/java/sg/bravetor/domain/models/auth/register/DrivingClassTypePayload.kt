/*
 * Holds a driving class type and licence issue date, both defaulting to empty, and is Java
 * Serializable.
 */
package sg.bravetor.domain.models.auth.register

import java.io.Serializable

data class DrivingClassTypePayload(
    val drivingClassType: String = "",
    val drivingLicenceIssueDate: String = ""
): Serializable
