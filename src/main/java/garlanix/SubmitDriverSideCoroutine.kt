/*
 * Saves value 1 under the driver-side key, prefixed with EndTrip only in "postTrip" status, then
 * opens the "driverSide" report.
 */
package garlanix

suspend fun GarlaNixFragment.submitDriverSideCoroutine() {
    if (getViewModelOf(this).tripStatus != "postTrip") {
        getViewModelOf(this).saveInspectionValue("ReportDamage.ivRadioBtn.DriverSide", 1)
    } else {
        getViewModelOf(this).saveInspectionValue(
            key = "EndTrip.ReportDamage.ivRadioBtn.DriverSide",
            value = 1,
        )
    }
    this.openDamageReport("driverSide")
}
