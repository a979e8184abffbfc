/*
 * Handles the driver side by trip status: outside "activeTrip", it marks the side selected and
 * updates it; during an active trip, it saves value 1 and opens the report.
 */
package garlanix

import app.binding3.GroupBinding
import util.RadioGroupUtils

suspend fun GarlaNixFragment.reportDriverSideCoroutine(damageLayout: GroupBinding) {
    if (getViewModelOf(this).tripStatus != "activeTrip") {
        this.setCarSideSelectedOf(
            getBindingOf(this).mvReportDriverSide,
            "ReportDamage.layoutReportType.DriverSide",
            !RadioGroupUtils.hasCheckedButton(damageLayout.radioGroup),
        )
        // The side name is "driverSide", while the keys use "DriverSide".
        this.updateCarSide("driverSide")
    } else {
        getViewModelOf(this).saveInspectionValue("ReportDamage.ivRadioBtn.DriverSide", 1)
        this.openDamageReport("driverSide")
    }
}
