/*
 * Shows progress, then marks the passenger side with inspection value 2 under the postTrip or
 * regular key. It then redraws the side's icon and radio group from the view model's state and
 * count and revalidates the form.
 */
package garlanix

import app.binding3.GroupBinding

suspend fun updatePassengerSideIconJob(fragment: GarlaNixFragment, groupBinding: GroupBinding) {
        fragment.viewModelOf().showInProgress()
        if (fragment.viewModelOf().getTripStatus() == "postTrip") {
            fragment.viewModelOf().saveInspectionValue("EndTrip.ReportDamage.ivRadioBtn.PassSide", 2)
        } else {
            fragment.viewModelOf().saveInspectionValue("ReportDamage.ivRadioBtn.PassSide", 2)
        }
        fragment.updateCarIconStateOf(
            fragment.viewModelOf().passengerSideState.value ?: 0,
            fragment.viewModelOf().getPassengerSideCount(),
            groupBinding.imageView,
            groupBinding.radioGroup
        )
        fragment.viewModelOf().checkFormState()

}
