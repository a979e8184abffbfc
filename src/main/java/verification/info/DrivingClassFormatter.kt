/*
 * Joins a driving class payload's class type and licence issue date into one comma-separated
 * string.
 */
package verification.info

import sg.bravetor.domain.models.auth.register.DrivingClassTypePayload

internal object DrivingClassFormatter {
    fun formatDrivingClass(
        drivingClass: DrivingClassTypePayload
    ) = drivingClass.drivingClassType + ", " + drivingClass.drivingLicenceIssueDate
}
