/*
 * Handles the front side by trip status: outside "activeTrip", it marks the side selected and
 * updates it; during an active trip, it saves value 1 and opens the front damage report.
 */
package garlanix

import app.binding3.GroupBinding
import util.RadioGroupUtils

suspend fun GarlaNixFragment.reportFrontCoroutine(damageLayout: GroupBinding) {
    if (getViewModelOf(this).tripStatus != "activeTrip") {
        this.setCarSideSelectedOf(
            getBindingOf(this).mvReportFront,
            "ReportDamage.layoutReportType.Front",
            !RadioGroupUtils.hasCheckedButton(damageLayout.radioGroup),
        )
        this.updateCarSide("Front")
    } else {
        getViewModelOf(this).saveInspectionValue("ReportDamage.ivRadioBtn.Front", 1)
        this.openDamageReport("Front")
    }
}
