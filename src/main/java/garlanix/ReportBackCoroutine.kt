/*
 * Handles the back side by trip status: outside "activeTrip", it marks the side selected and
 * updates it; during an active trip, it saves value 1 and opens the back damage report.
 */
package garlanix

import app.binding3.GroupBinding
import util.RadioGroupUtils

suspend fun GarlaNixFragment.reportBackCoroutine(damageLayout: GroupBinding) {
    if (getViewModelOf(this).tripStatus != "activeTrip") {
        this.setCarSideSelectedOf(
            getBindingOf(this).mvReportBack,
            "ReportDamage.layoutReportType.Back",
            !RadioGroupUtils.hasCheckedButton(damageLayout.radioGroup),
        )
        this.updateCarSide("Back")
    } else {
        getViewModelOf(this).saveInspectionValue("ReportDamage.ivRadioBtn.Back", 1)
        this.openDamageReport("Back")
    }
}
