/*
 * Handles a passenger-side report tap: during an active trip it stores value 1 and opens the
 * damage report directly; in any other status it toggles the side's selection and updates the
 * chosen side.
 */
package garlanix

import app.binding3.GroupBinding
import extensions.isThisChecked

suspend fun reportPassSideJob(fragment: GarlaNixFragment, groupBinding: GroupBinding) {
        if (fragment.viewModelOf().getTripStatus() == "activeTrip") {
            fragment.viewModelOf().saveInspectionValue("ReportDamage.ivRadioBtn.PassSide", 1)
            fragment.openDamageReportOf("passengerSide")
        } else {
            // The side becomes selected when the radio group is not currently checked.
            fragment.setCarSideSelectedOf(
                fragment.getBindingOf().mvReportPassengerSide,
                "ReportDamage.layoutReportType.PassSide",
                !groupBinding.radioGroup.isThisChecked()
            )
            fragment.updateCarSide("passengerSide")
        }

}
